/*
 * Robolectric tests that point the SDK's HTTP client at a local BackendServer and then drive its
 * dialogs. Every dialog is shown and its view fields are checked by reflection, the age dialog is
 * tapped twice to prove a single save, the loading dialog is shown again right after a dismiss,
 * and the consent dialog is agreed to. setUp runs before each test and builds a fresh server, HTTP
 * client setup and activity. The server's request counters are how the tests see what the dialogs
 * sent.
 */
package com.dalrevex.sdk.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.bean.UnionAccount;
import com.dalrevex.sdk.bean.UnionConsentData;
import com.dalrevex.sdk.bean.UnionConstants;
import com.dalrevex.sdk.bean.UnionContentIInfo;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.bean.UnionPhoneBindConfig;
import com.dalrevex.sdk.bean.UnionPlayer;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.bean.UnionUserBindInfo;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.client.RetrofitClient;
import com.dalrevex.sdk.http.request.ConsentModeRequest;
import com.dalrevex.sdk.http.request.UnionReqBody;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.storage.UIDataStorage;
import com.dalrevex.sdk.views.ViewManager;
import com.dalrevex.sdk.views.toast.LoadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * A new server for each test, stopped in tearDown, so server.count only sees requests made by
     * the current test.
     */
    private BackendServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port, which is read back through port() when the
        // domain is set.
        server = BackendServer.start(0);
        AppLifecycleMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        HttpClient.getInstance().init();
        HttpClient.getInstance().domainFormat = "http://127.0.0.1:" + server.port() + "/%1$s/";
        // The Retrofit client is reset only after the domain has been changed.
        RetrofitClient.getInstance().reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UIDataStorage.init(activity);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachDialogOpensWithEveryViewItLooksUp() throws Exception {
        // the account dialogs open for a signed-in user
        HttpClient.getInstance().signInWithVisitorId(new UnionReqBody(), new DispatcherSuccess<UnionUser>() {
            @Override
            public void onSuccess(String msg, UnionUser data) {
            }
        });
        // Waits at most 100 rounds for the visitor sign-in to store a token. Each round runs 100
        // ms of main-looper time and sleeps 50 ms of real time so the network answer can arrive.
        // The loop does not fail if no token appears.
        for (int i = 0; i < 100 && !AuthManager.accessTokenIsExist(activity); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // One account login and one google binding, shared by the account and binding dialogs
        // below.
        UnionUserBindInfo info = new UnionUserBindInfo();
        info.loginList.add(new UnionAccount(UnionConstants.LOGIN_TYPE_ACCOUNT));
        info.bindList.add(new UnionAccount("google"));
        UnionPhoneBindConfig phone = new UnionPhoneBindConfig();
        phone.rewardImageCdn = Collections.singletonList("");
        List<UnionPlayer> players = Collections.singletonList(new UnionPlayer("p1", "Friend", false, "", 0, "Title"));

        // Fourteen dialogs. The last one must stay UnionConfirmDialog, since it is taken again by
        // index after the loop.
        List<Dialog> dialogs = Arrays.asList(
                new SwitchAccountDialog(activity, info, true, null),
                new RecentLoginAccountDialog(activity, info, true, null),
                new AccountPasswordDialog(activity, null, new UnionAccount(UnionConstants.LOGIN_TYPE_ACCOUNT)),
                new EmailLoginDialog(activity),
                new BindAccountDialog(activity, info, "google", true, null),
                new LinkEmailDialog(activity, "a@example.com", "google", null),
                new PhoneBindDialog(activity, phone),
                new AgeSelectDialog(activity, null, null, null),
                new PlayerFriendsDialog(activity, players),
                new PromptDialog(activity, "text"),
                new ConsentModeDialog(activity, new UnionConsentData(), null),
                new AccountCancellationDialog(activity, new Bundle()),
                new LoadingDialog(activity),
                new UnionConfirmDialog(activity, "title", "content", 0, (d, w) -> { }));
        for (Dialog dialog : dialogs) {
            dialog.show();
            // Idling the main looper runs the work posted by show() before the views are checked.
            shadowOf(Looper.getMainLooper()).idle();
            String name = dialog.getClass().getSimpleName();
            assertTrue(name, dialog.isShowing());
            // every view field the dialog filled from its layout
            for (Class<?> c = dialog.getClass(); c != Dialog.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    // PhoneBindDialog.tvVerifyCode is declared but never looked up
                    if (View.class.isAssignableFrom(f.getType()) && !Modifier.isStatic(f.getModifiers())
                            && !f.getName().equals("tvVerifyCode")) {
                        f.setAccessible(true);
                        // The failure message joins the dialog's simple name and the field name
                        // with a dot.
                        assertNotNull(name + "." + f.getName(), f.get(dialog));
                    }
                }
            }
            // Dismissing before the next dialog keeps each one checked on its own.
            dialog.dismiss();
        }
        Dialog confirm = dialogs.get(dialogs.size() - 1);
        // The confirm dialog, already dismissed in the loop, is shown again to check that its
        // button id resolves through Resource.getId to a view in its layout.
        confirm.show();
        assertNotNull(confirm.findViewById(Resource.getId(activity, "btn_confirm_dialog")));
    }

    @Test
    public void ageIsSavedOnceWhenConfirmIsTappedAgainWhileSaving() throws Exception {
        // A one-element array lets the lambda count how often the dialog's third constructor
        // argument is run.
        int[] purchasesGoingOn = {0};
        AgeSelectDialog dialog = new AgeSelectDialog(activity, new UnionPay(), null, () -> purchasesGoingOn[0]++);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        View confirm = dialog.findViewById(Resource.getId(activity, "cly_confirm_container"));
        confirm.performClick();
        // a second tap past the double-tap window, before the save's answer is handled
        Thread.sleep(600);
        confirm.performClick();
        // Polls until the callback has run at least once, with the same 100-round bound as in the
        // first test.
        for (int i = 0; i < 100 && purchasesGoingOn[0] == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // An extra real-time wait and idle give a second save, if one were sent, time to reach
        // both the server and the callback before they are counted.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, server.count("/user/v1/saveAge"));
        assertEquals(1, purchasesGoingOn[0]);
    }

    @Test
    public void loadingShownRightAfterADismissStaysUp() {
        ViewManager.showLoading(activity, "");
        shadowOf(Looper.getMainLooper()).idle();
        // Showing again right after dismissLoading and then running 500 ms of looper time lets any
        // delayed dismiss work run; the loading dialog must still be up afterwards.
        ViewManager.dismissLoading();
        ViewManager.showLoading(activity, "again");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(ViewManager.loading != null && ViewManager.loading.isShowing());
        // Clears the static loading dialog at the end of the test.
        ViewManager.dismissLoadingImmediately();
    }

    @Test
    public void consentWithoutSettingsIsSentAndCloses() {
        // Consent data with a content info and an empty content index, and no settings.
        UnionConsentData data = new UnionConsentData();
        data.contentInfo = new UnionContentIInfo();
        data.contentInfo.contentIndex = new UnionContentIInfo.ContentIndex();
        ConsentModeRequest[] sent = {null};
        // The callback keeps the request it is given so the test can read its settingList.
        ConsentModeDialog dialog = new ConsentModeDialog(activity, data, request -> sent[0] = request);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(Resource.getId(activity, "btn_agree")).performClick();
        assertFalse(dialog.isShowing());
        // settingList is a string; with no settings it is "[]".
        assertEquals("[]", sent[0].settingList);
    }
}
