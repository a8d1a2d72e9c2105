/*
 * Drives the account-cancellation flow end to end against a local BackendServer. A visitor signs
 * in, FeatureLaunch opens the conditions dialog, agreeing opens the confirm dialog, and confirming
 * turns its title into the success headline. The server then counts one call to each endpoint.
 * Setup follows the same order as HttpClientTest's pointAt, and UIDataStorage is initialised with
 * the activity before any dialog reads its texts. Asynchronous answers are awaited with waitFor,
 * which pumps the main looper.
 */
package com.dalrevex.sdk.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.client.RetrofitClient;
import com.dalrevex.sdk.http.request.UnionReqBody;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.storage.UIDataStorage;
import com.dalrevex.sdk.view.dialog.AccountCancellationConditionsDialog;
import com.dalrevex.sdk.view.dialog.AccountCancellationDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeatureLaunchTest {
    /**
     * Started inside the test and stopped in tearDown, so each run has its own server and port.
     */
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void accountCancellationGoesThroughConditionsAndConfirmToSuccess() throws Exception {
        server = BackendServer.start(0);
        AppLifecycleMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        HttpClient.getInstance().init();
        HttpClient.getInstance().domainFormat = "http://127.0.0.1:" + server.port() + "/%1$s/";
        RetrofitClient.getInstance().reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UIDataStorage.init(activity);
        // a visitor account (no bindings) is signed in
        HttpClient.getInstance().signInWithVisitorId(new UnionReqBody(), new DispatcherSuccess<UnionUser>() {
            @Override
            public void onSuccess(String msg, UnionUser data) {
            }
        });
        waitFor(() -> AuthManager.accessTokenIsExist(activity));

        // check: the server says the account can go, so the conditions come up
        FeatureLaunch.launchAccountCancellationDialog(activity);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AccountCancellationConditionsDialog);
        Dialog conditions = ShadowDialog.getLatestDialog();
        ((CheckBox) conditions.findViewById(Resource.getId(activity, "cb_agree"))).setChecked(true);
        conditions.findViewById(Resource.getId(activity, "btn_confirm")).performClick();

        // confirm page: confirming deletes the account and shows the success page
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AccountCancellationDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(Resource.getId(activity, "btn_confirm")).performClick();
        // The title is read from the confirm dialog itself, so the success page is expected to
        // replace that dialog's content rather than open a new one.
        TextView title = confirm.findViewById(Resource.getId(activity, "tv_title"));
        String success = UIDataStorage.getCfg().content.logoffSuccessHeadline;
        waitFor(() -> success.contentEquals(title.getText()));
        // One call to each endpoint shows that neither the check nor the deletion was sent twice.
        assertEquals(1, server.count("/api/v1/canDeleteAccount"));
        assertEquals(1, server.count("/api/v1/deleteAccount"));
    }

    /**
     * Runs up to 100 rounds. Each round advances the main looper 100 ms so due posted work runs,
     * then sleeps 50 ms of real time so network threads can post their answers. That caps the wait
     * at about 10 s of looper time, and the final assertion fails if the condition still does not
     * hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
