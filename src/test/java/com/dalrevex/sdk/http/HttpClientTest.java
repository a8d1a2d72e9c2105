/*
 * Runs HttpClient against a local BackendServer to check how each kind of outcome reaches a
 * Dispatcher. A success and a backend error code arrive as onSuccess and onFailure, an HTTP status
 * error arrives as onFailure with the status, and a refused connection arrives as onError. It also
 * checks the building of service URLs, failover to a backup host, and logout clearing the user.
 * Recorder captures a call's outcome and pumps the main looper until that outcome arrives.
 */
package com.dalrevex.sdk.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionConfig;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.http.client.RetrofitClient;
import com.dalrevex.sdk.http.request.GetSdkConfig;
import com.dalrevex.sdk.http.request.SignInAccountBody;
import com.dalrevex.sdk.http.request.UnionReqBody;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.storage.ConfigStorage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import backend.BackendServer;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {
    /**
     * A fresh server per test, started in setUp and stopped in tearDown.
     */
    private BackendServer backend;

    /** Points the client at a local server. */
    private static void pointAt(int port) {
        // The order matters: initialisation first, then domainFormat is overwritten, then the
        // Retrofit client is reset, so later calls are made against the local port.
        AppLifecycleMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        HttpClient.getInstance().init();
        HttpClient.getInstance().domainFormat = "http://127.0.0.1:" + port + "/%1$s/";
        RetrofitClient.getInstance().reset();
    }

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start(0);
        pointAt(backend.port());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void successAndCodeFailureReachTheDispatcher() throws Exception {
        Recorder<UnionConfig> config = new Recorder<>();
        HttpClient.getInstance().getSdkConfig(new GetSdkConfig(), config);
        assertEquals("success", config.await().outcome);
        // the config answer is kept
        assertSame(config.data, ConfigStorage.getInstance().getCfg());

        Recorder<UnionUser> login = new Recorder<>();
        HttpClient.getInstance().loginByUsernameAndPwd(new SignInAccountBody("nobody", "secret"), login);
        assertEquals("failure", login.await().outcome);
        // A backend error arrives with the backend's own code and message, not an HTTP status.
        assertEquals(BackendServer.NO_ACCOUNT, login.code);
        assertEquals("Account does not exist", login.msg);
    }

    @Test
    public void httpAndTransportErrorsReachTheDispatcher() throws Exception {
        // Port 0 lets the system pick a free port. Every path is answered with status 500 and no
        // body, since -1 means no response body.
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        broken.start();
        try {
            pointAt(broken.getAddress().getPort());
            Recorder<UnionConfig> http = new Recorder<>();
            HttpClient.getInstance().getSdkConfig(new GetSdkConfig(), http);
            assertEquals("failure", http.await().outcome);
            // An HTTP status error is reported through onFailure, with the status as the code and
            // a message starting "HTTP 500", not through onError.
            assertEquals(500, http.code);
            assertTrue(http.msg, http.msg.startsWith("HTTP 500"));
        } finally {
            // Stopped in finally so the server's port is freed even if an assertion fails.
            broken.stop(0);
        }

        int closedPort;
        // A socket is opened only to learn a free port and is closed at once, so nothing is
        // listening on it. The connection is refused, and that comes back as onError.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        pointAt(closedPort);
        Recorder<UnionConfig> transport = new Recorder<>();
        HttpClient.getInstance().getSdkConfig(new GetSdkConfig(), transport);
        assertEquals("error", transport.await().outcome);
        assertEquals("No connection could be established.", transport.msg);
    }

    @Test
    public void generateDomainAndBackupFailover() {
        HttpClient client = HttpClient.getInstance();
        client.domainFormat = "http://127.0.0.1:18080/%1$s/";
        client.apiUrls = Arrays.asList("a.example", "b.example");
        assertEquals("http://127.0.0.1:18080/api/", client.generateDomain("api"));
        assertEquals("http://127.0.0.1:18080/log/", client.generateDomain("log"));
        client.setUrlIndex("api", 1);
        assertEquals("https://api.b.example", client.generateDomain("api"));
        // HttpClient is a shared singleton, so the index is put back before processRequest and
        // before any later test.
        client.setUrlIndex("api", 0);

        // A request to the first api host is rewritten to the next host, keeping its path.
        Request moved = client.processRequest(new Request.Builder().url("https://api.a.example/api/v1/login").build());
        assertEquals("https://api.b.example/api/v1/login", moved.url().toString());
        // only "api" hosts fail over
        assertNull(client.processRequest(new Request.Builder().url("https://log.a.example/sdklog/v1/").build()));
    }

    @Test
    public void logoutIsSentWithThePersistedTokenAndClearsTheUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // a signed-in user to log out (the login and its keeping are UnionSDKTest's)
        Recorder<UnionUser> login = new Recorder<>();
        HttpClient.getInstance().signInWithVisitorId(new UnionReqBody(), login);
        assertEquals("success", login.await().outcome);

        Recorder<None> logout = new Recorder<>();
        HttpClient.getInstance().logout(logout);
        assertEquals("success", logout.await().outcome);
        // After a successful logout, no current user remains.
        assertNull(AuthManager.currentLoginUser(context));
    }

    /** Test dispatcher: records the one outcome of a call. */
    static class Recorder<T> implements Dispatcher<T> {
        /**
         * Opens once: the first outcome releases await. A later callback would overwrite the
         * fields without being noticed.
         */
        private final CountDownLatch done = new CountDownLatch(1);
        public String outcome;
        public T data;
        public int code;
        public String msg;

        @Override
        public void onSuccess(String msg, T data) {
            this.msg = msg;
            this.data = data;
            finish("success");
        }

        @Override
        public void onFailure(int code, String msg) {
            this.code = code;
            this.msg = msg;
            finish("failure");
        }

        @Override
        public void onError(Exception e) {
            // Only the message is kept; code stays 0 for transport errors.
            this.msg = e.getMessage();
            finish("error");
        }

        private void finish(String outcome) {
            this.outcome = outcome;
            done.countDown();
        }

        public Recorder<T> await() throws InterruptedException {
            // answers come on the main looper, as on Android
            long end = System.currentTimeMillis() + 10000;
            // Waits up to 10 s of real time, running due main-looper tasks every 10 ms. It fails
            // with "no answer in time" otherwise and returns itself so results can be read in one
            // expression.
            while (done.getCount() > 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer in time", done.getCount() == 0);
            return this;
        }
    }
}
