package com.dalrevex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalrevex.sdk.http.utils.netdiagnosis.bean.HttpDiagResult;
import com.dalrevex.sdk.http.utils.netdiagnosis.bean.PingDiagResult;
import com.dalrevex.sdk.http.utils.netdiagnosis.bean.TcpDiagResult;
import com.dalrevex.sdk.http.utils.netdiagnosis.storage.NetDiagStorage;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network diagnosis started by init probes the configured destination and its results go out with the heartbeat log. */
@RunWith(RobolectricTestRunner.class)
public class NetDiagnosisTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void probesOfTheConfiguredDestReachTheHeartbeatLog() throws Exception {
        UnionSDK.getInstance().closeHBLogs(null); // a heartbeat left by an earlier test would keep init from starting one
        Activity activity = DeviceInfoTest.initialised();
        NetDiagStorage storage = NetDiagStorage.getInstance(activity);
        // the diagnosis starts 1 s after init; await idles the looper meanwhile
        DeviceInfoTest.await(() -> storage.getNetDiagResult("PING_DIAG_RESULT_KEY", PingDiagResult.class) != null
                && storage.getNetDiagResult("TCP_DIAG_RESULT_KEY", TcpDiagResult.class) != null
                && storage.getNetDiagResult("HTTP_DIAG_RESULT_KEY", HttpDiagResult.class) != null);
        assertTrue(server.count("/netdiag/config") > 0);
        PingDiagResult ping = storage.getNetDiagResult("PING_DIAG_RESULT_KEY", PingDiagResult.class);
        assertEquals("127.0.0.1", ping.dest);
        assertEquals(10, ping.count);
        TcpDiagResult tcp = storage.getNetDiagResult("TCP_DIAG_RESULT_KEY", TcpDiagResult.class);
        assertEquals("127.0.0.1", tcp.dest);
        assertEquals(80, tcp.port);
        assertEquals(10, tcp.count);

        // the heartbeat uploads every 5th tick of 1 s
        DeviceInfoTest.await(() -> server.bodies("/sdklog/v1/").stream().anyMatch(b -> b.contains("heart_beat_log_after_install")
                && b.contains("min_rtt") && b.contains("avg_connect_ms") && b.contains("http_code")));
    }
}
