/*
 * Drives UnionSDK's info, language, IP and translation entry points after a full initSDK against a
 * backend server on the default port, which all tests in the class share. await is a polling
 * helper that other test classes reuse. On each pass it advances the main looper's clock by 50 ms
 * and sleeps 20 ms of real time, so both looper-posted callbacks and network threads make
 * progress. Answer turns a DispatcherCallback into a value that await can wait on, and initialised
 * builds an activity and returns only after init has succeeded.
 */
package com.dalrevex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalrevex.sdk.bean.UnionIpInfo;
import com.dalrevex.sdk.bean.UnionTranslate;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Device and SDK info, language, IP/country info and translation through the SDK's entry points. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private static BackendServer server;
    private final UnionSDK sdk = UnionSDK.getInstance();

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Gives up after 10 s of wall time and then fails with "timed out". The last check calls the
     * supplier once more, so a condition met on the final pass still passes.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Records the first answer of a dispatcher: the data, or "failure code msg", or the exception. */
    static class Answer<T> implements DispatcherCallback<T> {
        /**
         * Written by the callbacks and read by the polling loop, which may be on different
         * threads.
         */
        final AtomicReference<Object> value = new AtomicReference<>();

        @Override
        public void onSuccess(String msg, T data) {
            // A success carrying null data leaves the value unset, so await sees no answer and
            // times out.
            value.set(data);
        }

        @Override
        public void onFailure(int code, String msg) {
            // Failures are stored as a String, and await rejects any String value, so Answer only
            // suits data types other than String.
            value.set("failure " + code + " " + msg);
        }

        @Override
        public void onError(Exception e) {
            value.set(e);
        }

        @SuppressWarnings("unchecked")
        T await() throws InterruptedException {
            DeviceInfoTest.await(() -> value.get() != null);
            // Fails with the recorded text when the value is a failure string or an exception; any
            // later callback overwrites an earlier one.
            assertFalse(String.valueOf(value.get()), value.get() instanceof String || value.get() instanceof Exception);
            return (T) value.get();
        }
    }

    /**
     * setup() creates, starts and resumes the activity, and the method returns only after initSDK
     * has reported success.
     */
    static Activity initialised() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Answer<JsonObject> init = new Answer<>();
        UnionSDK.getInstance().initSDK(activity.getApplication(), activity, init);
        init.await();
        return activity;
    }

    @Test
    public void infoKeysFollowTheGameLanguageAndTranslationTargetsIt() throws Exception {
        Activity activity = initialised();
        sdk.setLanguage(activity, "ja_JP");
        sdk.setLanguage(activity, "japanese"); // refused: no "_"
        assertEquals("ja_JP", sdk.getLanguage(activity));

        // The "language" system key returns the value kept by setLanguage.
        assertEquals("ja_JP", sdk.getSystemInfo(activity, "language"));
        assertEquals(sdk.getSdkVersion(), sdk.getSdkInfo(activity, "sdk_version"));
        assertEquals(activity.getPackageName(), sdk.getSdkInfo(activity, "package_name"));
        assertEquals("1", sdk.getSdkInfo(activity, "sdk_init_status"));
        // An unknown key yields an empty string, not null.
        assertEquals("", sdk.getSystemInfo(activity, "no_such_key"));
        // The "all" key returns a JSON object holding the same values that the single keys return.
        JsonObject all = JsonParser.parseString(sdk.getSdkInfo(activity, "all")).getAsJsonObject();
        assertEquals("ja_JP", all.get("language").getAsString());
        assertEquals(sdk.getSdkVersion(), all.get("sdk_version").getAsString());
        assertEquals(sdk.getDeviceId(activity), all.get("device_id").getAsString());
        assertEquals(0, sdk.hasGooglePlayServices(activity));

        // an empty target language means the game's language, reduced to its language part
        Answer<UnionTranslate> translated = new Answer<>();
        sdk.getTranslateInfo(activity, "", "hello", translated);
        UnionTranslate t = translated.await();
        assertEquals("hello", t.content);
        // With "ja_JP" set above, the target becomes "ja": the part after "_" is dropped.
        assertEquals("ja", t.target);
    }

    @Test
    public void ipInfoIsAskedOnceThenCountryInfoComesFromTheCache() throws Exception {
        Activity activity = initialised();
        // A baseline is taken because the server is shared by the class and init may already have
        // asked for the IP.
        int asked = server.count("/api/v1/ipInfo");
        Answer<UnionIpInfo> ip = new Answer<>();
        sdk.getIpInfo(activity, ip);
        assertEquals("127.0.0.1", ip.await().ip);
        assertEquals(asked + 1, server.count("/api/v1/ipInfo"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the click locker
        Answer<UnionIpInfo> cached = new Answer<>();
        sdk.getCountryInfo(activity, false, cached);
        // The request count staying at asked + 1 below shows that this answer came without a new
        // call to /api/v1/ipInfo.
        assertEquals("127.0.0.1", cached.await().ip);
        assertEquals(asked + 1, server.count("/api/v1/ipInfo"));
    }
}
