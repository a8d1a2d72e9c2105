/*
 * Starts UnionSubscriptionActivity under Robolectric with a subscription pay request while no Play
 * Store is present. It checks that the purchase callback set on the SubscriptionClient singleton
 * hears exactly one failure and that the activity then finishes itself.
 */
package com.dalrevex.sdk.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.billing.bean.GPPay;
import com.dalrevex.sdk.billing.clients.SubscriptionClient;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionSubscriptionActivityTest {

    @Test
    public void subscriptionWithoutPlayStoreEndsInFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLifecycleMonitor.getInstance().init(app);
        List<Integer> failures = new ArrayList<>();
        // The callback is registered on the application's client before the activity starts, so it
        // is in place when a failure is reported; only onFailure records anything.
        SubscriptionClient.getInstance(app).setPurchaseCallback(new DispatcherCallback<JsonObject>() {
            @Override
            public void onSuccess(String msg, JsonObject data) {
            }

            @Override
            public void onFailure(int code, String msg) {
                failures.add(code);
            }

            @Override
            public void onError(Exception e) {
            }
        });
        UnionPay pay = new UnionPay();
        pay.setSkuId("vip.sub");
        // The GPPay goes in under the extra key pay with vip.sub as the only field set on its
        // UnionPay.
        Intent intent = new Intent(app, UnionSubscriptionActivity.class).putExtra("pay", new GPPay("u1", pay));

        // setup() takes the activity through create, start and resume before the wait below.
        UnionSubscriptionActivity activity = Robolectric.buildActivity(UnionSubscriptionActivity.class, intent).setup().get();
        // At most 100 passes of a 20 ms real sleep plus a main-looper idle, about 2 seconds of
        // real time, stopping at the first failure.
        for (int i = 0; i < 100 && failures.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("one failure after three connection attempts", 1, failures.size());
        // isFinishing shows the activity called finish after the failure.
        assertTrue(activity.isFinishing());
    }
}
