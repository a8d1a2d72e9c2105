/*
 * All tests share one BackendServer started once for the class, so its request counts carry over
 * between tests. Each test therefore compares a count taken before an action with the count after
 * it. Every test starts MainActivity and waits for UnionSDK to initialise, then makes the game's
 * calls directly. Answers to Unity are read back from UnityPlayer.messages as strings of the form
 * "SDK_Object.Method(argument)". Helpers poll the main looper against real time so answers from
 * the backend have time to arrive, and the fake clock is carried forward from test to test through
 * clockEnd.
 */
package com.dravalix.xiyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.dalrevex.sdk.UnionSDK;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.billing.UnionPreRegisterService;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.db.DataRepository;
import com.dalrevex.sdk.view.dialog.RecentLoginAccountDialog;
import com.dalrevex.sdk.view.dialog.SwitchAccountDialog;
import com.dalrevex.sdk.views.toast.ToastDialog;
import com.unity3d.player.UnityPlayer;

import backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The game's side jobs (login and account switch, email binding, pay list, events, web pages,
 * share, pre-registration, platform params and device queries): PlatformInterface and
 * MainActivity calls as Unity makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {
    /**
     * Static and started once, so its counters include requests made by earlier tests in the
     * class.
     */
    private static BackendServer server;
    // Robolectric restarts the clock for each test; the SDK's click lockers keep their marks across
    // tests, so each test of the game starts past the end of the last one (and past earlier tests)
    static long clockEnd = Duration.ofHours(1).toMillis();
    private MainActivity activity;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Before
    public void startGame() throws Exception {
        // Example: the first test moves the clock forward one hour. If that test ends at an
        // elapsed time of 3,605,000 ms, keepClock stores 3,606,000 and the next test advances by
        // that much.
        ShadowSystemClock.advanceBy(Duration.ofMillis(clockEnd));
        // Clearing before the activity starts keeps messages from earlier tests out of this test's
        // lookups.
        clearMessages();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every test needs the SDK initialised before it makes any game call.
        await(() -> UnionSDK.getInstance().isInit);
    }

    @After
    public void keepClock() {
        // Read after each test, with 1000 ms added, as the next test's starting advance.
        clockEnd = SystemClock.elapsedRealtime() + 1000;
    }

    /**
     * Polls for at most 15 s of real time; each round runs 50 ms of main-looper time and sleeps 20
     * ms. The condition is checked once more after the loop, so one that turns true right at the
     * deadline still passes; otherwise the test fails with "timed out".
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clearMessages() {
        // Both this helper and unityMessage lock the message list itself.
        synchronized (UnityPlayer.messages) {
            UnityPlayer.messages.clear();
        }
    }

    /** The first message to Unity's method whose argument contains part, or null. */
    static String unityMessage(String method, String part) {
        synchronized (UnityPlayer.messages) {
            // The prefix includes the opening parenthesis, so a method whose name starts with
            // another method's name does not match. An empty part matches any message to the
            // method, since contains("") is always true.
            return UnityPlayer.messages.stream().filter(m -> m.startsWith("SDK_Object." + method + "(") && m.contains(part))
                    .findFirst().orElse(null);
        }
    }

    static String awaitMessage(String method, String part) throws InterruptedException {
        // Waits for a match, then looks it up again to return it.
        await(() -> unityMessage(method, part) != null);
        return unityMessage(method, part);
    }

    /** The page loaded in the SDK's web view dialog shown last. */
    static String webPage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // Reads the URL that the shadow last recorded for the dialog's wv_content web view.
        return shadowOf((WebView) dialog.findViewById(R.id.wv_content)).getLastLoadedUrl();
    }

    static boolean showsText(View view, String text) {
        // Searches depth first: a TextView whose text equals the given text is a match, and the
        // loop stops at the first child subtree that contains one.
        boolean found = view instanceof TextView && text.contentEquals(((TextView) view).getText());
        for (int i = 0; !found && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = showsText(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** "quick" login (visitor); returns the user id sent to Unity. */
    private String quickLogin() throws Exception {
        // Taken before the call so the check below is a difference, valid however many visitor
        // logins earlier tests made.
        int visitorLogins = server.count("/api/v1/visitorLogin");
        PlatformInterface.GTSocialLogin("quick");
        String login = awaitMessage("LoginSuccess", "\"token\"");
        assertEquals(visitorLogins + 1, server.count("/api/v1/visitorLogin"));
        // Pulls the userID value out of the message; for ..."userID":"u42"... it returns u42. If
        // no such field is found, replaceAll leaves the whole message unchanged.
        return login.replaceAll(".*\"userID\":\"([^\"]+)\".*", "$1");
    }

    private void role(String roleId) {
        // Fixed role values. Only the role id changes between tests, and later assertions look for
        // it in the data sent.
        PlatformInterface.SetRoleInfo("Hero", roleId, "warrior", 0, 50, 12, 1700000000L);
        PlatformInterface.SetAreaInfo("s1", "Server 1");
        PlatformInterface.setVipLevel(3);
    }

    @Test
    public void quickLoginTokenLoginSwitchDialogAndLogoutEvent() throws Exception {
        String userId = quickLogin();
        // Cleared so the LoginSuccess awaited next can only come from GTSignIn.
        clearMessages();
        PlatformInterface.GTSignIn();
        // The signed-in user must be the same one quick login created.
        awaitMessage("LoginSuccess", "\"userID\":\"" + userId + "\"");

        PlatformInterface.GTLoginWithGoatID();
        idle();
        // a GooglePlay package with more than one login kept offers the recent accounts first
        Class<?> expected = DataRepository.getInstance(activity).getLoginRecords().size() > 1 ? RecentLoginAccountDialog.class : SwitchAccountDialog.class;
        assertEquals(expected, ShadowDialog.getLatestDialog().getClass());

        // the account listener PlatformInterface registered after init turns an SDK logout into the game's
        DispatcherManager.getInstance().getDefaultUnionListener().logoutEvent();
        // With an empty part, any message to GTExitGoatIDShowLogin counts.
        awaitMessage("GTExitGoatIDShowLogin", "");
    }

    @Test
    public void emailBindPasswordChangeAndReset() throws Exception {
        quickLogin();
        // nanoTime keeps the address new against a backend shared across tests.
        String address = "gt" + System.nanoTime() + "@example.com";
        int mails = server.count("/api/v1/sendEmail");
        PlatformInterface.GTSendEmail(address);
        awaitMessage("GoatCallBack", "\"msgType\":\"GTSendEmail\"");
        assertEquals(mails + 1, server.count("/api/v1/sendEmail"));
        // server.captcha gives the code the backend holds for that address.
        PlatformInterface.GTBindEmailAccount(address, "first-pw", server.captcha(address));
        assertTrue(awaitMessage("GoatCallBack", "GTBindEmail").contains("\"state\":true"));
        // the binding's answer is kept as the signed-in user
        assertEquals(address, AuthManager.currentLoginUser(activity).getEmail());
        PlatformInterface.GTChangePassword(address, "first-pw", "second-pw");
        awaitMessage("GoatCallBack", "GTChangePassword");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the click locker's window
        PlatformInterface.GTSendEmail(address);
        // Waits on the server count instead of a Unity message. The first send's GTSendEmail
        // answer is still in the uncleared message list and would match at once.
        await(() -> server.count("/api/v1/sendEmail") == mails + 2);
        PlatformInterface.GTResetPassword(address, "third-pw", server.captcha(address));
        awaitMessage("GoatCallBack", "GTResetPassword");

        // the reset password is the one the backend now takes
        int logins = server.count("/api/v1/login");
        PlatformInterface.GTAccountLogin(address, "third-pw");
        await(() -> server.count("/api/v1/login") == logins + 1);
        awaitMessage("LoginSuccess", "\"token\"");
    }

    @Test
    public void payListQueryFailsWithoutPlayStore() throws Exception {
        PlatformInterface.GetPayList();
        // the manifest's product ids go to Google Play billing, which finds no Play Store to bind to
        awaitMessage("getPayListCallback", "\"code\":" + BillingClient.BillingResponseCode.BILLING_UNAVAILABLE);
    }

    @Test
    public void trackedEventReachesSdkLog() throws Exception {
        role("r8");
        PlatformInterface.GTTrackEvent("gt_level_event");
        // Polls the bodies posted under /sdklog/v1/ until one of them mentions the event.
        await(() -> server.bodies("/sdklog/v1/").stream().anyMatch(b -> b.contains("gt_level_event")));
        String body = server.bodies("/sdklog/v1/").stream().filter(b -> b.contains("gt_level_event")).findFirst().get();
        // The event body must carry the role id and the area name set by role().
        assertTrue(body, body.contains("r8") && body.contains("Server 1"));
    }

    @Test
    public void webPagesStoreAndCustomerService() throws Exception {
        quickLogin();
        PlatformInterface.openUrl("https://example.com/news");
        // A plain link is handed to another app as a started activity, with the link as the
        // intent's data.
        assertEquals("https://example.com/news", shadowOf(activity).getNextStartedActivity().getDataString());
        PlatformInterface.GTSDKInfo("privacy_url");
        idle();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/web/privacy_agreement"));
        PlatformInterface.GTGotoMarket("google");
        idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertTrue(market.getDataString(), market.getDataString().endsWith("details?id=" + activity.getPackageName()));

        PlatformInterface.GTCustomService();
        idle();
        // Customer service opens in the SDK's own web view dialog.
        assertTrue(webPage(), webPage().contains("/web/cs?p="));
        // questionnaire links open in the SDK's web view, signed with the user and the tracked role
        role("r9");
        PlatformInterface.GTTrackEvent("gt_before_questionnaire");
        idle();
        PlatformInterface.openUrl("https://questionnaire.example.com/q?id=1");
        idle();
        // The original query must be followed directly by &token=, and role_id=r9 must appear
        // later in the URL.
        assertTrue(webPage(), webPage().startsWith("https://questionnaire.example.com/q?id=1&token=") && webPage().contains("&role_id=r9"));
    }

    @Test
    public void facebookShareWithoutTheAppToldToTheUser() throws Exception {
        PlatformInterface.GTFBImageShare("https://example.com/a", "https://example.com/a.png", "Caption", "Text");
        idle();
        Dialog toast = ShadowDialog.getLatestDialog();
        // The latest dialog must be a showing ToastDialog whose view tree holds the text.
        assertTrue(String.valueOf(toast), toast instanceof ToastDialog && toast.isShowing()
                && showsText(toast.getWindow().getDecorView(), "Facebook app is not installed"));
        // only a finished share is answered to the game
        assertNull(unityMessage("GoatCallBack", "GTFBImageShare"));
    }

    @Test
    public void preRegistrationStartsTheRewardService() throws Exception {
        role("r11");
        PlatformInterface.GTPreRegReward("pre_reward", "Reward", "desc", 1, 0f, "cp", "USD");
        idle();
        // The next service the activity started must be the pre-registration service, and its
        // intent must carry a unionRole extra.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(UnionPreRegisterService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.hasExtra("unionRole"));
    }

    @Test
    public void platformParamsLanguageAndExit() throws Exception {
        assertEquals("xiyou", PlatformInterface.getClientId());
        assertEquals(1, PlatformInterface.GetPlatformID());
        assertEquals("android", PlatformInterface.getPlatformName());
        // "EU_GE" set by the game must come back from the SDK as "de_DE".
        PlatformInterface.GTSetLanguage("EU_GE");
        idle();
        assertEquals("de_DE", UnionSDK.getInstance().getLanguage(activity));

        // the platform has no exit screen of its own: the game's dialog, whose OK ends the game
        assertTrue(PlatformInterface.ExitGame());
        MainActivity.showExitDialog();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        // The tap must both finish the activity and kill the process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void deviceQueriesAndStatusPushes() throws Exception {
        // Three slash-separated parts, none containing a capital letter.
        assertTrue(MainActivity.getDeviceInfo().matches("[^A-Z]*/[^A-Z]*/[^A-Z]*"));
        assertEquals("EN_US", MainActivity.GetSystemLanguage());
        assertEquals(1, MainActivity.getCutout());
        assertEquals(ConnectivityManager.TYPE_MOBILE, MainActivity.getConnectedType());
        assertEquals("1.0.0", MainActivity.getVersinName());
        MainActivity.CopyToClipboard("invite-123");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        MainActivity.findLoginType();
        idle();
        assertNotNull(unityMessage("SetSDKSetting", ""));
        // the battery receiver findLoginType registered: levels go out, changes under 5 do not
        for (int level : new int[]{37, 80, 82}) {
            // Scale 100, so each level is a percentage. 80 differs from 37 by 43 and goes out; 82
            // differs from 80 by only 2 and does not.
            activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
            idle();
        }
        assertNotNull(unityMessage("setBatteryToUnity", "{\"battery\":80}"));
        assertNull(unityMessage("setBatteryToUnity", "{\"battery\":82}"));
        // and the phone listener it registered: a signal change goes out with the network type
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // A blank SignalStrength from Shadow.newInstanceOf is enough to make the listener send.
        shadowOf(telephony).setSignalStrength(Shadow.newInstanceOf(SignalStrength.class));
        idle();
        // The message must carry the same mobile connection type that getConnectedType reported
        // above.
        assertNotNull(unityMessage("setSignalStrength", "\"type\":" + ConnectivityManager.TYPE_MOBILE));
    }
}
