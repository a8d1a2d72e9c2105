/*
 * Checks StoreKit on a test device without the Play Store: an in-app review request ends in a
 * single failure callback, and opening the store page falls back to the web details URL.
 */
package com.dalrevex.sdk.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreKitTest {

    @Test
    public void reviewWithoutPlayStoreFails() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback is appended, so "[failure]" proves that exactly one callback ran and that
        // it was onFailure.
        List<String> results = new ArrayList<>();
        new StoreKit().googleReview(activity, new DispatcherCallback<None>() {
            @Override
            public void onSuccess(String msg, None data) {
                results.add("success");
            }

            @Override
            public void onFailure(int code, String msg) {
                results.add("failure");
            }

            @Override
            public void onError(Exception e) {
                results.add("error");
            }
        });
        // Up to 100 rounds of a 20 ms sleep plus looper idling, about 2 s.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[failure]", results.toString());
    }

    @Test
    public void marketPageFallsBackToTheWebWithoutPlayStore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new StoreKit().gotoMarket(activity, "com.dravalix.xiyou");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The URL is built from the package name passed in, not from the calling app.
        assertEquals("https://play.google.com/store/apps/details?id=com.dravalix.xiyou", intent.getDataString());
    }
}
