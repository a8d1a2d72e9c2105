/*
 * Static entry points that open the SDK's account, popup, phone-binding and friends dialogs. Most
 * first check that the UI config from UIDataStorage is loaded and show a toast if it is not. They
 * then either build the dialog directly or fetch data with HttpClient and open the dialog from the
 * callback. The account dialogs share getAccountBindList, which fills a UnionUserBindInfo's login
 * and bind lists from manifest metadata flags, plugin availability and UI config; getTypeBean
 * marks the types the user has already bound. The phone-bind config is cached in CommonStorage
 * after the first successful fetch.
 */
package com.dalrevex.sdk.feature;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.auth.UserPersisted;
import com.dalrevex.sdk.base.event.SDKTrackManager;
import com.dalrevex.sdk.base.plugin.PluginFacebook;
import com.dalrevex.sdk.base.plugin.PluginFirebase;
import com.dalrevex.sdk.base.plugin.PluginPlayGames;
import com.dalrevex.sdk.base.plugin.PluginVK;
import com.dalrevex.sdk.bean.UnionAccount;
import com.dalrevex.sdk.bean.UnionCheckPopup;
import com.dalrevex.sdk.bean.UnionConstants;
import com.dalrevex.sdk.bean.UnionPhoneBindConfig;
import com.dalrevex.sdk.bean.UnionPlayer;
import com.dalrevex.sdk.bean.UnionPopupContent;
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.bean.UnionRoleBaseRequest;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.bean.UnionUserBindInfo;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.common.utils.MetaData;
import com.dalrevex.sdk.common.utils.Toaster;
import com.dalrevex.sdk.db.DataRepository;
import com.dalrevex.sdk.db.entity.LoginRecordEntity;
import com.dalrevex.sdk.functions.Action;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.callback.DispatcherWithLoading;
import com.dalrevex.sdk.http.request.DeleteAccountRequest;
import com.dalrevex.sdk.storage.CommonStorage;
import com.dalrevex.sdk.storage.UIDataStorage;
import com.dalrevex.sdk.view.dialog.AccountCancellationConditionsDialog;
import com.dalrevex.sdk.view.dialog.AccountCancellationDialog;
import com.dalrevex.sdk.view.dialog.ActivitiesDialog;
import com.dalrevex.sdk.view.dialog.BindAccountDialog;
import com.dalrevex.sdk.view.dialog.LinkEmailDialog;
import com.dalrevex.sdk.view.dialog.PhoneBindDialog;
import com.dalrevex.sdk.view.dialog.PlayerFriendsDialog;
import com.dalrevex.sdk.view.dialog.PromptDialog;
import com.dalrevex.sdk.view.dialog.RecentLoginAccountDialog;
import com.dalrevex.sdk.view.dialog.SwitchAccountDialog;

import java.util.HashMap;
import java.util.List;

public class FeatureLaunch {

    /**
     * Called only for the side effect of DataRepository.getInstance; the returned repository is
     * discarded.
     */
    public static void loadAppDatabase(Context context) {
        DataRepository.getInstance(context);
    }

    /**
     * Shows msg with a confirm button labelled with the config's switch-account text. Confirming
     * opens the switch dialog with a close icon. The prompt is dismissed only when that dialog
     * runs its completion action, not when it opens.
     */
    public static void launchPromptDialog(final Activity activity, String msg) {
        // Without UI config no labels or icons can be read, so only a toast is shown; the other
        // launchers use the same guard.
        if (UIDataStorage.getCfg() == null) {
            Toaster.show(activity, "Sorry, UI config went wrong. Please try again later.");
        } else {
            PromptDialog dialog = new PromptDialog(activity, msg);
            dialog.setBtnConfirmText(UIDataStorage.getCfg().content.unionUISwitchAccountBtn);
            dialog.setConfirmAction(new Action() {
                @Override
                public void run() throws Throwable {
                    FeatureLaunch.launchAccountSwitchDialog(activity, true, new Action() {
                        @Override
                        public void run() throws Throwable {
                            dialog.dismiss();
                        }
                    });
                }
            });
            dialog.show();
        }
    }

