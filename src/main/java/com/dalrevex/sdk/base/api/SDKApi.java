/*
 * Declares the calls a game makes into the SDK, as signatures only: forwarding of the host's
 * Application and Activity callbacks, sign-in and account binding, purchases and subscriptions,
 * announcements, event logging, device ids, permissions, game-service features and backend
 * lookups. Asynchronous results come back through a Dispatcher typed for each call, with None
 * where a call answers without data, while the getters and the boolean checks return at once. The
 * interface fixes no call order; any order is set by the implementation.
 */
package com.dalrevex.sdk.base.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionEventParams;
import com.dalrevex.sdk.bean.UnionIpInfo;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.bean.UnionPlayer;
import com.dalrevex.sdk.bean.UnionQuestionnaire;
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.bean.UnionShareInfo;
import com.dalrevex.sdk.bean.UnionSku;
import com.dalrevex.sdk.bean.UnionStatus;
import com.dalrevex.sdk.bean.UnionTranslate;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.UnionListener;
import com.dalrevex.sdk.common.utils.permission.Permissions;
import com.dalrevex.sdk.http.request.ShareConfigData;
import com.dalrevex.sdk.share.SharePicture;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's public surface; SDKBase implements it and UnionSDK extends SDKBase.
 */
public interface SDKApi {
    String getSdkVersion();

    /**
     * Takes only a Context, so it can be called from an Application before any Activity exists.
     */
    void applicationOnCreate(Context context);

    /**
     * Needs both the Application and the current Activity; its answer comes back as raw JSON
     * rather than a typed bean.
     */
    void initSDK(Application application, Activity activity, Dispatcher<JsonObject> dispatcher);

    /**
     * Returns a Context, so a caller forwarding Android's attachBaseContext has to pass on the
     * returned value and not the one it received.
     */
    Context attachBaseContext(Context context);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Unlike the lifecycle calls around it, this takes no Activity, so the permission result
     * carries only the request code to tell which request it answers.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onWindowFocusChanged(boolean hasFocus);

    void onAttachedToWindow();

    void onDetachedFromWindow();

    void dispatchTouchEvent(Activity activity, MotionEvent ev);

    /**
     * The only forwarded input callback that returns a value, mirroring the boolean of
     * Activity.onKeyDown.
     */
    boolean onKeyDown(Activity activity, int keyCode, KeyEvent event);

    void setUnionListener(UnionListener listener);

    /**
     * Answers with a map from a String key to UnionSku; this overload has no disableLoading flag.
     */
    void getProductIdDetails(Activity activity, List<String> skuList, Dispatcher<Map<String, UnionSku>> dispatcher);

    /**
     * Same lookup as the overload above, with disableLoading added.
     */
    void getProductIdDetails(Activity activity, List<String> skuList, boolean disableLoading, Dispatcher<Map<String, UnionSku>> dispatcher);

    void signIn(Activity activity, Dispatcher<UnionUser> iDispatcherCallback);

    void signInWithThird(Activity activity, String type, Dispatcher<UnionUser> iDispatcherCallback);

    /**
     * Takes the username and password as plain strings, and the signed-in user comes back as a
     * UnionUser.
     */
    void signInWithAccount(Activity activity, String username, String password, Dispatcher<UnionUser> dispatcher);

    void logout(Activity activity, Dispatcher<None> iDispatcherCallback);

    void bindWithThird(Activity activity, String type, Dispatcher<UnionUser> iDispatcherCallback);

    /**
     * Binding by account also takes a captcha, which sendGuardCode can request for an email
     * address.
     */
    void bindWithAccount(Activity activity, String username, String password, String captcha, Dispatcher<UnionUser> dispatcher);

    void sendGuardCode(Activity activity, String email, Dispatcher<None> dispatcher);

    void forgotPassword(Activity activity, String username, String password, String captcha, Dispatcher<None> dispatcher);

    void changePassword(Activity activity, String oldPassword, String newPassword, Dispatcher<None> dispatcher);

    void purchase(Activity activity, UnionPay unionPay, Dispatcher<JsonObject> dispatcher);

    void preRegister(Activity activity, UnionRole role, Dispatcher<JsonObject> dispatcher);

    void getPreOrderReward(Activity activity, UnionRole role, Dispatcher<JsonObject> dispatcher);

    void getCsUnReadStatus(Activity activity, Dispatcher<JsonObject> dispatcher);

    void startCustomService(Activity activity, UnionRole role);

    void share(Activity activity, String platform, SharePicture drawable, Dispatcher<None> dispatcher);

    void getAnnouncement(Activity activity, Dispatcher<JsonObject> iDispatcherCallback);

