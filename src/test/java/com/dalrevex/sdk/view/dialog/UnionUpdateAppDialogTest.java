/*
 * Fetches version info from a local BackendServer through HttpClient.updateApp, then shows
 * UnionUpdateAppDialog once with updateType 1 and once with updateType 2. The setup runs inside
 * the test rather than in a @Before method, and tearDown stops the server the test started. Each
 * round checks the cancel button's visibility, taps confirm, reads the started store intent and
 * checks whether the dialog stayed open.
 */
package com.dalrevex.sdk.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalrevex.sdk.bean.UnionVersion;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.client.RetrofitClient;
import com.dalrevex.sdk.http.request.UpdateVersion;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UnionUpdateAppDialogTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void updateTypesOneAndTwoShowThePrompt() throws Exception {
        server = BackendServer.start(0);
        AppLifecycleMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        HttpClient.getInstance().init();
        HttpClient.getInstance().domainFormat = "http://127.0.0.1:" + server.port() + "/%1$s/";
        RetrofitClient.getInstance().reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AtomicReference<UnionVersion> answer = new AtomicReference<>();
        HttpClient.getInstance().updateApp(new UpdateVersion("1"), new DispatcherSuccess<UnionVersion>() {
            @Override
            public void onSuccess(String msg, UnionVersion data) {
                answer.set(data);
            }
        });
        // Polls at most 100 rounds, idling the main looper and sleeping 50 ms of real time, until
        // the callback has stored an answer.
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(answer.get());
        // Exactly one update request must have reached the server.
        assertEquals(1, server.count("/api/v1/updateApp"));

        // 1: optional, the prompt closes after opening the store; 2: forced, it stays
        for (int type = 1; type <= 2; type++) {
            UnionVersion version = answer.get();
            // The same UnionVersion object is reused; only its updateType changes between rounds.
            version.updateType = type;
            UnionUpdateAppDialog dialog = new UnionUpdateAppDialog(activity, version);
            dialog.show();
            shadowOf(Looper.getMainLooper()).idle();
            // Cancel is visible for type 1 and gone for type 2.
            assertEquals(type == 1 ? View.VISIBLE : View.GONE, dialog.findViewById(Resource.getId(activity, "btn_cancel")).getVisibility());
            dialog.findViewById(Resource.getId(activity, "btn_confirm")).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity takes the intent the confirm tap started. Its data must end
            // with "id=" followed by the app's package name.
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertTrue(store.getData().toString().endsWith("id=" + activity.getPackageName()));
            assertEquals(type == 2, dialog.isShowing());
        }
    }
}