    /**
     * Asks the server whether the account can be deleted, then picks a dialog. The server's regret
     * time is passed on in a Bundle under the key regretTime.
     */
    public static void launchAccountCancellationDialog(final Activity activity) {
        if (UIDataStorage.getCfg() == null) {
            Toaster.show(activity, "Sorry, UI config went wrong. Please try again later.");
        } else {
            HttpClient.getInstance().getCanDeleteAccount(new DispatcherWithLoading<>(activity, false, new DispatcherCallback<DeleteAccountRequest>() {
                @Override
                public void onSuccess(String message, DeleteAccountRequest data) {
                    if (data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("regretTime", data.getRegretTime());
                        // A user with no bound third-party accounts (no current user, or a null or
                        // empty bind list) gets the conditions dialog. A user with at least one
                        // binding goes straight to the cancellation dialog.
                        if (activity == null || AuthManager.currentLoginUser(activity) == null || AuthManager.currentLoginUser(activity).getBindList() == null || AuthManager.currentLoginUser(activity).getBindList().length == 0) {
                            AccountCancellationConditionsDialog conditionsDialog = new AccountCancellationConditionsDialog(activity, bundle);
                            conditionsDialog.show();
                        } else {
                            AccountCancellationDialog deleteDialog = new AccountCancellationDialog(activity, bundle);
                            deleteDialog.show();
                        }
                    } else {
                        // A successful reply with no data is treated like an error and shows the
                        // config's anomaly text.
                        String msg = UIDataStorage.getCfg().content.logoffAccountAnomaly;
                        PromptDialog promptDialog = new PromptDialog(activity, msg);
                        promptDialog.show();
                    }
                }

                @Override
                public void onFailure(int code, String err) {
                    // Server failures show the server's own message.
                    PromptDialog promptDialog = new PromptDialog(activity, err);
                    promptDialog.show();
                }

                @Override
                public void onError(Exception e) {
                    // Errors carry no server message, so the configured anomaly text is shown
                    // instead.
                    PromptDialog promptDialog = new PromptDialog(activity, UIDataStorage.getCfg().content.logoffAccountAnomaly);
                    promptDialog.show();
                }
            }));
        }
    }

    /**
     * Opens an account-switch dialog built from locally assembled login options. If action is
     * non-null, it runs when the dialog reports completion. No server bind info is fetched here,
     * so bindInfo starts as a new object.
     */
    public static void launchAccountSwitchDialog(final Activity activity, boolean showCloseIcon, Action action) {
        if (UIDataStorage.getCfg() == null) {
            Toaster.show(activity, "Sorry, UI config went wrong. Please try again later.");
        } else {
            UnionUserBindInfo bindInfo = new UnionUserBindInfo();
            FeatureLaunch.getAccountBindList(activity, bindInfo);

            String channelName = MetaData.getInstance(activity).getPlatform();
            // Only the channels listed here can get the recent-login picker. Any other platform
            // always gets the plain switch dialog.
            switch (channelName) {
                case "samsung":
                case "Aptoide":
                case "rustore":
                case "TapTap":
                case "XiaoMi":
                case "qooapp":
                case "flexion":
                case "GoatGames":
                case "GooglePlay":{
                    List<LoginRecordEntity> loginRecordEntities = DataRepository.getInstance(activity).getLoginRecords();
                    // The recent-login picker needs at least two stored login records. For
                    // example, a single record falls through to the plain switch dialog.
                    if (loginRecordEntities != null && loginRecordEntities.size() > 1) {
                        RecentLoginAccountDialog dialog = new RecentLoginAccountDialog(activity, bindInfo, showCloseIcon, new Action() {
                            @Override
                            public void run() throws Throwable {
                                Logger.print(new String[]{"FeatureLaunch", "login RecentLoginAccountDialog run"});
                                if (action != null) {
                                    Logger.print(new String[]{"FeatureLaunch", "login RecentLoginAccountDialog action to run"});
                                    action.run();
                                }
                            }
                        });
                        dialog.show();
                    }else {
                        SwitchAccountDialog dialog = new SwitchAccountDialog(activity, bindInfo, showCloseIcon, new Action() {
                            @Override
                            public void run() throws Throwable {
                                Logger.print(new String[]{"FeatureLaunch", "login BindOrSwitchAccountDialog run"});
                                if (action != null) {
                                    Logger.print(new String[]{"FeatureLaunch", "login BindOrSwitchAccountDialog action to run"});
                                    action.run();
                                }
                            }
                        });
                        dialog.show();
                    }
                    break;
                }
                default: {
                    SwitchAccountDialog dialog = new SwitchAccountDialog(activity, bindInfo, showCloseIcon, new Action() {
                        @Override
                        public void run() throws Throwable {
                            Logger.print(new String[]{"FeatureLaunch", "login BindOrSwitchAccountDialog run"});
                            if (action != null) {
                                Logger.print(new String[]{"FeatureLaunch", "login BindOrSwitchAccountDialog action to run"});
                                action.run();
                            }
                        }
                    });
                    dialog.show();
                    break;
                }
            }
        }
    }

