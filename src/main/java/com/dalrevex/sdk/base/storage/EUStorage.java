/*
 * Fetches the server's consent data for the user's region and uses the answer to decide how the
 * tracking and ad plugins start and whether a consent dialog appears. init registers a web-view
 * action that repeats the request with updatePage true, then makes the first request with
 * updatePage false. Every branch of the response handler grants or forwards storage consent. When
 * updatePage is false, the branches end by calling initPluginAdvertising, either directly or from
 * the dialog's dismiss listener. The static dialog field is the only shared state: it keeps one
 * dialog at a time, and later requests refill that dialog instead of opening another.
 */
package com.dalrevex.sdk.base.storage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.base.event.SDKTrackManager;
import com.dalrevex.sdk.base.log.InstallLog;
import com.dalrevex.sdk.base.plugin.PluginAppsFlyer;
import com.dalrevex.sdk.base.plugin.PluginFirebase;
import com.dalrevex.sdk.base.plugin.PluginManager;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionConsentData;
import com.dalrevex.sdk.bean.UnionContentSettingItemInfo;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.utils.Device;
import com.dalrevex.sdk.common.utils.Toaster;
import com.dalrevex.sdk.event.LogManager;
import com.dalrevex.sdk.functions.Action;
import com.dalrevex.sdk.functions.Consumer;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.ConsentModeItemRequest;
import com.dalrevex.sdk.http.request.ConsentModeRequest;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.storage.CommonStorage;
import com.dalrevex.sdk.view.dialog.ConsentModeDialog;
import com.dalrevex.sdk.view.dialog.ConsentModeSimpleDialog;
import com.dalrevex.sdk.views.dialog.BaseDialog;
import com.dalrevex.sdk.webview.WebViewDialogManager;

import java.util.ArrayList;
import java.util.List;

public class EUStorage {
    /**
     * Non-null from creation until the dialog's dismiss listener resets it, so a non-null value
     * means a dialog has been built and not yet dismissed.
     */
    private static BaseDialog dialog;

    /**
     * Must run before the web view can fire the consent action, because the action is registered
     * here. That action calls requestConsentData with updatePage true, which forces the dialog
     * open.
     */
    public static void init(Application application, Activity activity, Dispatcher<JsonObject> dispatcher) {
        WebViewDialogManager.getInstance().setConsentModeAction(new Action() {
            @Override
            public void run() throws Throwable {
                Logger.print("SDKBase - run - getConsentModeStatus");
                // Prefers the activity currently tracked by AppLifecycleMonitor, since the
                // activity given to init may no longer be the current one when the action fires;
                // it falls back to init's activity when none is tracked.
                if (AppLifecycleMonitor.getInstance().getActivity() != null) {
                    requestConsentData(application, AppLifecycleMonitor.getInstance().getActivity(), true, dispatcher);
                } else {
                    requestConsentData(application, activity, true, dispatcher);
                }
            }
        });
        // This first request uses updatePage false, so it is the only call from init that can
        // track the open event and initialize advertising.
        requestConsentData(application, activity, false, dispatcher);
    }

