/*
 * Checks that PluginAdjust.relationThirdId uploads the Adjust id once per user. Nothing is sent
 * before UnionAdjust.onAdidRead supplies an id. User "42" then causes one upload, which is not
 * repeated, and user "43" causes a second one. The backend runs on a free port, and HttpClient is
 * pointed at it before the Retrofit client is reset.
 */
package com.dalrevex.sdk.adjust;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dalrevex.sdk.base.plugin.PluginAdjust;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.client.RetrofitClient;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UnionAdjustTest {

    /**
     * Waits up to 200 × 25 ms = 5 s for the upload count to reach the target. It then runs the
     * main looper 40 times over about 1 s. With uploads 0 the first loop ends at once.
     */
    private static void settle(BackendServer backend, int uploads) throws InterruptedException {
        for (int i = 0; i < 200 && backend.count("/api/v1/adjust/upload") < uploads; i++) {
            Thread.sleep(25);
        }
        // the answer comes back on the main thread
        for (int i = 0; i < 40; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void adjustIdIsUploadedOncePerUser() throws Exception {
        AppLifecycleMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        BackendServer backend = BackendServer.start(0);
        try {
            HttpClient.getInstance().init();
            HttpClient.getInstance().domainFormat = "http://127.0.0.1:" + backend.port() + "/%1$s/";
            RetrofitClient.getInstance().reset();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

            // no id from Adjust yet: nothing to upload
            PluginAdjust.getInstance().relationThirdId(activity, "", "42");
            // Although no upload is awaited, the second loop in settle still gives any stray
            // upload about a second to show up before the count is checked.
            settle(backend, 0);
            assertEquals(0, backend.count("/api/v1/adjust/upload"));

            UnionAdjust.onAdidRead("adid-1");
            PluginAdjust.getInstance().relationThirdId(activity, "", "42");
            settle(backend, 1);
            // The same user and the same id again: the count must stay at 1.
            PluginAdjust.getInstance().relationThirdId(activity, "", "42");
            settle(backend, 1);
            assertEquals(1, backend.count("/api/v1/adjust/upload"));

            PluginAdjust.getInstance().relationThirdId(activity, "", "43");
            settle(backend, 2);
            assertEquals(2, backend.count("/api/v1/adjust/upload"));
        } finally {
            backend.stop();
        }
    }
}