    /**
     * Fetches the user's bind info from the server, adds the locally enabled login types to it and
     * opens the dialog on the bind tab. Because allBind comes from the server here, getTypeBean
     * marks already-linked types as bound.
     */
    public static void launchAccountBindDialog(final Activity activity, boolean showCloseIcon, Action action) {
        if (UIDataStorage.getCfg() == null) {
            Toaster.show(activity, "Sorry, UI config went wrong. Please try again later.");
        } else {
            HttpClient.getInstance().getUserBindInfo(new DispatcherWithLoading<>(activity, false, new DispatcherCallback<UnionUserBindInfo>() {
                @Override
                public void onSuccess(String msg, UnionUserBindInfo unionBindList) {
                    // Null bind info on success shows the anomaly prompt instead of an empty
                    // dialog.
                    if (unionBindList != null) {
                        FeatureLaunch.getAccountBindList(activity, unionBindList);
                        BindAccountDialog bindAccountDialog = new BindAccountDialog(activity, unionBindList, "bind", showCloseIcon, new Action() {
                            @Override
                            public void run() throws Throwable {
                                Logger.print(new String[]{"FeatureLaunch", "bind BindOrSwitchAccountDialog run"});
                                if (action != null) {
                                    Logger.print(new String[]{"FeatureLaunch", "bind BindOrSwitchAccountDialog action to run"});
                                    action.run();
                                }
                            }
                        });
                        bindAccountDialog.show();
                    } else {
                        PromptDialog promptDialog = new PromptDialog(activity, UIDataStorage.getCfg().content.logoffAccountAnomaly);
                        promptDialog.show();
                    }
                }

                @Override
                public void onFailure(int code, String err) {
                    PromptDialog promptDialog = new PromptDialog(activity, err);
                    promptDialog.show();
                }

                @Override
                public void onError(Exception e) {
                    PromptDialog promptDialog = new PromptDialog(activity, UIDataStorage.getCfg().content.logoffAccountAnomaly);
                    promptDialog.show();
                }
            }));
        }
    }

    /**
     * Only the exact string bind opens the bind dialog. Null or any other value opens the switch
     * dialog. Both get a close icon and no completion action.
     */
    public static void launchAccountBindOrSwitchDialog(final Activity activity, String tab) {
        if (TextUtils.equals(tab, "bind")) {
            FeatureLaunch.launchAccountBindDialog(activity, true, null);
        } else {
            FeatureLaunch.launchAccountSwitchDialog(activity, true, null);
        }
    }

    /**
     * Opens the email-link dialog in linkOthers mode, with an empty first text argument and a
     * completion action that does nothing.
     */
    public static void launchAccountLinkDialog(final Activity context) {
        if (UIDataStorage.getCfg() == null) {
            Toaster.show(context, "Sorry, UI config went wrong. Please try again later.");
        } else {
            UnionUserBindInfo unionBindList = new UnionUserBindInfo();
            FeatureLaunch.getAccountBindList(context, unionBindList);
            LinkEmailDialog dialog = new LinkEmailDialog(context, "",
                    "goat",
                    "linkOthers",
                    new Action() {
                        @Override
                        public void run() throws Throwable {

                        }

                    });
            dialog.show();
        }
    }