    /**
     * 请求统一的欧盟地区个人信息收集数据
     */
    public static void requestConsentData(Context context, Activity activity, boolean updatePage, Dispatcher<JsonObject> dispatcher) {
        // updatePage separates the first request (false), which ends by initializing the ad
        // plugins, from a web-view re-request (true), which forces the dialog and does not
        // initialize them itself.
        HttpClient.getInstance().getConsentModeData(new DispatcherCallback<UnionConsentData>() {
            @Override
            public void onSuccess(String message, UnionConsentData data) {
                if (data != null) {
                    // Recorded before any branch runs; the null-data, failure and error paths
                    // never set it.
                    CommonStorage.inEu = data.inEu;
                    if (data.inEu == 1) {//非GDPR地区
                        PluginAppsFlyer.getInstance().startNonGDPRUser(activity);
                        Device.setIsGrantedAdStorage(true);
                        Device.setIsGrantedAnalyticsStorage(true);
                        PluginFirebase.getInstance().setInitConsent(context);
                        LogManager.getInstance().updateUploadInstalls(context, new InstallLog(context));
                        if (!updatePage) {//首次请求需要初始化广告插件
                            PluginManager.getInstance().initPluginAdvertising(activity, dispatcher);
                        } else {
                            // A re-request in this region has no dialog to show, so the user only
                            // gets a toast.
                            Toaster.show(activity, "Regional anomaly, please try later.");
                        }
                    } else {
                        List<ConsentModeItemRequest> items = new ArrayList<>();
                        if (data.contentInfo != null && data.contentInfo.contentSetting != null && data.contentInfo.contentSetting.contentSettingList != null) {
                            for (UnionContentSettingItemInfo detailItem : data.contentInfo.contentSetting.contentSettingList) {
                                // Each setting becomes a (type, button value) item.
                                // Integer.parseInt throws NumberFormatException for a non-numeric
                                // itemButton, which ends onSuccess at this point.
                                items.add(new ConsentModeItemRequest(detailItem.type, Integer.parseInt(detailItem.itemButton)));
                            }
                            // Consent goes to PluginFirebase only when the whole
                            // contentSettingList path is non-null; otherwise items stays empty and
                            // is still passed on below.
                            PluginFirebase.getInstance().setConsent(activity.getApplicationContext(), items);
                        }
                        if (updatePage) {
                            data.showWin = 2;//更新页面的时候，强制弹出弹窗
                        }
                        data.updatePage = updatePage;
                        if (data.showWin == 2) {
                            // The open event is tracked only on the first request and only when
                            // showTimes is 0, so a forced re-show from the web view is not
                            // counted.
                            if (!updatePage && data.showTimes == 0) {
                                SDKTrackManager.getInstance().trackParamOnlyLog(context, "google-consentmode-open");
                            }
                            // When status is 2, nothing is started here. Any other status starts
                            // PluginAppsFlyer in GDPR mode with an empty item list before the
                            // dialog opens.
                            if (data.afDataReturnStatus != 2) {//用户未授权
                                PluginAppsFlyer.getInstance().startGDPRUser(activity, new ArrayList<>());
                            }
                            // A dialog still alive from an earlier request is reused. Its dismiss
                            // listener keeps the activity and updatePage of the call that built
                            // it, so reusing it from the web view does not change what runs on
                            // dismiss.
                            if (dialog == null) {
                                // createDialog picks the dialog type. The Consumer runs when the
                                // user confirms and posts the chosen settings, and the post's
                                // outcome is only logged.
                                dialog = createDialog(activity, data, updatePage, new Consumer<ConsentModeRequest>() {
                                    @Override
                                    public void accept(ConsentModeRequest request) throws Throwable {
                                        //用户点击确定后
                                        HttpClient.getInstance().postConsentModeSetting(request, new DispatcherCallback<None>() {
                                            @Override
                                            public void onSuccess(String message, None data) {
                                                Logger.print("ConsentModeDialog - onSuccess", data);
                                            }

                                            @Override
                                            public void onFailure(int errCode, String message) {
                                                Logger.print("ConsentModeDialog - onFailure", message);
                                            }

                                            @Override
                                            public void onError(Exception e) {
                                                Logger.print("ConsentModeDialog - onFailure", e);
                                            }
                                        });
                                    }
                                });
                                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // Clearing the static field lets the next request build a
                                        // fresh dialog.
                                        EUStorage.dialog = null;
                                        if (!updatePage) {//首次请求需要初始化广告插件
                                            // Advertising initialization waits for the dialog to
                                            // close, so on the first request the ad plugins start
                                            // only after the user has left the dialog.
                                            PluginManager.getInstance().initPluginAdvertising(activity, dispatcher);
                                        }
                                    }
                                });
                            }
                            // If the dialog is already on screen, the new data is pushed into it
                            // instead of showing a second window.
                            if (!dialog.isShowing()) {
                                dialog.show();
                            } else {
                                if (dialog instanceof ConsentModeSimpleDialog) {
                                    ((ConsentModeSimpleDialog) dialog).setData(data);
                                } else if (dialog instanceof ConsentModeDialog) {
                                    ((ConsentModeDialog) dialog).setData(data);
                                }
                            }
                        } else {
                            // With no dialog, the parsed consent items reach startGDPRUser only
                            // when status is 2; for example, status 1 starts it with an empty
                            // list.
                            if (data.afDataReturnStatus == 2) {//用户已授权
                                PluginAppsFlyer.getInstance().startGDPRUser(activity, items);
                            } else {
                                PluginAppsFlyer.getInstance().startGDPRUser(activity, new ArrayList<>());
                            }
                            if (!updatePage) {//首次请求需要初始化广告插件
                                PluginManager.getInstance().initPluginAdvertising(activity, dispatcher);
                            }
                        }
                    }
                } else {//非GDPR地区
                    // Unlike the inEu == 1 branch, a null payload skips
                    // PluginFirebase.setInitConsent and CommonStorage.inEu, and it starts the
                    // non-GDPR user even on a re-request.
                    PluginAppsFlyer.getInstance().startNonGDPRUser(activity);
                    Device.setIsGrantedAdStorage(true);
                    Device.setIsGrantedAnalyticsStorage(true);
                    LogManager.getInstance().updateUploadInstalls(context, new InstallLog(context));
                    if (!updatePage) {//首次请求需要初始化广告插件
                        PluginManager.getInstance().initPluginAdvertising(activity, dispatcher);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                // Failure falls back to defaults: both storage grants are turned on and installs
                // are uploaded on every call, while the plugin start and advertising
                // initialization run only on the first request.
                if (!updatePage) {
                    PluginAppsFlyer.getInstance().startNonGDPRUser(activity);//首次请求需要启动Af
                }
                Device.setIsGrantedAdStorage(true);
                Device.setIsGrantedAnalyticsStorage(true);
                LogManager.getInstance().updateUploadInstalls(context, new InstallLog(context));
                if (!updatePage) {//首次请求需要初始化广告插件
                    PluginManager.getInstance().initPluginAdvertising(activity, dispatcher);
                }
            }

            @Override
            public void onError(Exception e) {
                // Same steps as onFailure, here for an exception raised by the request.
                if (!updatePage) {
                    PluginAppsFlyer.getInstance().startNonGDPRUser(activity);//首次请求需要启动Af
                }
                Device.setIsGrantedAdStorage(true);
                Device.setIsGrantedAnalyticsStorage(true);
                LogManager.getInstance().updateUploadInstalls(context, new InstallLog(context));
                if (!updatePage) {//首次请求需要初始化广告插件
                    PluginManager.getInstance().initPluginAdvertising(activity, dispatcher);
                }
            }
        });
    }

    private static BaseDialog createDialog(Activity activity, UnionConsentData data, boolean updatePage, Consumer<ConsentModeRequest> action) {
        // The simple dialog is only for the first request with popType 1. For example, popType 1
        // with updatePage true, or any other popType, gets the full ConsentModeDialog.
        if (data.popType == 1 && !updatePage) {
            return new ConsentModeSimpleDialog(activity, data, action);
        } else {
            return new ConsentModeDialog(activity, data, action);
        }
    }
}
