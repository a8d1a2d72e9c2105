/*
 * Runs the UnionSDK facade through init and sign-in against a backend server on the default port.
 * It also drives UnionCpp.doApi, with the answers captured by a Robolectric shadow of
 * SDKBase.callBack. The shadow's static list collects each callback as "apiName resultCode
 * dataJson", and instrumentedPackages lets the shadow apply to SDKBase's package. clockEnd carries
 * the clock forward before each test, so click lockers set in one test do not block the next.
 * Server counts are compared before and after each step, because earlier tests have already used
 * the server.
 */
package com.dalrevex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.base.api.SDKBase;
import com.dalrevex.sdk.bean.UnionUser;

import backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The SDK facade against the backend stand-in, and the native door with its callback recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UnionSDKTest.ShadowNativeDoor.class, instrumentedPackages = "com.dalrevex.sdk.base.api")
public class UnionSDKTest {
    private static BackendServer server;

    /** Stands where the game's native library would receive SDKBase.callBack. */
    @Implements(SDKBase.class)
    public static class ShadowNativeDoor {
        /**
         * Static, so answers from every test in the class build up in one list, and writers lock
         * on the list itself.
         */
        static final List<String> answers = new ArrayList<>();

        @Implementation
        protected static void callBack(String apiName, int resultCode, String msg, String dataJson) {
            synchronized (answers) {
                // Entries take a form like "signIn 0 {...}", so a test can match them by the API
                // name and the result code.
                answers.add(apiName + " " + resultCode + " " + dataJson);
            }
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        // the app's resources point the SDK at the stand-in's default port
        server = BackendServer.start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    // Robolectric restarts the clock for each test; the SDK's click lockers keep their marks across
    // tests, so each test starts past the end of the last one
    private static long clockEnd;

    @Before
    public void pastEarlierClicks() {
        // The first test advances by 0, since clockEnd starts at 0.
        ShadowSystemClock.advanceBy(Duration.ofMillis(clockEnd));
    }

    @After
    public void keepClock() {
        // One second past the end, so the next test starts beyond the one-second window that
        // signIn also idles past.
        clockEnd = SystemClock.elapsedRealtime() + 1000;
    }

    private UnionUser signIn(Activity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the click locker's window
        DeviceInfoTest.Answer<UnionUser> answer = new DeviceInfoTest.Answer<>();
        UnionSDK.getInstance().signIn(activity, answer);
        return answer.await();
    }

    @Test
    public void initFetchesConfigThenVisitorLoginThenTokenLogin() throws Exception {
        Activity activity = DeviceInfoTest.initialised();
        assertTrue(server.count("/api/v1/config") > 0);
        // Clears the signed-in user, so the first signIn below has to take the visitor login path.
        AuthManager.logout(activity);
        int visitorLogins = server.count("/api/v1/visitorLogin");
        int tokenLogins = server.count("/api/v1/tokenRefresh");

        UnionUser visitor = signIn(activity);
        assertNotNull(visitor.getToken());
        assertEquals(visitorLogins + 1, server.count("/api/v1/visitorLogin"));

        // A second signIn must return the same user with no new visitor login and exactly one more
        // tokenRefresh call.
        UnionUser again = signIn(activity);
        assertEquals(visitor.getUserId(), again.getUserId());
        assertEquals(visitorLogins + 1, server.count("/api/v1/visitorLogin"));
        assertEquals(tokenLogins + 1, server.count("/api/v1/tokenRefresh"));
    }

    @Test
    public void nativeDoorAnswersThroughCallBack() throws Exception {
        DeviceInfoTest.initialised();
        // The last entry is an API name that the facade does not know.
        String[][] calls = {
                {"getSystemInfo", "{\"info\":\"os\"}"},
                {"signIn", "{}"},
                {"loadAd", "{\"adId\":\"reward\"}"},
                {"noSuchApi", "{}"},
        };
        for (String[] call : calls) {
            // doApi returns nothing here; every answer is checked through the recorded callBack
            // entries.
            UnionCpp.doApi(call[0], call[1]);
        }
        // Waits only for the loadAd and signIn answers; the checks below then read the list as it
        // stands.
        DeviceInfoTest.await(() -> ShadowNativeDoor.answers.stream().anyMatch(a -> a.startsWith("loadAd "))
                && ShadowNativeDoor.answers.stream().anyMatch(a -> a.startsWith("signIn ")));
        String all = String.join("\n", ShadowNativeDoor.answers);
        assertTrue(all, all.contains("getSystemInfo 0 "));
        assertTrue(all, all.contains("signIn 0 ") && all.contains("\"token\""));
        // Result code -1 reports the ad load failing.
        assertTrue(all, all.contains("loadAd -1 "));
        // An unknown API name must produce no callback at all.
        assertFalse(all, all.contains("noSuchApi"));
    }
}