    /**
     * Appends a UnionAccount for each login type enabled on this device to loginList, and the
     * third-party ones also to bindList, with icon and display name from the UI config. A metadata
     * flag counts as set when its value is non-empty. The DISABLE flags work the other way and
     * enable their type only when empty. Entries are appended in the order of the checks below.
     * Callers must ensure UIDataStorage.getCfg() is non-null first.
     */
    private static void getAccountBindList(final Activity activity, UnionUserBindInfo unionBindList) {

        // Google and Apple are offered only when the Firebase plugin is enabled as well as their
        // own flag.
        if (PluginFirebase.getInstance().enable(activity)) {
            if (!TextUtils.isEmpty(MetaData.getInstance(activity).getValue("GOOGLE_LOGIN_ENABLE"))) {
                UnionAccount googleAccount = getTypeBean(unionBindList.allBind, "google");
                googleAccount.icon = UIDataStorage.getCfg().thirdTypeLoginConfig.googleIconCdn;
                googleAccount.name = UIDataStorage.getCfg().thirdTypeLoginConfig.googleShownName;
                unionBindList.bindList.add(googleAccount);
                unionBindList.loginList.add(googleAccount);
            }
            if (!TextUtils.isEmpty(MetaData.getInstance(activity).getValue("APPLE_LOGIN_ENABLE"))) {
                UnionAccount appleAccount = getTypeBean(unionBindList.allBind, "apple");
                appleAccount.icon = UIDataStorage.getCfg().thirdTypeLoginConfig.appleIconCdn;
                appleAccount.name = UIDataStorage.getCfg().thirdTypeLoginConfig.appleShownName;
                unionBindList.bindList.add(appleAccount);
                unionBindList.loginList.add(appleAccount);
            }
        }

        boolean isFacebookEnable = !TextUtils.isEmpty(MetaData.getInstance(activity).getValue("FACEBOOK_LOGIN_ENABLE"));
        // Facebook, PGS and VK each need both their metadata flag set and their plugin reporting
        // enabled.
        if (isFacebookEnable && PluginFacebook.getInstance().enable(activity)) {
            UnionAccount facebookAccount = getTypeBean(unionBindList.allBind, "facebook");
            facebookAccount.icon = UIDataStorage.getCfg().thirdTypeLoginConfig.facebookIconCdn;
            facebookAccount.name = UIDataStorage.getCfg().thirdTypeLoginConfig.facebookShownName;
            unionBindList.bindList.add(facebookAccount);
            unionBindList.loginList.add(facebookAccount);
        }

        boolean isPGSEnable = !TextUtils.isEmpty(MetaData.getInstance(activity).getValue("PGS_LOGIN_ENABLE"));
        if (isPGSEnable && PluginPlayGames.getInstance().enable(activity)) {
            UnionAccount pgsAccount = getTypeBean(unionBindList.allBind, "pgs");
            pgsAccount.icon = UIDataStorage.getCfg().thirdTypeLoginConfig.pgsIconCdn;
            pgsAccount.name = UIDataStorage.getCfg().thirdTypeLoginConfig.pgsShownName;
            unionBindList.bindList.add(pgsAccount);
            unionBindList.loginList.add(pgsAccount);
        }

        boolean isVkEnable = !TextUtils.isEmpty(MetaData.getInstance(activity).getValue("VK_LOGIN_ENABLE"));
        if (isVkEnable && PluginVK.getInstance().enable(activity)) {
            UnionAccount vkAccount = getTypeBean(unionBindList.allBind, "vk");
            vkAccount.icon = UIDataStorage.getCfg().thirdTypeLoginConfig.vkIconCdn;
            vkAccount.name = UIDataStorage.getCfg().thirdTypeLoginConfig.vkShownName;
            unionBindList.bindList.add(vkAccount);
            unionBindList.loginList.add(vkAccount);
        }

        // HuaWei and BlueStacks depend only on MetaData's device or channel checks, not on a flag.
        if (MetaData.getInstance(activity).isHuaWei()) {
            UnionAccount huaweiAccount = getTypeBean(unionBindList.allBind, "HuaWei");
            huaweiAccount.icon = UIDataStorage.getCfg().thirdTypeLoginConfig.huaweiIconCdn;
            huaweiAccount.name = UIDataStorage.getCfg().thirdTypeLoginConfig.huaweiShownName;
            unionBindList.bindList.add(huaweiAccount);
            unionBindList.loginList.add(huaweiAccount);
        }

        if (MetaData.getInstance(activity).isBlueStacks()) {
            UnionAccount bluestacksAccount = getTypeBean(unionBindList.allBind, "bluestacks");
            bluestacksAccount.icon = UIDataStorage.getCfg().thirdTypeLoginConfig.bluestacksIconCdn;
            bluestacksAccount.name = UIDataStorage.getCfg().thirdTypeLoginConfig.bluestacksShownName;
            unionBindList.bindList.add(bluestacksAccount);
            unionBindList.loginList.add(bluestacksAccount);
        }

        // Plain account login is on unless ACCOUNT_DISABLE_LOGIN has a value. It goes into
        // loginList only, not bindList.
        String disableAccountLogin = MetaData.getInstance(activity).getValue("ACCOUNT_DISABLE_LOGIN");
        boolean accountLoginEnabled = TextUtils.isEmpty(disableAccountLogin);
        if (accountLoginEnabled) {
            UnionAccount accountBean = getTypeBean(unionBindList.allBind, UnionConstants.LOGIN_TYPE_ACCOUNT);
            accountBean.icon = UIDataStorage.getCfg().thirdTypeLoginConfig.commonIconCdn;
            accountBean.name = UIDataStorage.getCfg().thirdTypeLoginConfig.commonShownName;
            unionBindList.loginList.add(accountBean);
        }

        // The visitor entry is added unconditionally, to loginList only. Its icon and name come
        // from the content section rather than thirdTypeLoginConfig.
        UnionAccount visitorBean = getTypeBean(unionBindList.allBind, UnionConstants.LOGIN_TYPE_VISITOR);
        visitorBean.icon = UIDataStorage.getCfg().content.unionUiVisitorIcon;
        visitorBean.name = UIDataStorage.getCfg().content.unionUiVisitorName;
        unionBindList.loginList.add(visitorBean);

        UnionAccount goatAccount;
        String disableGoatLogin = MetaData.getInstance(activity).getValue("G_DISABLE_LOGIN");
        boolean goatLoginEnabled = TextUtils.isEmpty(disableGoatLogin);
        // The goat entry is controlled by G_DISABLE_LOGIN in the same inverted way as plain
        // account login.
        if (goatLoginEnabled) {
            goatAccount = getTypeBean(unionBindList.allBind, "goat");
            goatAccount.icon = UIDataStorage.getCfg().thirdTypeLoginConfig.gIconCdn;
            goatAccount.name = UIDataStorage.getCfg().thirdTypeLoginConfig.gShownName;
            // When the goat account is already bound, its email is stored as the current user's
            // union value and the user is persisted, so the saved login reflects the link.
            if (goatAccount.isBind) {
                UnionUser user = AuthManager.currentLoginUser(activity);
                user.setUnion(goatAccount.email);
                UserPersisted.setAuthUser(activity, user);
            }
            unionBindList.loginList.add(goatAccount);
        }
    }