    /**
     * Paged listing: the page and pageSize ints select the slice of announcements for the given
     * serverId.
     */
    void getAnnouncementList(Activity activity, String serverId, int page, int pageSize, Dispatcher<JsonObject> dispatcher);

    void getAnnouncementDetail(Activity activity, String serverId, int id, Dispatcher<JsonObject> dispatcher);

    void setCloudCustomData(Activity activity, String data, Dispatcher<None> iDispatcherCallback);

    void setLanguage(Activity activity, String language);

    String getLanguage(Activity activity);

    /**
     * Takes the extra user fields as a concrete HashMap of strings next to the role bean.
     */
    void trackRole(Activity activity, UnionRole unionRoleInfo, HashMap<String, String> sharePreUserInfo);

    /**
     * The single-string form names the event only, and the overload below adds role parameters
     * through UnionEventParams.
     */
    void logEvent(Context context, String eventJsonName);

    void logEvent(Context context, String eventName, UnionEventParams params);

    /**
     * Same shape as logEvent, with a separate entry point and the same two overloads.
     */
    void logEventOnlySelf(Context context, String eventName);

    void logEventOnlySelf(Context context, String eventName, UnionEventParams params);

    String getDeviceId(Context context);

    String getAdvertisingId(Context context);

    String getAndroidId(Context context);

    String getPlatform(Context context);

    void addTestingDevices(List<String> list);

    void startPrivacyPolicy(Activity activity, Dispatcher<String> dispatcher);

    void uploadCloudMessageToken(Activity activity, Dispatcher<None> dispatcher);

    void subscribe(Activity activity, UnionPay unionPay, Dispatcher<JsonObject> dispatcher);

    void showCancellationAccount(Activity activity);

    void openUrl(Activity activity, String url, UnionRole role);

    /**
     * Both info getters take a String key and return a String synchronously.
     */
    String getSystemInfo(Activity activity, String info);

    String getSdkInfo(Activity activity, String info);

    boolean getWebOpenStatus(Activity activity);

    void startFallbackPurchase(Activity activity, UnionPay unionPay, Dispatcher<JsonObject> dispatcher);

    void openGtPurchaseUrl(Activity activity, UnionPay unionPay, Dispatcher<JsonObject> dispatcher);

    void startAlternatePurchase(Activity activity, UnionPay unionPay, Dispatcher<JsonObject> dispatcher);

    void signInWithVisitor(Activity activity, Dispatcher<UnionUser> dispatcher);

    void showSwitchAccount(Activity activity);

    void showBindAccount(Activity activity);

    void showBindPhone(Activity activity);

    void gameLog(Activity activity, String logs);

    void getQuestionnaireInfo(Activity activity, String url, Dispatcher<UnionQuestionnaire> questionnaireDispatcher);

    void getUserStatus(Activity activity, UnionRole role, Dispatcher<UnionStatus> statusDispatcher);

    /**
     * Varargs, so one call can check several permissions; it returns a single boolean for all of
     * them.
     */
    boolean hasPermission(Activity activity, String... perms);

    boolean somePermissionPermanentlyDenied(Activity activity, List<String> deniedPermissions);

    /**
     * The grant outcome is reported through Permissions.PermissionCallbacks, not a Dispatcher.
     */
    void requestPermissions(Activity activity, List<String> permissions, Permissions.PermissionCallbacks callback);

    /**
     * The steps int goes with the achievement id, so a single call can advance an achievement by
     * several steps.
     */
    void unlockAchievements(Activity activity, String achievementId, int steps);

    void showAchievements(Activity activity);

    void leaderboardSubmitScore(Activity activity, String leaderboardId, int score);

    void showLeaderboard(Activity activity, String leaderboardId);

    void loadPlayerFriends(Activity activity, Dispatcher<List<UnionPlayer>> unionPlayerDispatcher);

    void showPlayerFriends(Activity activity);

    void showPlayerProfile(Activity activity, String otherPlayerId);

    void frozenAccount(Activity activity, String message, Dispatcher<None> dispatcher);

    void pageHelper(Activity activity, UnionPay unionPay, Dispatcher<None> dispatcher);

    void getSharedMessage(Activity activity, ShareConfigData shareConfigRequest, Dispatcher<UnionShareInfo> dispatcher);

    void getIpInfo(Activity activity, Dispatcher<UnionIpInfo> dispatcher);

    /**
     * Same answer type as getIpInfo; realTime is the only extra input.
     */
    void getCountryInfo(Activity activity, boolean realTime, Dispatcher<UnionIpInfo> dispatcher);

    void attributionReward(Activity activity, UnionRole unionRole, Dispatcher<None> callback);

    void getTranslateInfo(Activity activity, String tolang, String content, Dispatcher<UnionTranslate> dispatcher);

    void stopHbLogs(Activity activity);

    void closeHBLogs(Activity activity);
}
