package com.dravalix.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.dalrevex.sdk.UnionSDK;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.pst.ui.PstActivity;
import com.zenvovo.platform.android.ZenvovoGameSdkProxy;

import backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** The game's side: MainActivity started as on a phone, then PlatformInterface calls to the SDK. */
@RunWith(RobolectricTestRunner.class)
public class PlatformInterfaceTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        // the app's resources point the SDK at the stand-in's default port
        server = BackendServer.start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void pastEarlierClicks() {
        ShadowSystemClock.advanceBy(Duration.ofMillis(GameJobsTest.clockEnd));
    }

    @After
    public void keepClock() {
        GameJobsTest.clockEnd = SystemClock.elapsedRealtime() + 1000;
    }

    @Test
    public void startLoginPayAndRoleReport() throws Exception {
        // a fresh install: no user kept by earlier tests in this JVM
        AuthManager.logout(RuntimeEnvironment.getApplication());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity starts the SDK 3 s after its creation
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        GameJobsTest.await(() -> UnionSDK.getInstance().isInit);
        assertTrue(server.count("/api/v1/config") > 0);

        PlatformInterface.doSdkLogin();
        GameJobsTest.await(() -> GameJobsTest.unityMessage("LoginSuccess", "") != null);
        String login = GameJobsTest.unityMessage("LoginSuccess", "");
        assertTrue(login, login.contains("\"userID\"") && login.contains("\"token\"") && login.contains("\"createTime\""));

        PlatformInterface.SetRoleInfo("Hero", "r1", "warrior", 0, 0, 12, 1700000000L);
        PlatformInterface.SetAreaInfo("s1", "Server 1");
        PlatformInterface.DealMessage(PlatformInterface.PLATFORM_DEAL_TYPE.PDT_TOTAL_ENTERGAME.ordinal(), "");
        GameJobsTest.await(() -> server.count("/api/v1/userRole") > 0);
        assertTrue(server.lastBody("/api/v1/userRole").contains("r1"));

        // the purchase's first call to the backend is its entrance log, carrying the pay data
        PlatformInterface.doSdkPay("gem_60", "60 gems", "gems", 1, 0.99f, "cp-order-1", "USD");
        GameJobsTest.await(() -> server.bodies("/sdklog/v1/").stream().anyMatch(b -> b.contains("sdk_purchase_entrance_call")));
        String entrance = server.bodies("/sdklog/v1/").stream().filter(b -> b.contains("sdk_purchase_entrance_call")).findFirst().get();
        assertTrue(entrance, entrance.contains("gem_60") && entrance.contains("0.99") && entrance.contains("cp-order-1"));
        // a PST package (UNION_PACKAGE_TYPE 1): the backend routes it to the payment-channel page
        GameJobsTest.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PstActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.lastBody("/api/v1/checkPst").contains("gem_60"));

        assertNull(ZenvovoGameSdkProxy.getInstance().callFunction(activity, "efunShowPlatform"));
    }
}