    /**
     * Returns the matching entry from linkBinds, marking it bound in place. Otherwise returns a
     * new unbound account of that type. On duplicates the first match wins.
     */
    public static UnionAccount getTypeBean(List<UnionAccount> linkBinds, String type) {

        // Created up front so that a miss returns a fresh object that is not in linkBinds; changes
        // to it don't affect the list.
        UnionAccount account = new UnionAccount(type);
        for (UnionAccount unionAccount : linkBinds) {

            if (TextUtils.equals(unionAccount.type, type)) {
                unionAccount.isBind = true;
                return unionAccount;
            }
        }
        return account;
    }

    /**
     * Returns the email of the first account of the given type, or an empty string when none
     * matches. Unlike getTypeBean, it modifies nothing.
     */
    public static String getTypeEmail(List<UnionAccount> linkBinds, String type) {

        for (UnionAccount unionAccount : linkBinds) {
            if (TextUtils.equals(unionAccount.type, type)) {
                return unionAccount.email;
            }
        }
        return "";
    }

    /**
     * Two-step popup check for a role: first ask whether a popup exists, then fetch its content
     * and show it. Each step logs a start event and a finish event with result 1 on success, or 0
     * on failure or error.
     */
    public static void launchActivitiesDialog(Activity activity, UnionRole unionRole) {
        UnionRoleBaseRequest request = new UnionRoleBaseRequest();
        request.roleId = unionRole.getRoleId();
        request.roleName = unionRole.getRoleName();
        request.serverId = unionRole.getServerId();
        request.serverName = unionRole.getServerName();

        SDKTrackManager.getInstance().trackParamOnlyLog(activity, "sdk_popup_loading_pre_start");
        HttpClient.getInstance().getCheckPopup(request, new DispatcherCallback<UnionCheckPopup>() {
            @Override
            public void onSuccess(String msg, UnionCheckPopup data) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("result", "1");
                SDKTrackManager.getInstance().trackParamOnlyLog(activity, "sdk_popup_loading_pre_finish", params);

                // No data, or hasPopup false, ends the flow here with nothing shown.
                if (data != null && data.hasPopup) {
                    // The content request repeats the same four role fields in a fresh request
                    // object.
                    UnionRoleBaseRequest request = new UnionRoleBaseRequest();
                    request.roleId = unionRole.getRoleId();
                    request.roleName = unionRole.getRoleName();
                    request.serverId = unionRole.getServerId();
                    request.serverName = unionRole.getServerName();

                    SDKTrackManager.getInstance().trackParamOnlyLog(activity, "sdk_popup_loading_content_start");
                    HttpClient.getInstance().postPopupContent(request, new DispatcherCallback<UnionPopupContent>() {
                        @Override
                        public void onSuccess(String msg, UnionPopupContent unionPopupContent) {
                            HashMap<String, Object> params = new HashMap<>();
                            // popup_id is the content id as a string, or empty when the body is
                            // null.
                            params.put("popup_id", unionPopupContent != null ? "" + unionPopupContent.id : "");
                            params.put("result", "1");
                            SDKTrackManager.getInstance().trackParamOnlyLog(activity, "sdk_popup_loading_content_finish", params);

                            if (unionPopupContent != null) {
                                // Only popup types 1 and 2 are shown. The throttle key joins user
                                // id, role id and popup id, so each popup is limited separately
                                // per user and role.
                                if (unionPopupContent.popupType == 1 || unionPopupContent.popupType == 2) {
                                    String key = UnionConstants.CACHE_KEY_ACTIVITIES + AuthManager.currentLoginUser(activity).getUserId() + unionRole.getRoleId() + unionPopupContent.id;
                                    // Last time this popup was shown; show again after more than 7 days
                                    long time = Cache.getInstance().getFileCache(activity).readLong(key);
                                    // Days are whole numbers from integer division. For example, 8
                                    // days since the stored time gives 8 > 7 and the popup shows;
                                    // 7 days 23 hours gives 7 and it does not. A stored value of 0
                                    // or less counts as never shown.
                                    if (time <= 0 || ((System.currentTimeMillis() - time) / (1000 * 60 * 60 * 24)) > 7) {
                                        new ActivitiesDialog(activity, unionPopupContent, unionRole).show();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(int code, String err) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("result", "0");
                            SDKTrackManager.getInstance().trackParamOnlyLog(activity, "sdk_popup_loading_content_finish", params);
                        }

                        @Override
                        public void onError(Exception e) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("result", "0");
                            SDKTrackManager.getInstance().trackParamOnlyLog(activity, "sdk_popup_loading_content_finish", params);
                        }
                    });
                }
            }

            @Override
            public void onFailure(int code, String err) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("result", "0");
                SDKTrackManager.getInstance().trackParamOnlyLog(activity, "sdk_popup_loading_pre_finish", params);
            }

            @Override
            public void onError(Exception e) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("result", "0");
                SDKTrackManager.getInstance().trackParamOnlyLog(activity, "sdk_popup_loading_pre_finish", params);
            }
        });
    }

    /**
     * Opens the phone-bind dialog on the UI thread. It reuses the config in CommonStorage when one
     * has already been fetched; otherwise it fetches and caches the config before opening the
     * dialog.
     */
    public static void launchPhoneBindDialog(final Activity activity) {
        if (CommonStorage.phoneBindConfig != null) {
            Logger.print(new String[]{"FeatureLaunch", "launchPhoneBindDialog 已存在数据"});
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new PhoneBindDialog(activity, CommonStorage.phoneBindConfig).show();
                }
            });
        } else {
            HttpClient.getInstance().getPhoneBindConfig(new DispatcherWithLoading<>(activity, false, new DispatcherCallback<UnionPhoneBindConfig>() {
                @Override
                public void onSuccess(String msg, UnionPhoneBindConfig unionPhoneBindConfig) {
                    Logger.print("FeatureLaunch", "launchPhoneBindDialog onSuccess", unionPhoneBindConfig);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Cached on the UI thread just before showing, so later calls take the
                            // first branch and skip the request.
                            CommonStorage.phoneBindConfig = unionPhoneBindConfig;
                            new PhoneBindDialog(activity, unionPhoneBindConfig).show();
                        }
                    });
                }

                @Override
                public void onFailure(int code, String err) {
                    // Failures show a toast and cache nothing, so the next call retries the fetch.
                    Toaster.show(activity, err);
                }

                @Override
                public void onError(Exception e) {
                    Toaster.show(activity, e.getMessage());
                }
            }));
        }
    }

    /**
     * Loads friends through the Play Games plugin and shows them in a dialog. Failures and errors
     * are ignored, so nothing appears in those cases.
     */
    public static void launchPlayerFriendsDialog(Activity activity) {

        PluginPlayGames.getInstance().loadFriends(activity, new DispatcherCallback<List<UnionPlayer>>() {
            @Override
            public void onSuccess(String msg, List<UnionPlayer> data) {
                new PlayerFriendsDialog(activity, data).show();
            }

            @Override
            public void onFailure(int code, String err) {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }
}
