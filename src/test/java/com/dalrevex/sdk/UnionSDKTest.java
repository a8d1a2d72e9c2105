package com.dalrevex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.base.api.SDKBase;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.google.gson.JsonObject;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The SDK facade against the backend stand-in, and the native door with its callback recorded. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UnionSDKTest.ShadowNativeDoor.class, instrumentedPackages = "com.dalrevex.sdk.base.api")
public class UnionSDKTest {
    private static BackendServer server;

    /** Stands where the game's native library would receive SDKBase.callBack. */
    @Implements(SDKBase.class)
    public static class ShadowNativeDoor {
        static final List<String> answers = new ArrayList<>();

        @Implementation
        protected static void callBack(String apiName, int resultCode, String msg, String dataJson) {
            synchronized (answers) {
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

    @Before
    public void pastEarlierClicks() {
        // the SDK's click lockers read the clock, which each test starts again from zero
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private Activity initialised() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<String> init = new AtomicReference<>();
        UnionSDK.getInstance().initSDK(activity.getApplication(), activity, new DispatcherCallback<JsonObject>() {
            @Override
            public void onSuccess(String msg, JsonObject data) {
                init.set("ok");
            }

            @Override
            public void onFailure(int code, String msg) {
                init.set("failure " + code + " " + msg);
            }

            @Override
            public void onError(Exception e) {
                init.set("error " + e);
            }
        });
        await(() -> init.get() != null);
        assertEquals("ok", init.get());
        return activity;
    }

    private UnionUser signIn(Activity activity) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the click locker's window
        AtomicReference<Object> answer = new AtomicReference<>();
        UnionSDK.getInstance().signIn(activity, new DispatcherCallback<UnionUser>() {
            @Override
            public void onSuccess(String msg, UnionUser user) {
                answer.set(user);
            }

            @Override
            public void onFailure(int code, String msg) {
                answer.set(code + " " + msg);
            }

            @Override
            public void onError(Exception e) {
                answer.set(e);
            }
        });
        await(() -> answer.get() != null);
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof UnionUser);
        return (UnionUser) answer.get();
    }

    @Test
    public void initFetchesConfigThenVisitorLoginThenTokenLogin() throws Exception {
        Activity activity = initialised();
        assertTrue(server.count("/api/v1/config") > 0);
        AuthManager.logout(activity);
        int visitorLogins = server.count("/api/v1/visitorLogin");
        int tokenLogins = server.count("/api/v1/tokenRefresh");

        UnionUser visitor = signIn(activity);
        assertNotNull(visitor.getToken());
        assertEquals(visitorLogins + 1, server.count("/api/v1/visitorLogin"));

        UnionUser again = signIn(activity);
        assertEquals(visitor.getUserId(), again.getUserId());
        assertEquals(visitorLogins + 1, server.count("/api/v1/visitorLogin"));
        assertEquals(tokenLogins + 1, server.count("/api/v1/tokenRefresh"));
    }

    @Test
    public void nativeDoorAnswersThroughCallBack() throws Exception {
        initialised();
        String[][] calls = {
                {"getSystemInfo", "{\"info\":\"os\"}"},
                {"signIn", "{}"},
                {"loadAd", "{\"adId\":\"reward\"}"},
                {"noSuchApi", "{}"},
        };
        for (String[] call : calls) {
            UnionCpp.doApi(call[0], call[1]);
        }
        await(() -> ShadowNativeDoor.answers.stream().anyMatch(a -> a.startsWith("loadAd "))
                && ShadowNativeDoor.answers.stream().anyMatch(a -> a.startsWith("signIn ")));
        String all = String.join("\n", ShadowNativeDoor.answers);
        assertTrue(all, all.contains("getSystemInfo 0 "));
        assertTrue(all, all.contains("signIn 0 ") && all.contains("\"token\""));
        assertTrue(all, all.contains("loadAd -1 "));
        assertFalse(all, all.contains("noSuchApi"));
    }
}
