/*
 * Implements the SDK's public API on top of QuickLogin. It turns game calls into plugin calls,
 * HttpClient requests, WebView pages and tracking events, and reports results through Dispatcher
 * callbacks. Setup has two steps: applicationOnCreate wires process-wide services and an
 * AppLifecycleMonitor listener, then initSDK finishes Activity-level setup and sets isInit when
 * its callback succeeds; initSDK runs applicationOnCreate itself if the host skipped it. Purchases
 * go from purchase through pstCheck to the fallback, alternate, web top-up or PST page, and each
 * attempt is tracked with a chain id kept in CommonStorage. doApi is a JSON bridge for native code
 * that dispatches by name and answers through the native callBack via doCallback.
 */
package com.dalrevex.sdk.base.api;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.util.Util;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.dalrevex.sdk.CrashManager;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.base.channel.ChannelManager;
import com.dalrevex.sdk.base.event.SDKTrackManager;
import com.dalrevex.sdk.base.log.InstallLog;
import com.dalrevex.sdk.base.log.InstallManager;
import com.dalrevex.sdk.base.plugin.PluginAdjust;
import com.dalrevex.sdk.base.plugin.PluginAdmob;
import com.dalrevex.sdk.base.plugin.PluginApplovin;
import com.dalrevex.sdk.base.plugin.PluginAppsFlyer;
import com.dalrevex.sdk.base.plugin.PluginFacebook;
import com.dalrevex.sdk.base.plugin.PluginFirebase;
import com.dalrevex.sdk.base.plugin.PluginManager;
import com.dalrevex.sdk.base.plugin.PluginPlayGames;
import com.dalrevex.sdk.base.plugin.PluginTopOn;
import com.dalrevex.sdk.base.plugin.PluginVK;
import com.dalrevex.sdk.base.storage.EUStorage;
import com.dalrevex.sdk.bean.GooglePurchase;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.PstResult;
import com.dalrevex.sdk.bean.UnionConfig;
import com.dalrevex.sdk.bean.UnionConstants;
import com.dalrevex.sdk.bean.UnionEventParams;
import com.dalrevex.sdk.bean.UnionFileInfo;
import com.dalrevex.sdk.bean.UnionIpInfo;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.bean.UnionPlayer;
import com.dalrevex.sdk.bean.UnionProgress;
import com.dalrevex.sdk.bean.UnionQuestionnaire;
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.bean.UnionRoleBaseRequest;
import com.dalrevex.sdk.bean.UnionShareData;
import com.dalrevex.sdk.bean.UnionShareInfo;
import com.dalrevex.sdk.bean.UnionSku;
import com.dalrevex.sdk.bean.UnionStatus;
import com.dalrevex.sdk.bean.UnionTranslate;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.bean.UnionVersion;
import com.dalrevex.sdk.common.interfaces.AdListener;
import com.dalrevex.sdk.common.interfaces.AdLoadListener;
import com.dalrevex.sdk.common.interfaces.AuthDispatcherSuccess;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherAllCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.common.interfaces.UnionListener;
import com.dalrevex.sdk.common.utils.AppUtils;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.common.utils.Clazz;
import com.dalrevex.sdk.common.utils.ClickLocker;
import com.dalrevex.sdk.common.utils.Device;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.common.utils.MetaData;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.common.utils.SDKUtils;
import com.dalrevex.sdk.common.utils.Toaster;
import com.dalrevex.sdk.common.utils.permission.AppSettingDialogFragment;
import com.dalrevex.sdk.common.utils.permission.Permissions;
import com.dalrevex.sdk.common.utils.permission.RationaleDialogFragment;
import com.dalrevex.sdk.db.DataRepository;
import com.dalrevex.sdk.event.HeartbeatLogManager;
import com.dalrevex.sdk.event.LogManager;
import com.dalrevex.sdk.event.SDKEventManager;
import com.dalrevex.sdk.event.SDKLogManager;
import com.dalrevex.sdk.feature.ActivityIntent;
import com.dalrevex.sdk.feature.FeatureLaunch;
import com.dalrevex.sdk.feature.LoginFloatViewManager;
import com.dalrevex.sdk.feature.SandboxFloatDragView;
import com.dalrevex.sdk.functions.Action;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.bean.Resp;
import com.dalrevex.sdk.http.callback.DispatcherWithLoading;
import com.dalrevex.sdk.http.request.BindAccountRequest;
import com.dalrevex.sdk.http.request.ChangePasswordRequest;
import com.dalrevex.sdk.http.request.CheckPstRequest;
import com.dalrevex.sdk.http.request.ForgotPasswordRequest;
import com.dalrevex.sdk.http.request.GamePointLog;
import com.dalrevex.sdk.http.request.GetAnnouncementDetail;
import com.dalrevex.sdk.http.request.GetAnnouncementList;
import com.dalrevex.sdk.http.request.LoginWithBindThird;
import com.dalrevex.sdk.http.request.OnlyBindThird;
import com.dalrevex.sdk.http.request.QuestionnaireRequest;
import com.dalrevex.sdk.http.request.SendCodeBody;
import com.dalrevex.sdk.http.request.SetCloudCustomData;
import com.dalrevex.sdk.http.request.ShareConfigData;
import com.dalrevex.sdk.http.request.SignInAccountBody;
import com.dalrevex.sdk.http.request.SignInWithThird;
import com.dalrevex.sdk.http.request.ThirdSignInRequest;
import com.dalrevex.sdk.http.request.TranslateInfo;
import com.dalrevex.sdk.http.request.UpdateVersion;
import com.dalrevex.sdk.http.request.UploadRoleInfo;
import com.dalrevex.sdk.http.utils.HeaderFactory;
import com.dalrevex.sdk.http.utils.netdiagnosis.NetDiag;
import com.dalrevex.sdk.http.utils.netdiagnosis.storage.NetDiagStorage;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.pst.Pst;
import com.dalrevex.sdk.pst.ui.PstActivity;
import com.dalrevex.sdk.share.ShareLinkPicture;
import com.dalrevex.sdk.share.SharePicture;
import com.dalrevex.sdk.storage.CommonStorage;
import com.dalrevex.sdk.storage.ConfigStorage;
import com.dalrevex.sdk.storage.LanguageStorage;
import com.dalrevex.sdk.storage.UIDataStorage;
import com.dalrevex.sdk.view.dialog.AgeSelectDialog;
import com.dalrevex.sdk.view.dialog.UnionPrivacyPolicyDialog;
import com.dalrevex.sdk.view.dialog.UnionPstResultDialog;
import com.dalrevex.sdk.view.dialog.UnionUpdateAppDialog;
import com.dalrevex.sdk.views.ViewManager;
import com.dalrevex.sdk.webview.WebViewDialogManager;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Most public methods here follow one shape. They log the call, pass an allowClick gate on the
 * shared locker, and check config or login (a failed check shows a Toast). Then they hand the work
 * to HttpClient, a plugin or FeatureLaunch, usually with the caller's dispatcher wrapped in
 * DispatcherWithLoading. When the gate or a check fails, the method usually returns without
 * calling the dispatcher, so callers should not always expect a reply.
 */
public class SDKBase extends QuickLogin implements SDKApi {

    /**
     * Starts false and becomes true only in initSDK's initCallback.onSuccess. initSDK sets it back
     * to false at the start of each call, so a re-init reads as not initialized until the new
     * success arrives. signIn fails with -1 while it is false, onActivityResult ignores all
     * results, and getInfo reports it as sdk_init_status "1" or "0".
     */
    public boolean isInit;
    /**
     * Pending one-shot reply for the app-settings screen. showAppSettingDialog sets it;
     * onActivityResult fires it for REQUEST_CODE_APP_SETTING_PERMISSION and then sets it to null.
     * A second showAppSettingDialog before that result replaces the earlier pending dispatcher.
     */
    private Dispatcher<None> appSettingDispatcher;
    /**
     * Callbacks from the most recent requestPermissions call. onRequestPermissionsResult passes
     * them to Permissions and then clears the field, so only one outstanding request is tracked at
     * a time. A newer request overwrites an older one that has not been answered yet.
     */
    private Permissions.PermissionCallbacks permissionCallbacks;

    // 防快速点击
    protected final ClickLocker locker = new ClickLocker(800L);

    /**
     * 由于流程问题，在 Application 阶段需要初始化的流程，必须要提前初始化
     */
    public boolean isApplicationInit;

    /**
     * Returns an empty string in this class. initSDK throws at its version check when the result
     * is empty, and that check ends in an init failure reported through initCallback. Device.init,
     * getInfo("sdk_version") and the doApi getSdkVersion reply also use this value.
     */
    @Override
    public String getSdkVersion() {
        return "";
    }

    /**
     * Prepares process-wide pieces before any Activity-level work: the lifecycle monitor and its
     * listener, plugin application init, the HTTP client, device info, crash handling, config and
     * UI storage, and install reporting. A null context sets isApplicationInit to false and
     * returns, so a later initSDK calls this again with its Application. isApplicationInit becomes
     * true only after all of these steps return.
     */
    @Override
    public void applicationOnCreate(Context context) {
        Logger.print("Method - applicationOnCreate", context);
        if (context == null) {
            isApplicationInit = false;
            return;
        }
        // Debug logging is switched on or off from the sandbox flag in the manifest meta-data.
        // This happens first, so later Logger.print calls in this method follow it.
        Logger.setDebugModel(MetaData.getInstance(context).isSandbox());

        // The application context is cast to Application because the lifecycle monitor needs one.
        // The anonymous listener below captures app for its tracking calls, so those calls do not
        // keep any Activity alive.
        Application app = (Application) context.getApplicationContext();

        // 初始化 App 生命周期监听器
        AppLifecycleMonitor.getInstance().init(app);
        // 添加全局生命周期回调
        AppLifecycleMonitor.getInstance().addListener(new AppLifecycleMonitor.SimpleAppLifecycleListener() {
            // Moves to the foreground or background are only logged. The may-be-killed and
            // low-memory callbacks below also send a tracking event through SDKLogManager, with
            // app as the context.
            @Override
            public void onAppForeground() {
                Logger.print("SDKBase - onAppForeground", "应用进入前台");
            }

            @Override
            public void onAppBackground() {
                Logger.print("SDKBase - onAppBackground", "应用进入后台");
            }

            @Override
            public void onAppMayBeKilled() {
                Logger.print("SDKBase - onAppMayBeKilled", "应用可能被杀死，需要紧急保存数据！");
                SDKLogManager.getInstance().with(app, "sdk_app_may_be_killed").track();
            }

            @Override
            public void onLowMemory() {
                Logger.print("SDKBase - onLowMemory", "内存严重不足，需要释放资源");
                SDKLogManager.getInstance().with(app, "sdk_app_low_memory").track();
            }

            @Override
            public void onTrimMemory(int level) {
                Logger.print("SDKBase - onTrimMemory", "内存紧张，级别: " + level);
            }

            // These per-Activity callbacks come from the monitor rather than from the host's onXxx
            // forwarding methods. They drive Play Games, Adjust, LogManager and the heartbeat
            // manager for whichever Activity the monitor reports.
            @Override
            public void onActivityCreated(android.app.Activity activity) {
                PluginPlayGames.getInstance().onCreate(activity);
            }

            // Resume is paired with pause for Adjust, and with stop for LogManager and the
            // heartbeat manager. Keep the pairs together when adding or moving a hook.
            @Override
            public void onActivityResumed(android.app.Activity activity) {
                PluginAdjust.getInstance().onResume(activity);
                LogManager.getInstance().onResume(activity);
                HeartbeatLogManager.getInstance().onResume(activity);
            }

            @Override
            public void onActivityPaused(android.app.Activity activity) {
                PluginAdjust.getInstance().onPause(activity);
            }

            @Override
            public void onActivityStopped(android.app.Activity activity) {
                LogManager.getInstance().onStop(activity);
                HeartbeatLogManager.getInstance().onStop(activity);
            }

            @Override
            public void onActivityDestroyed(android.app.Activity activity) {
                PluginPlayGames.getInstance().onDestroy(activity);
                HeartbeatLogManager.getInstance().onDestroy(activity);
            }

            @Override
            public void onActivityStarted(android.app.Activity activity) {
            }

        });

        // At this stage PluginManager gets a null callback. The Activity-level init in initSDK
        // supplies initCallback later.
        PluginManager.getInstance().initApplication(context, null);
        HttpClient.getInstance().init();
        // Device is given getSdkVersion() at this point, so a subclass version string is already
        // in effect when device info is first built.
        Device.init(context, this.getSdkVersion());
        // Pls don't move
        CrashManager.getInstance().init(context);
        ConfigStorage.getInstance().init(context);
        UIDataStorage.init(context);
        // This branch only logs which kind of context was passed (FragmentActivity, Activity or
        // other ContextWrapper) and changes no state.
        if (Util.isOnMainThread()) {
            if (context instanceof FragmentActivity) {
                Logger.print("SDKBase", "applicationOnCreate", "FragmentActivity");
            } else if (context instanceof Activity) {
                Logger.print("SDKBase", "applicationOnCreate", "Activity");
            } else if (context instanceof ContextWrapper) {
                if (((ContextWrapper) context).getBaseContext().getApplicationContext() != null) {
                    Logger.print("SDKBase", "applicationOnCreate", "ContextWrapper");
                }
            }

        }
        //上报install
        InstallManager.getInstance().init(context);
        // Set last, so an exception in any earlier step leaves the flag false and makes initSDK
        // rerun this method.
        isApplicationInit = true;
    }

    /**
     * Must run on the main thread; otherwise the dispatcher gets failure -1 at once and nothing
     * else runs. The result reaches the caller only through initCallback.
     * PluginManager.initActivity and initPluginAdvertising receive initCallback, or EUStorage.init
     * receives it on the EU path. An exception thrown inside the try is turned into failure -1
     * whose message is the exception's message.
     */
    @Override
    public void initSDK(Application application, Activity activity, Dispatcher<JsonObject> dispatcher) {
        Logger.print("Method - initSDK", application, activity, dispatcher);
        isInit = false;

        // Checked before the try block, so this failure bypasses initCallback and is not tracked
        // as sdk_init_failure.
        if (!SDKUtils.isMainThread()) {
            DispatcherManager.getInstance().onFailure(dispatcher, -1, "初始化失败: " + "Please call this method in the main thread");
            return;
        }

        // UI 初始化回调
        DispatcherCallback initCallback = new DispatcherCallback<JsonObject>() {

            // This is the only place isInit becomes true. It tracks sdk_init_success before
            // forwarding msg and data to the caller's dispatcher.
            @Override
            public void onSuccess(String msg, JsonObject data) {
                isInit = true;
                Logger.print("SDKBase - initSDK - onSuccess", isInit);
                SDKLogManager.getInstance().with(activity, "sdk_init_success").track();
                DispatcherManager.getInstance().onSuccess(dispatcher, msg, data);
            }

            // Failure and error both track an event that carries the code or message, then forward
            // unchanged to the caller.
            @Override
            public void onFailure(int resultCode, String msg) {
                Logger.print("SDKBase - initSDK - onFailure", resultCode, msg);
                SDKLogManager.getInstance().with(activity, "sdk_init_failure").failure(resultCode, msg).track();
                DispatcherManager.getInstance().onFailure(dispatcher, resultCode, msg);
            }

            @Override
            public void onError(Exception e) {
                Logger.print("SDKBase - initSDK - onError", e);
                SDKLogManager.getInstance().with(activity, "sdk_init_error").error(e.getMessage()).track();
                DispatcherManager.getInstance().onError(dispatcher, e);
            }
        };

        try {
            Logger.print("Method - initSDK", "com.dalrevex.sdk.core", "4.1.24", " SDK Version", this.getSdkVersion());

            SDKLogManager.getInstance().with(activity, "sdk_init_start").track();

            // 记录第一次启动时间
            long firstOpenDate = Cache.getInstance().getFileCache(activity).readLong(UnionConstants.CACHE_KEY_FIRST_OPEN_DATE);
            // A write happens only when the stored value is negative. Once a timestamp in seconds
            // is saved, later launches keep the first value.
            if (firstOpenDate < 0) {
                Cache.getInstance().getFileCache(activity).writeLong(
                        UnionConstants.CACHE_KEY_FIRST_OPEN_DATE, System.currentTimeMillis() / 1000);
            }

            // 记录打开次数
            int openedTimes = Cache.getInstance().getFileCache(activity).readInt(UnionConstants.CACHE_KEY_OPENED_TIMES);
            // Launch counter. A stored value of 0 or below becomes 1, and a stored 4 becomes 5.
            // The last-open time in seconds is overwritten on every init.
            Cache.getInstance().getFileCache(activity).writeInt(
                    UnionConstants.CACHE_KEY_OPENED_TIMES,
                    openedTimes > 0 ? openedTimes + 1 : 1);

            // 记录最后打开时间
            Cache.getInstance().getFileCache(activity).writeLong(
                    UnionConstants.CACHE_KEY_LAST_OPEN_DATE, System.currentTimeMillis() / 1000);

            //检查Webview的多进程
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From Android P, one WebView data directory cannot be shared by several
                // processes. When the current process name differs from the package name, a suffix
                // named after the process is set. An empty process name leaves the default
                // directory.
                String processName = AppUtils.getProcessName(activity);
                String packageName = application.getPackageName();
                //App不在默认进程一定要设置
                if (!TextUtils.isEmpty(processName) && !packageName.equals(processName)) {
                    //判断不等于默认进程的名称 设置目录后缀
                    WebView.setDataDirectorySuffix(processName);
                }
            }

            // Covers hosts that never called applicationOnCreate from their Application class. The
            // Application passed to initSDK is used as the context.
            if (!isApplicationInit) {
                Logger.print("SDKBase", "initSDK", "to run applicationOnCreate");
                applicationOnCreate(application);
            }
            //上报缓存的安装数据
            InstallManager.getInstance().uploadInstalls(application);
            // The version check comes after the cache writes, the WebView suffix and
            // applicationOnCreate, so those still take effect when it fails. The
            // IllegalArgumentException lands in the catch below as a -1 failure.
            String version = this.getSdkVersion();
            if (version.isEmpty()) {
                throw new IllegalArgumentException("SDK version is not set");
            }

            //检查事件销是否启用新事件打点
            if (SDKEventManager.getInstance().newTrackEventEnable()) {
                //初始化打点事件的HTTP
                SDKEventManager.getInstance().init(activity);
            }

            // 初始化 APP 数据库
            FeatureLaunch.loadAppDatabase(application.getApplicationContext());
            //WAM 包设置设备 ID
            if (MetaData.getInstance(activity).isWamGb()) {
                Device.setEfunDeviceId();
            }

            // 初始化 Activity 第三方
            PluginManager.getInstance().initActivity(activity, initCallback);
            // 预加载 广告
            PluginManager.getInstance().preLoad(application);

            // 开始或跳过上报心跳日志
            HeartbeatLogManager.getInstance().startOrSkipUploadHeartbeatLogs(activity);

            // 设置登录成功后关联三方 ID
            AuthManager.setLoginSuccessDispatcher(new AuthDispatcherSuccess<UnionUser>() {
                // Registered again on every initSDK call. After a login that carries an auth URL,
                // it links third-party IDs to the user ID. It uses the Activity captured by
                // initSDK, or the monitor's current Activity when that captured reference is null.
                @Override
                public void onSuccess(String msg, String authUrl, UnionUser data) {
                    Logger.print("Method - setLoginSuccessDispatcher onSuccess", "onSuccess url: " + msg + " _ " + authUrl + " -- " + data);
                    if (activity != null) {
                        PluginManager.getInstance().relationThirdId(activity, authUrl, data.getUserId());
                    } else if (AppLifecycleMonitor.getInstance().getAppContext() != null) {
                        PluginManager.getInstance().relationThirdId(AppLifecycleMonitor.getInstance().getActivity(), authUrl, data.getUserId());
                    }
                }

                // The overload without an auth URL only logs; no ID linking happens on this path.
                @Override
                public void onSuccess(String msg, UnionUser data) {
                    Logger.print("Method - setLoginSuccessDispatcher onSuccess", "onSuccess: " + msg + " _ " + data);
                }

            });

            // Any UNION_EU_TYPE other than "1", including a missing value, grants ad and analytics
            // storage and starts the advertising plugins at once. The value "1" hands consent and
            // plugin startup to EUStorage, which gets initCallback instead.
            String euType = MetaData.getInstance(activity).getValue("UNION_EU_TYPE");
            //欧盟 GDPR 配置之行流程
            if (TextUtils.isEmpty(euType) || !TextUtils.equals(euType, "1")) {
                //设置默认可收集信息
                Device.setIsGrantedAdStorage(true);
                Device.setIsGrantedAnalyticsStorage(true);
                LogManager.getInstance().updateUploadInstalls(application, new InstallLog(application));
                // 广告 三方插件 初始化
                PluginManager.getInstance().initPluginAdvertising(activity, initCallback);
            } else {
                EUStorage.init(application, activity, initCallback);
            }

            // The update check runs on both consent paths. Only onSuccess is overridden, so
            // request failures produce no UI and no callback to the game.
            HttpClient.getInstance().updateApp(new UpdateVersion(Device.get(Device.Info.VERSION_CODE)), new DispatcherSuccess<UnionVersion>() {

                @Override
                public void onSuccess(String msg, UnionVersion data) {
                    // Only updateType 1 or 2 shows the update dialog; null data and any other type
                    // are ignored.
                    if (data != null && (data.updateType == 1 || data.updateType == 2)) {
                        new UnionUpdateAppDialog(activity, data).show();
                    }
                }
            });
            //清空网络诊断缓存
            NetDiagStorage.getInstance(activity).clear();

            // 初始化网络诊断
            new Handler().postDelayed(new Runnable() {
                // postDelayed with 1000 waits one second on the looper of the calling thread,
                // which is the main thread because of the check at the top. By then the diagnosis
                // cache cleared just above is empty.
                @Override
                public void run() {
                    NetDiag.getInstance().initNetDiagnosis(activity);
                }
            }, 1000);

            // 执行下次启动时触发的 activity
            ActivityIntent.executeIntent(activity);

            // The sandbox float view is added in sandbox builds and removed otherwise, so a float
            // left from an earlier init does not stay in a non-sandbox run.
            if (MetaData.getInstance(activity).isSandbox()) {
                SandboxFloatDragView.get().add();
            } else {
                SandboxFloatDragView.get().remove();
            }
        } catch (Exception e) {
            // Exceptions go through initCallback, so they are tracked as sdk_init_failure before
            // they reach the caller's dispatcher.
            DispatcherManager.getInstance().onFailure(initCallback, -1, "初始化失败: " + e.getMessage());
        }
    }

    /**
     * Returns the given context unchanged; only the call is logged.
     */
    @Override
    public Context attachBaseContext(Context context) {
        Logger.print("Method - attachBaseContext", context);
        return context;
    }

    /**
     * The host's Activity lifecycle forwarding reaches only ChannelManager. Plugin lifecycle is
     * driven separately by the AppLifecycleMonitor listener registered in applicationOnCreate.
     */
    @Override
    public void onStart(Activity activity) {
        Logger.print("Method - onStart", activity);
        ChannelManager.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Logger.print("Method - onResume", activity);
        ChannelManager.getInstance().onResume(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Logger.print("Method - onRestart", activity);
        ChannelManager.getInstance().onRestart(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Logger.print("Method - onPause", activity);
        ChannelManager.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Logger.print("Method - onStop", activity);
        ChannelManager.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Logger.print("Method - onDestroy", activity);
        ChannelManager.getInstance().onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Logger.print("Method - onNewIntent", activity);
        ChannelManager.getInstance().onNewIntent(activity, intent);
    }

    /**
     * Ignores all results until init has succeeded. After that, each result goes to the plugins,
     * the WebView dialogs and the channel first. The PST and app-settings request codes then get
     * extra handling below.
     */
    @Override
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.print("Method - onActivityResult", requestCode, resultCode, data);
        if (!this.isInit) {
            return;
        }

        // 三方插件回调
        PluginManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        // WebView 回调
        WebViewDialogManager.getInstance().onActivityResult(requestCode, resultCode, data);

        //渠道回调
        ChannelManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);

        // A PST result with RESULT_CODE_PST either completes the dispatcher that pstHelper stored
        // in Pst, or shows a result dialog on Pst's stored Activity. Other result codes for this
        // request code do nothing more here.
        if (requestCode == UnionConstants.REQUEST_CODE_PST) {
            if (resultCode == UnionConstants.RESULT_CODE_PST) {
                String gameId = MetaData.getInstance(activity).getGameId();
                // Only the game IDs 10001 and 10063 get the result dialog; every other non-empty
                // or empty game ID completes the stored dispatcher.
                if (!TextUtils.isEmpty(gameId) && (gameId.equals("10001") || gameId.equals("10063"))) {
                    UnionPstResultDialog unionPstResultDialog = new UnionPstResultDialog(Pst.getActivity());
                    unionPstResultDialog.show();
                } else {
                    DispatcherManager.getInstance().onComplete(Pst.getDispatcher());
                }
            }
        } else if (requestCode == UnionConstants.REQUEST_CODE_APP_SETTING_PERMISSION) {
            // Returning from the settings screen reports success whatever the user did there. The
            // dispatcher set in showAppSettingDialog rechecks the permissions to choose between
            // granted and denied.
            DispatcherManager.getInstance().onSuccess(appSettingDispatcher, "success", new None());
            appSettingDispatcher = null;
        }

    }

    /**
     * Hands the stored callbacks to Permissions, then clears them so a later unrelated result is
     * not delivered to an old caller.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.print("Method - onRequestPermissionsResult", requestCode, permissions, grantResults);
        Permissions.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionCallbacks);
        permissionCallbacks = null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Logger.print("Method - onWindowFocusChanged", hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        Logger.print("Method - onAttachedToWindow");
    }

    @Override
    public void onDetachedFromWindow() {
        Logger.print("Method - onDetachedFromWindow");
    }

    /**
     * Records the action, the coordinates and the wall-clock time of each touch in the heartbeat
     * manager. Unlike the other hooks it does not call Logger.
     */
    @Override
    public void dispatchTouchEvent(Activity activity, MotionEvent ev) {
        HeartbeatLogManager.getInstance().saveMotionEvent(ev.getAction(), ev.getX(), ev.getY(), System.currentTimeMillis());
    }

    /**
     * Returns ChannelManager's answer, so the channel decides whether the key event counts as
     * handled.
     */
    @Override
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        Logger.print("Method - onKeyDown", activity, keyCode, event);

        return ChannelManager.getInstance().onKeyDown(activity, keyCode, event);
    }


    /**
     * Stores the listener in DispatcherManager, the same object that delivers the dispatcher
     * replies used throughout this class.
     */
    @Override
    public void setUnionListener(UnionListener listener) {
        Logger.print("Method - setUnionListener", listener);
        DispatcherManager.getInstance().setUnionListener(listener);
    }

    // 内购类
    @Override
    public void getProductIdDetails(final Activity activity, List<String> skuList, Dispatcher<Map<String, UnionSku>> dispatcher) {
        Logger.print("Method - getProductIdDetails", activity, skuList, dispatcher);

    }

    @Override
    public void getProductIdDetails(final Activity activity, List<String> skuList, boolean disableLoading, Dispatcher<Map<String, UnionSku>> dispatcher) {
        Logger.print("Method - getProductIdDetails", activity, skuList, disableLoading, disableLoading);

    }

    /**
     * Quick login. It returns without any callback when CommonStorage.ignoreSignIn is set or the
     * locker refuses, and fails with -1 before init has succeeded. With a stored access token it
     * signs in with that token; without one it calls the inherited defaultLogin with the same
     * dispatcher.
     */
    @Override
    public void signIn(final Activity activity, final Dispatcher<UnionUser> iDispatcherCallback) {
        Logger.print("Method - signIn", activity, iDispatcherCallback);

        //如果调用了注销，就不继续下面的方法
        if (CommonStorage.ignoreSignIn) {
            Logger.print("SDKBase", "signIn", "账号注销了，忽略快捷登录");
            return;
        }

        // Checked after ignoreSignIn, so an account that has logged out gets no callback at all,
        // not even this failure.
        if (!this.isInit) {
            DispatcherManager.getInstance().onFailure(iDispatcherCallback, -1, "请在SDK初始化回调成功后再调用此接口");
            return;
        }

        if (locker.allowClick("signIn")) {
            // 打点
            SDKTrackManager.getInstance().trackEvent(activity, "sdk_login_start");
            if (AuthManager.accessTokenIsExist(activity)) {
                DispatcherCallback dispatcherCallback = new DispatcherCallback<UnionUser>() {
                    @Override
                    public void onSuccess(String msg, UnionUser data) {
                        // A newly created account also tracks a register event before the usual
                        // login-success event.
                        if (data.isCreate()) {
                            // 打点
                            SDKTrackManager.getInstance().trackRegisterEvent(activity);
                        }
                        // 打点
                        SDKTrackManager.getInstance().trackEvent(activity, "sdk_login_success");
                        // 触发快捷登录的回调
                        DispatcherManager.getInstance().onSuccess(iDispatcherCallback, msg, data);

                        // Arms the one-time silent reward that trackRole uses and then clears, so
                        // rewards run once per successful quick login.
                        CommonStorage.canSilentReward = true;

                        // 审核状态为 2 或 UNION_LOGIN_FLOAT_TYPE 为 1 的包，不显示浮窗
                        if (((ConfigStorage.getInstance().getCfg() == null) || (ConfigStorage.getInstance().getCfg() != null && ConfigStorage.getInstance().getCfg().getReviewStatus() != 2))
                                && !TextUtils.equals(MetaData.getInstance(activity).getValue("UNION_LOGIN_FLOAT_TYPE"), "1")) {
                            // A missing config counts as not under review, so the float is shown
                            // unless UNION_LOGIN_FLOAT_TYPE is "1". Review status 2 hides it.
                            LoginFloatViewManager.getInstance().showFloatingView();
                        }

                        // 更新登录记录的 token
                        DataRepository.getInstance(activity).updateLoginRecordToken(data.getUserId(), data.getToken());
                        //获取 pgs code
                        PluginPlayGames.getInstance().getCode(activity, new DispatcherSuccess<String>() {
                            @Override
                            public void onSuccess(String msg, String data) {
                                Log.e("TAG", "onSuccess: " + msg + " - " + data);
                                SDKTrackManager.getInstance().trackParamOnlyLog(activity, "play_games_services_code", "pgs_code", data);
                            }
                        });
                    }

                    // Maps failures by code. Code 101 after a visitor login retries through
                    // defaultLogin and returns without reporting this failure. Code 101 for other
                    // login types, -1 and 1 open the account switch dialog. Codes 1023 and 1050
                    // show msg in a prompt dialog. Apart from the visitor retry, each failure is
                    // tracked and then forwarded.
                    @Override
                    public void onFailure(int resultCode, String msg) {
                        // 游客token失效的时候，提示重新注册，1, -1 根据服务端返回数据，转换错误码
                        String latestLoginType = Cache.getInstance().getFileCache(activity.getApplicationContext()).readString(UnionConstants.CACHE_KEY_LATEST_LOGIN_TYPE);
                        // The latest login type is read from the file cache that signInWithThird
                        // and signInWithAccount write on success.
                        if (resultCode == 101 && TextUtils.equals(latestLoginType, UnionConstants.LOGIN_TYPE_VISITOR)) {
                            defaultLogin(activity, true, iDispatcherCallback);
                            return;
                        } else if (resultCode == 101 || resultCode == -1 || resultCode == 1) {
                            FeatureLaunch.launchAccountSwitchDialog(activity, false, null);
                        } else if (resultCode == 1023 || resultCode == 1050) {
                            // 禁言 or 冻结
                            FeatureLaunch.launchPromptDialog(activity, msg);
                        }

                        SDKTrackManager.getInstance().trackFailureEvent(activity, "sdk_login_failure", resultCode, msg);
                        DispatcherManager.getInstance().onFailure(iDispatcherCallback, resultCode, msg);
                    }

                    @Override
                    public void onError(Exception e) {
                        SDKTrackManager.getInstance().trackFailureEvent(activity, "sdk_login_error", UnionConstants.ERROR_CODE_NETWORK_ERROR, e.getMessage());
                        DispatcherManager.getInstance().onError(iDispatcherCallback, e);
                    }
                };

                // The token request uses the same DispatcherWithLoading wrapper as most network
                // calls here, with the caller's Activity.
                HttpClient.getInstance().signInWithAccessToken(new DispatcherWithLoading(activity, dispatcherCallback));
            } else {
                // Without a stored token the flow goes straight to defaultLogin. The
                // sdk_login_start event has already been tracked at this point.
                defaultLogin(activity, true, iDispatcherCallback);
            }
        }
    }

    /**
     * Login in two stages. A plugin login returns provider JSON to thirdLoginCallback, and a
     * server login turns that JSON into a UnionUser for dispatcherCallback. An unsupported type
     * shows a toast and returns with no callback. type must not be null, because equals is called
     * on it.
     */
    @Override
    public void signInWithThird(final Activity activity, final String type, final Dispatcher<UnionUser> iDispatcherCallback) {
        Logger.print("Method - signInWithThird", activity, type, iDispatcherCallback);
        if (!type.equals("facebook") && !type.equals("google") && !type.equals("pgs") && !type.equals("vk") && !type.equals("apple")) {
            Toaster.show(activity, type + " Login is not support yet");
            return;
        }

        // On success the login type is cached, the caller is answered, and a Play Games server
        // code is requested and tracked separately.
        if (locker.allowClick("signInWithThird")) {
            final DispatcherCallback dispatcherCallback = new DispatcherCallback<UnionUser>() {
                @Override
                public void onSuccess(String msg, UnionUser data) {
                    // 记录最新的登录渠道
                    Cache.getInstance().getFileCache(activity.getApplicationContext()).writeString(UnionConstants.CACHE_KEY_LATEST_LOGIN_TYPE, type);
                    // 触发快捷登录的回调
                    DispatcherManager.getInstance().onSuccess(iDispatcherCallback, msg, data);

                    //获取 pgs code
                    PluginPlayGames.getInstance().getCode(activity, new DispatcherSuccess<String>() {
                        @Override
                        public void onSuccess(String msg, String data) {
                            Log.e("TAG", "onSuccess: " + msg + " - " + data);
                            SDKTrackManager.getInstance().trackParamOnlyLog(activity, "play_games_services_code", "pgs_code", data);
                        }
                    });
                }

                @Override
                public void onFailure(int resultCode, String msg) {
                    DispatcherManager.getInstance().onFailure(iDispatcherCallback, resultCode, msg);
                }

                @Override
                public void onError(Exception e) {
                    DispatcherManager.getInstance().onError(iDispatcherCallback, e);
                }
            };

            // Builds the server request from the plugin JSON. pgs sends {"code":…} and vk sends
            // {"open_id":…} through signInWithBindThird. facebook, google and apple send openId
            // plus openUserInfo through onlyLoginByThird. For example, a pgs code abc becomes
            // {"code":"abc"}.
            final DispatcherCallback thirdLoginCallback = new DispatcherCallback<JsonObject>() {
                @Override
                public void onSuccess(String msg, JsonObject data) {
                    Log.e("TAG", "onSuccess: " + data);
                    if (TextUtils.equals("pgs", type)) {
                        String codeJson = "{\"code\":\"" + data.get("code").getAsString() + "\"}";
                        LoginWithBindThird bindThird = new LoginWithBindThird(type, codeJson);
                        HttpClient.getInstance().signInWithBindThird(bindThird, new DispatcherWithLoading<UnionUser>(activity, dispatcherCallback));
                    } else if (TextUtils.equals("vk", type)) {
                        String openIdJson = "{\"open_id\":\"" + data.get("openId").getAsString() + "\"}";
                        LoginWithBindThird bindThird = new LoginWithBindThird(type, openIdJson);
                        HttpClient.getInstance().signInWithBindThird(bindThird, new DispatcherWithLoading<UnionUser>(activity, dispatcherCallback));
                    } else {
                        String open_id = data.get("openId").getAsString();
                        String openUserInfo = data.get("openUserInfo").getAsString();
                        SignInWithThird bindThird = new SignInWithThird(type, open_id, openUserInfo);
                        HttpClient.getInstance().onlyLoginByThird(bindThird, new DispatcherWithLoading<UnionUser>(activity, dispatcherCallback));
                    }

                }

                // Plugin failures and errors are routed into dispatcherCallback, which forwards
                // them unchanged to the caller.
                @Override
                public void onFailure(int resultCode, String msg) {
                    DispatcherManager.getInstance().onFailure(dispatcherCallback, resultCode, msg);
                }

                @Override
                public void onError(Exception e) {
                    DispatcherManager.getInstance().onError(dispatcherCallback, e);
                }
            };

            // Types that pass the whitelist but are not facebook, vk, google or apple, which
            // leaves only pgs, reach the Play Games default.
            switch (type) {
                case "facebook":
                    PluginFacebook.getInstance().login(activity, thirdLoginCallback);
                    break;
                case "vk":
                    PluginVK.getInstance().login(activity, thirdLoginCallback);
                    break;
                case "google":
                    PluginFirebase.getInstance().login(activity, thirdLoginCallback);
                    break;
                case "apple":
                    PluginFirebase.getInstance().appleLogin(activity, thirdLoginCallback);
                    break;
                default:
                    PluginPlayGames.getInstance().login(activity, thirdLoginCallback);
                    break;
            }
        }
    }

    /**
     * 获取三方信息
     */
    public void signInThirdInfo(final Activity activity, final String type, final Dispatcher<JsonObject> dispatcher) {
        // Returns the raw provider JSON without a server login or locker check. Any type other
        // than facebook, vk or google, including apple, uses the Play Games login.
        switch (type) {
            case "facebook":
                PluginFacebook.getInstance().login(activity, dispatcher);
                break;
            case "vk":
                PluginVK.getInstance().login(activity, dispatcher);
                break;
            case "google":
                PluginFirebase.getInstance().login(activity, dispatcher);
                break;
            default:
                PluginPlayGames.getInstance().login(activity, dispatcher);
                break;
        }
    }

    /**
     * 获取 Facebook 好友列表
     */
    public void getFriendsList(final Activity activity, final Dispatcher<JsonObject> dispatcher) {
        // Goes straight to the Facebook plugin, with no init, login or locker check.
        PluginFacebook.getInstance().getFriendList(activity, dispatcher);
    }

    /**
     * An empty username or password shows a toast and returns without calling the dispatcher. On
     * success the latest login type is stored as account, which the latest_login_type info key and
     * signIn's failure mapping later read. The log line above leaves out the password.
     */
    @Override
    public void signInWithAccount(final Activity activity, String username, String password, final Dispatcher<UnionUser> dispatcher) {
        Logger.print("Method - signInWithAccount", activity, username, dispatcher);
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Toaster.show(activity, "username or password is empty");
            return;
        }

        if (locker.allowClick("signInWithAccount")) {
            final DispatcherCallback dispatcherCallback = new DispatcherCallback<UnionUser>() {
                @Override
                public void onSuccess(String msg, UnionUser data) {
                    // 记录最新的登录渠道
                    Cache.getInstance().getFileCache(activity.getApplicationContext()).writeString(UnionConstants.CACHE_KEY_LATEST_LOGIN_TYPE, UnionConstants.LOGIN_TYPE_ACCOUNT);
                    // 触发快捷登录的回调
                    DispatcherManager.getInstance().onSuccess(dispatcher, msg, data);
                }

                @Override
                public void onFailure(int resultCode, String msg) {
                    DispatcherManager.getInstance().onFailure(dispatcher, resultCode, msg);
                }

                @Override
                public void onError(Exception e) {
                    DispatcherManager.getInstance().onError(dispatcher, e);
                }
            };

            SignInAccountBody signInAccountBody = new SignInAccountBody(username, password);
            // The request body carries the plain username and password; the loading wrapper
            // delivers the result to dispatcherCallback.
            HttpClient.getInstance().loginByUsernameAndPwd(signInAccountBody, new DispatcherWithLoading<UnionUser>(activity, dispatcherCallback));
        }
    }

    /**
     * Only the server logout is sent here. Success, failure and error reach the caller through the
     * DispatcherWithLoading wrapper.
     */
    @Override
    public void logout(final Activity activity, final Dispatcher<None> iDispatcherCallback) {
        Logger.print("Method - logout", activity, iDispatcherCallback);

        if (locker.allowClick("logout")) {
            final DispatcherWithLoading dispatcherWithLoading = new DispatcherWithLoading<None>(activity, iDispatcherCallback);

            // 请求注销
            HttpClient.getInstance().logout(dispatcherWithLoading);
        }
    }

    /**
     * Uses the same plugin-first flow as signInWithThird. The provider data goes to onlyBindThird
     * to attach it to the current account, and the caller's dispatcher receives the server result
     * directly through a loading wrapper. The cached latest login type is not changed here.
     */
    @Override
    public void bindWithThird(final Activity activity, String type, final Dispatcher<UnionUser> iDispatcherCallback) {
        Logger.print("Method - bindWithThird", activity, type, iDispatcherCallback);
        if (!type.equals("facebook") && !type.equals("google") && !type.equals("pgs") && !type.equals("vk") && !type.equals("apple")) {
            Toaster.show(activity, type + " Binding is not support yet");
            return;
        }

        if (locker.allowClick("bindWithThird")) {
            final DispatcherCallback dispatcherCallback = new DispatcherCallback<JsonObject>() {
                @Override
                public void onSuccess(String msg, JsonObject data) {
                    // pgs sends its code as the fourth OnlyBindThird argument with an empty open
                    // id and user info. facebook, google and apple use the three-argument form.
                    if (TextUtils.equals("pgs", type)) {
                        String code = data.get("code").getAsString();
                        OnlyBindThird bindThird = new OnlyBindThird(type, "", "", code);
                        HttpClient.getInstance().onlyBindThird(bindThird, new DispatcherWithLoading<UnionUser>(activity, iDispatcherCallback));
                    } else if (TextUtils.equals("vk", type)) {
                        // vk 暂时不做快捷登录，直接去绑定
                        ThirdSignInRequest request = new ThirdSignInRequest(type, data.get("openId").getAsString());
                        // vk binds with a ThirdSignInRequest that carries only the openId.
                        HttpClient.getInstance().onlyBindThird(request, new DispatcherWithLoading<>(activity, iDispatcherCallback));
                    } else {
                        String open_id = data.get("openId").getAsString();
                        String openUserInfo = data.get("openUserInfo").getAsString();
                        OnlyBindThird bindThird = new OnlyBindThird(type, open_id, openUserInfo);
                        HttpClient.getInstance().onlyBindThird(bindThird, new DispatcherWithLoading<UnionUser>(activity, iDispatcherCallback));
                    }
                }

                @Override
                public void onFailure(int resultCode, String msg) {
                    DispatcherManager.getInstance().onFailure(iDispatcherCallback, resultCode, msg);
                }

                @Override
                public void onError(Exception e) {
                    DispatcherManager.getInstance().onError(iDispatcherCallback, e);
                }
            };
            switch (type) {
                case "facebook":
                    PluginFacebook.getInstance().login(activity, dispatcherCallback);
                    break;
                case "vk":
                    PluginVK.getInstance().login(activity, dispatcherCallback);
                    break;
                case "google":
                    PluginFirebase.getInstance().login(activity, dispatcherCallback);
                    break;
                case "apple":
                    PluginFirebase.getInstance().appleLogin(activity, dispatcherCallback);
                    break;
                default:
                    PluginPlayGames.getInstance().login(activity, dispatcherCallback);
                    break;
            }
        }
    }

    /**
     * All three fields are required. If any is empty, a toast is shown and the dispatcher gets no
     * callback.
     */
    @Override
    public void bindWithAccount(final Activity activity, String username, String password, String captcha, final Dispatcher<UnionUser> dispatcher) {
        Logger.print("Method - bindWithAccount", activity, username, captcha, dispatcher);
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils.isEmpty(captcha)) {
            Toaster.show(activity, "username or password or captcha is empty");
            return;
        }

        if (locker.allowClick("bindWithAccount")) {
            BindAccountRequest bindAccountRequest = new BindAccountRequest(username, password, captcha);
            HttpClient.getInstance().bindWithUsernameAndPwd(bindAccountRequest, new DispatcherWithLoading<UnionUser>(activity, dispatcher));
        }
    }

    /**
     * Requests a captcha for the purpose "bind_email". doApi fills email from its "username"
     * field.
     */
    @Override
    public void sendGuardCode(final Activity activity, String email, final Dispatcher<None> dispatcher) {
        Logger.print("Method - sendGuardCode", activity, email, dispatcher);
        if (TextUtils.isEmpty(email)) {
            Toaster.show(activity, "Email is empty");
            return;
        }

        if (locker.allowClick("sendGuardCode")) {
            SendCodeBody sendCodeBody = new SendCodeBody(email, "bind_email");
            HttpClient.getInstance().sendCaptchaToEmail(sendCodeBody, new DispatcherWithLoading<None>(activity, dispatcher));
        }
    }

    /**
     * Same empty-field rule as bindWithAccount; the captcha sent by sendGuardCode is expected in
     * captcha.
     */
    @Override
    public void forgotPassword(final Activity activity, String username, String password, String captcha, final Dispatcher<None> dispatcher) {
        Logger.print("Method - forgotPassword", activity, username, captcha, dispatcher);
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password) || TextUtils.isEmpty(captcha)) {
            Toaster.show(activity, "username or password or captcha is empty");
            return;
        }

        if (locker.allowClick("forgotPassword")) {
            ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest(username, password, captcha);
            HttpClient.getInstance().forgotPassword(forgotPasswordRequest, new DispatcherWithLoading<None>(activity, dispatcher));
        }
    }

    /**
     * Both passwords must be non-empty. Identical old and new passwords return an immediate
     * success with no request; that check runs before the locker.
     */
    @Override
    public void changePassword(final Activity activity, String oldPassword, String newPassword, final Dispatcher<None> dispatcher) {
        Logger.print("Method - changePassword", activity, dispatcher);
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            Toaster.show(activity, "password or newPassword is empty");
            return;
        }

        if (oldPassword.equals(newPassword)) {
            DispatcherManager.getInstance().onSuccess(dispatcher, "Successfully", new None());
            return;
        }

        if (locker.allowClick("changePassword")) {
            ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest(oldPassword, newPassword);
            HttpClient.getInstance().changePassword(changePasswordRequest, new DispatcherWithLoading<None>(activity, dispatcher));
        }
    }

    /**
     * Starts the purchase chain. A fresh chain id from Device.generateUUID is stored in
     * CommonStorage so the tracking events of this attempt carry it; onComplete and a cancelled
     * age dialog reset it to "". With the Japanese age popup enabled in config and
     * CommonStorage.isNeedAge set, pstCheck runs only after an age is chosen; otherwise it runs at
     * once.
     */
    @Override
    public void purchase(final Activity activity, final UnionPay unionPay, final Dispatcher<JsonObject> dispatcher) {
        Logger.print("Method - purchase", activity, unionPay, dispatcher);
        // A refused click returns before the chain id is created, so a double tap cannot replace
        // the id of a purchase already in progress.
        if (!locker.allowClick("purchase")) {
            return;
        }


        // 生成充值链唯一id
        CommonStorage.purchaseChainUniqueId = Device.generateUUID(activity);
        // 定义成功失败完成等回调
        DispatcherAllCallback dispatcherCallback = new DispatcherAllCallback<JsonObject>() {
            // Success tracks the entrance-success event with the chain id and pay fields before
            // forwarding data to the game.
            @Override
            public void onSuccess(String msg, JsonObject data) {
                SDKLogManager.getInstance().with(activity, "sdk_purchase_entrance_success").put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId).putPay(unionPay).track();

                DispatcherManager.getInstance().onSuccess(dispatcher, msg, data);
            }

            // Failures and errors are shown to the player as a toast and then forwarded unchanged.
            @Override
            public void onFailure(int resultCode, String msg) {
                Toaster.show(activity, msg);
                DispatcherManager.getInstance().onFailure(dispatcher, resultCode, msg);
            }

            @Override
            public void onError(Exception e) {
                Toaster.show(activity, e.getMessage());
                DispatcherManager.getInstance().onError(dispatcher, e);
            }

            // Tracks completion with the chain id, clears the id, then completes the caller's
            // dispatcher, in that order.
            @Override
            public void onComplete() {
                SDKLogManager.getInstance().with(activity, "sdk_purchase_entrance_complete").put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId).putPay(unionPay).track();
                CommonStorage.purchaseChainUniqueId = "";
                DispatcherManager.getInstance().onComplete(dispatcher);
            }
        };
        // The call event is tracked before the age dialog or pstCheck, so it is recorded even when
        // the player cancels.
        SDKLogManager.getInstance().with(activity, "sdk_purchase_entrance_call").put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId).putPay(unionPay).track();

        //日本的需要年龄弹窗
        if (ConfigStorage.getInstance().getCfg() != null && ConfigStorage.getInstance().getCfg().getIsNeedJpAgePopup() && CommonStorage.isNeedAge) {
            // The first Action runs when no age is chosen and fails the chain with -1 "Age not
            // selected". The second Action continues to pstCheck with the same callback.
            new AgeSelectDialog(activity, unionPay, new Action() {
                @Override
                public void run() throws Throwable {
                    CommonStorage.purchaseChainUniqueId = "";
                    DispatcherManager.getInstance().onFailure(dispatcherCallback, -1, "Age not selected");
                }
            }, new Action() {
                @Override
                public void run() throws Throwable {
                    pstCheck(activity, unionPay, dispatcherCallback);
                }
            }).show();
        } else {
            pstCheck(activity, unionPay, dispatcherCallback);
        }
    }

    /**
     * Routes by the UNION_PACKAGE_TYPE meta-data. An empty or unknown value goes to
     * startFallbackPurchase, "2" goes to startAlternatePurchase, and "1" asks the server through
     * checkPst and branches on its psts value. dispatcherCallback is passed through to whichever
     * path runs.
     */
    private void pstCheck(Activity activity, UnionPay unionPay, Dispatcher<JsonObject> dispatcherCallback) {
        final String packageType = MetaData.getInstance(activity).getValue("UNION_PACKAGE_TYPE");
        if (TextUtils.isEmpty(packageType)) {
            // Fallback
            this.startFallbackPurchase(activity, unionPay, dispatcherCallback);

        } else {
            if (TextUtils.equals(packageType, "1")) {
                // PST

                if (unionPay == null) {
                    // On the PST path, a null unionPay shows a toast and returns without answering
                    // the dispatcher.
                    Toaster.show(activity, "unionPResult is null,please try it again.");
                    return;
                }

                // The loading view is shown through runOnUiThread, and each checkPst outcome below
                // dismisses it the same way before it continues.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ViewManager.showLoading(activity);
                    }
                });

                // The check request carries the SKU, amount, currency and server and role identity
                // from unionPay.
                CheckPstRequest checkPstRequest = new CheckPstRequest(
                        unionPay.getSkuId(),
                        unionPay.getAmount(),
                        unionPay.getCurrency(),
                        unionPay.getServerId(),
                        unionPay.getServerName(),
                        unionPay.getRoleId(),
                        unionPay.getRoleName());

                SDKLogManager.getInstance().with(activity, "sdk_check_pst_start").put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId).putPay(unionPay).track();

                DispatcherCallback<PstResult> dispatcher = new DispatcherCallback<PstResult>() {
                    @Override
                    public void onSuccess(String msg, PstResult data) {
                        SDKLogManager.getInstance().with(activity, "sdk_check_pst_success").put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId).putPay(unionPay)
                                .put("psts", data.psts).track();

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ViewManager.dismissLoading();
                            }
                        });

                        // Null data or an empty psts means no PST decision, so the normal fallback
                        // purchase runs with the original callback.
                        if (data == null || TextUtils.isEmpty(data.psts)) {
                            // Fallback
                            startFallbackPurchase(activity, unionPay, dispatcherCallback);
                            return;
                        }

                        // psts "3" opens the PST page at once. psts "2" opens the web top-up URL.
                        // Any other value first tries the fallback purchase, and if that fails
                        // while Pst.toPst is armed, it shows data.ui.altTip and opens the PST
                        // page. Example: psts "1" with altType "2" and a failed fallback leads to
                        // the PST page; with altType "1" the failure is forwarded.
                        switch (data.psts) {
                            // toPst is cleared so that no later fallback callback redirects to the
                            // PST page.
                            case "3":
                                Pst.toPst = false;
                                pstHelper(activity, unionPay, data, dispatcherCallback);
                                break;
                            // The web top-up page opens through openGtPurchaseUrl, which has its
                            // own locker key and config checks.
                            case "2":
                                // Fallback Off
                                openGtPurchaseUrl(activity, unionPay, dispatcherCallback);
                                break;
                            default:
                                DispatcherCallback fallbackCallback = new DispatcherCallback<JsonObject>() {
                                    @Override
                                    public void onSuccess(String msg, JsonObject data) {
                                        Logger.print("SDKBase", "pstCheck onSuccess");
                                        DispatcherManager.getInstance().onSuccess(dispatcherCallback, msg, data);
                                    }

                                    @Override
                                    public void onFailure(int resultCode, String msg) {
                                        Logger.print("SDKBase", "pstCheck onFailure");
                                        // The flag is cleared before pstHelper, so a second
                                        // failure or error callback from the same fallback is
                                        // forwarded instead of opening the PST page again.
                                        if (Pst.toPst) {
                                            Pst.toPst = false;
                                            Toaster.show(activity, data.ui.altTip);
                                            SDKLogManager.getInstance().with(activity, "sdk_fallback_popup_show").put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId)
                                                    .putPay(unionPay).put("psts", data.psts).put("region", data.region).track();
                                            pstHelper(activity, unionPay, data, dispatcherCallback);
                                        } else {
                                            Logger.print("SDKBase", "pstCheck onFailure else");
                                            DispatcherManager.getInstance().onFailure(dispatcherCallback, resultCode, msg);
                                        }
                                    }

                                    @Override
                                    public void onError(Exception e) {
                                        Logger.print("SDKBase", "pstCheck onError");
                                        if (Pst.toPst) {
                                            Pst.toPst = false;
                                            Toaster.show(activity, data.ui.altTip);
                                            SDKLogManager.getInstance().with(activity, "sdk_fallback_popup_show").put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId)
                                                    .putPay(unionPay).put("psts", data.psts).put("region", data.region).track();
                                            pstHelper(activity, unionPay, data, dispatcherCallback);
                                        } else {
                                            Logger.print("SDKBase", "pstCheck onError else");
                                            DispatcherManager.getInstance().onError(dispatcherCallback, e);
                                        }
                                    }
                                };
                                // Set before startFallbackPurchase so that fallbackCallback sees
                                // it; only altType "2" arms the switch to PST.
                                Pst.toPst = !TextUtils.isEmpty(data.altType) && TextUtils.equals(data.altType, "2");
                                startFallbackPurchase(activity, unionPay, fallbackCallback);
                        }
                    }

                    // If the PST check itself fails or errors, the check failure is tracked and
                    // the normal fallback purchase runs with the original callback.
                    @Override
                    public void onFailure(int resultCode, String msg) {
                        Logger.print("SDKBase", "onFailure", msg);
                        SDKLogManager.getInstance().with(activity, "sdk_check_pst_failure").put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId).putPay(unionPay)
                                .failure(resultCode, msg).track();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ViewManager.dismissLoading();
                            }
                        });
                        // Fallback
                        startFallbackPurchase(activity, unionPay, dispatcherCallback);
                    }

                    @Override
                    public void onError(Exception e) {
                        Logger.print("SDKBase", "onError", e);
                        SDKLogManager.getInstance().with(activity, "sdk_check_pst_error").put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId).putPay(unionPay)
                                .error(e.getMessage()).track();

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ViewManager.dismissLoading();
                            }
                        });
                        // Fallback
                        startFallbackPurchase(activity, unionPay, dispatcherCallback);
                    }
                };
                HttpClient.getInstance().checkPst(checkPstRequest, dispatcher);

            } else if (TextUtils.equals(packageType, "2")) {
                // 备选支付
                startAlternatePurchase(activity, unionPay, dispatcherCallback);

            } else {
                // Invalid package type
                // Fallback
                startFallbackPurchase(activity, unionPay, dispatcherCallback);
            }
        }
    }

    /**
     * Deprecated entry that uses the role stored in AuthManager and delegates to
     * getPreOrderReward.
     */
    @Deprecated
    public void preRegister(Activity activity, Dispatcher<JsonObject> dispatcher) {
        Logger.print("Method - preRegister", activity, dispatcher);
        getPreOrderReward(activity, getRole(), dispatcher);
    }

    /**
     * Deprecated and equivalent to getPreOrderReward with the same role.
     */
    @Deprecated
    @Override
    public void preRegister(Activity activity, UnionRole role, Dispatcher<JsonObject> dispatcher) {
        Logger.print("Method - preRegister", activity, role, dispatcher);
        getPreOrderReward(activity, role, dispatcher);
    }

    /**
     * Fills in the role from AuthManager for callers that have no role object.
     */
    public void getPreOrderReward(Activity activity, Dispatcher<JsonObject> dispatcher) {
        Logger.print("Method - getPreOrderReward", activity, dispatcher);
        getPreOrderReward(activity, getRole(), dispatcher);
    }

    /**
     * 角色预订阅
     */
    @Override
    public void getPreOrderReward(final Activity activity, final UnionRole role, final Dispatcher<JsonObject> dispatcher) {
        Logger.print("Method - getPreOrderReward", activity, role, dispatcher);
    }

    /**
     * Asks the server for the customer-service unread status and returns the JSON to the caller
     * under a loading wrapper.
     */
    @Override
    public void getCsUnReadStatus(Activity activity, Dispatcher<JsonObject> dispatcher) {
        Logger.print("Method - getCsUnReadStatus", activity, dispatcher);
        if (locker.allowClick("getCsUnReadStatus")) {
            HttpClient.getInstance().getUnReadStatus(new DispatcherWithLoading<>(activity, dispatcher));
        }
    }


    /**
     * Uses the stored login role; see the three-argument overload for the checks.
     */
    public void startCustomService(Activity activity) {
        Logger.print("Method - startCustomService", activity);
        startCustomService(activity, getRole());
    }

    @Override
    public void startCustomService(Activity activity, UnionRole role) {
        Logger.print("Method - startCustomService", activity, role);
        startCustomService(activity, role, "");
    }

    /**
     * A non-null role is persisted first, even when a later check fails. The method then needs a
     * config, a non-empty CS URL and a logged-in user with a token; each missing piece shows a
     * toast only. action "report" opens the workOrder/report page of customer service, and any
     * other value opens the default page.
     */
    public void startCustomService(final Activity activity, UnionRole role, String action) {
        Logger.print("Method - startCustomService", activity, role, action);
        // 持久化 union role 数据
        if (role != null) {
            AuthManager.persistedUnionRole(activity, role);
        }

        if (ConfigStorage.getInstance().getCfg() == null) {
            Toaster.show(activity, "Sorry, Config went wrong. Please try again later.");
            return;
        }

        if (TextUtils.isEmpty(ConfigStorage.getInstance().getCfg().getCsUrl())) {
            Toaster.show(activity, "Sorry, Something is wrong, please close the game and open it again");
            return;
        }

        if (AuthManager.currentLoginUser(activity) == null || !AuthManager.accessTokenIsExist(activity)) {
            Toaster.show(activity, "Sorry, please login again");
            return;
        }

        if (locker.allowClick("startCustomService")) {
            if (TextUtils.equals("report", action))
                WebViewDialogManager.getInstance().openCs(activity, "workOrder/report");
            else
                WebViewDialogManager.getInstance().openCs(activity);
        }
    }

    /**
     * Both share overloads use the locker key "share" and differ only in the payload type they
     * pass to PluginManager.
     */
    @Override
    public void share(final Activity activity, String platform, SharePicture drawable, final Dispatcher<None> dispatcher) {
        Logger.print("Method - share", activity, platform, drawable, dispatcher);
        if (locker.allowClick("share")) {
            PluginManager.getInstance().share(activity, platform, drawable, dispatcher);
        }
    }

    /**
     * Overload for a UnionShareData payload, used by doApi's share case.
     */
    public void share(Activity activity, String platform, UnionShareData shareData, final Dispatcher<None> dispatcher) {
        Logger.print("Method - share", activity, platform, shareData, dispatcher);
        if (locker.allowClick("share")) {
            PluginManager.getInstance().share(activity, platform, shareData, dispatcher);
        }
    }

    /**
     * Fetches the announcement JSON under a loading wrapper.
     */
    @Override
    public void getAnnouncement(final Activity activity, final Dispatcher<JsonObject> iDispatcherCallback) {
        Logger.print("Method - getAnnouncement", activity, iDispatcherCallback);
        if (locker.allowClick("getAnnouncement")) {
            HttpClient.getInstance().getAnnouncement(new DispatcherWithLoading<JsonObject>(activity, iDispatcherCallback));
        }
    }

    @Override
    public void getAnnouncementList(Activity activity, String serverId, int page, int pageSize, Dispatcher<JsonObject> dispatcher) {
        Logger.print("Method - getAnnouncementList", activity, serverId, page, pageSize, dispatcher);
        if (locker.allowClick("getAnnouncementList")) {
            // The request constructor takes pageSize before page, the reverse of this method's
            // parameter order.
            GetAnnouncementList body = new GetAnnouncementList(serverId, pageSize, page);
            HttpClient.getInstance().getAnnouncementList(body, new DispatcherWithLoading<JsonObject>(activity, dispatcher));
        }
    }

    @Override
    public void getAnnouncementDetail(Activity activity, String serverId, int id, Dispatcher<JsonObject> dispatcher) {
        Logger.print("Method - getAnnouncementDetail", activity, serverId, id, dispatcher);
        if (locker.allowClick("getAnnouncementDetail")) {
            GetAnnouncementDetail body = new GetAnnouncementDetail(serverId, id);
            HttpClient.getInstance().getAnnouncementDetail(body, new DispatcherWithLoading<JsonObject>(activity, dispatcher));
        }
    }

    /**
     * Empty data returns at once without a callback. Unlike most calls, the dispatcher is passed
     * without a loading wrapper.
     */
    @Override
    public void setCloudCustomData(final Activity activity, String data, Dispatcher<None> iDispatcherCallback) {
        Logger.print("Method - setCloudCustomData", activity, data, iDispatcherCallback);
        if (TextUtils.isEmpty(data)) {
            return;
        }

        if (locker.allowClick("setCloudCustomData")) {
            HttpClient.getInstance().setCloudCustomData(new SetCloudCustomData(data), iDispatcherCallback);
        }
    }


    /**
     * 设置游戏语言
     */
    @Override
    public void setLanguage(Activity activity, String language) {
        // Accepts only values that contain '_'. For example "en_US" is stored, while "en" or an
        // empty string shows a toast and changes nothing. UIDataStorage is then rebuilt from the
        // new language.
        Logger.print("Method - setLanguage", activity, language);
        if (TextUtils.isEmpty(language) || !language.contains("_")) {
            Toaster.show(activity, "Language format is invalid");
            return;
        }
        LanguageStorage.setGameLanguage(activity, language);
        // 重新刷新缓存
        UIDataStorage.init(activity);
    }

    /**
     * Returns the game language that setLanguage stored, read through LanguageStorage.
     */
    @Override
    public String getLanguage(Activity activity) {
        Logger.print("Method - getLanguage", activity);
        return LanguageStorage.getGameLanguage(activity);
    }

    // 角色上报
    @Override
    public void trackRole(Activity activity, UnionRole unionRoleInfo, HashMap<String, String> sharePreUserInfo) {
        // Called after role selection. It stores the role in LogManager and AuthManager (getRole
        // reads the latter) and uploads it with the optional UI_VERSION. It then links Firebase
        // and AppLovin, shows the activities dialog for a non-empty role ID, runs the silent
        // reward armed by signIn once, and records the role in the login history. A logged-in user
        // is required, since currentLoginUser(...).getUserId() is called several times.
        Logger.print("Method - trackRole", activity, unionRoleInfo, sharePreUserInfo);

        // 持久化 union role 数据
        LogManager.getInstance().setRole(unionRoleInfo);
        // Persisted before the upload, so getRole returns this role even if the upload fails.
        AuthManager.persistedUnionRole(activity, unionRoleInfo);

        String uiVersion = "";
        // Only the UI_VERSION key is read. {"UI_VERSION":"3"} gives "3", while a missing or empty
        // value leaves "".
        if (sharePreUserInfo != null && !sharePreUserInfo.isEmpty()) {
            for (String key : sharePreUserInfo.keySet()) {
                if (key.equals("UI_VERSION") && !TextUtils.isEmpty(sharePreUserInfo.get(key))) {
                    uiVersion = sharePreUserInfo.get(key);
                }
            }
        }
        //上报角色信息
        UploadRoleInfo roleInfo = new UploadRoleInfo(unionRoleInfo.getServerId(), unionRoleInfo.getServerName(), unionRoleInfo.getRoleId(), unionRoleInfo.getRoleName(), uiVersion, AuthManager.currentLoginUser(activity).getUserId());
        // Only success is handled; a failed role upload does not affect the rest of this method.
        HttpClient.getInstance().uploadRoleInfo(roleInfo, new DispatcherSuccess<None>() {
            @Override
            public void onSuccess(String msg, None data) {
                Log.i("UnionSDK", "Game Role success");
            }
        });

        // 关联 Firebase 角色曝光点位
        PluginFirebase.getInstance().relationRole(activity);
        // 关联 AppLovin 用户
        PluginApplovin.getInstance().relationThirdId(activity, "", AuthManager.currentLoginUser(activity).getUserId() + "-" + unionRoleInfo.getRoleId());

        // 显示登录后的活动弹窗
        if (!TextUtils.isEmpty(unionRoleInfo.getRoleId())) {
            // An empty role ID skips the activities dialog but not the other steps.
            FeatureLaunch.launchActivitiesDialog(activity, unionRoleInfo);
        }

        // 执行静默邮件领取
        if (CommonStorage.canSilentReward && !MetaData.getInstance(activity).isNoNetworkArch()) {
            // Skipped in no-network-architecture builds. The flag is cleared after one run, so
            // later trackRole calls do nothing until signIn succeeds again.
            reissueRewardsSilently(activity);
            CommonStorage.canSilentReward = false;
        }
        // The login record keeps the latest role for this user ID, after the token that signIn
        // stored.
        DataRepository.getInstance(activity).updateLoginRecordRole(AuthManager.currentLoginUser(activity).getUserId(), unionRoleInfo);
    }

    // 打点类
    @Override
    public void logEvent(Context context, String eventJsonName) {
        // Accepts a plain event name or a JSON object string that carries "event_name". For
        // example, {"event_name":"level_up","lv":3} tracks level_up with {lv:3}. The JSON path
        // calls SDKTrackManager directly and does not consult SDK_EVENT_LIST.
        Logger.print("Method - logEvent", context, eventJsonName);
        // Only strings that start with '{' and end with '}' are parsed. Anything else, or JSON
        // without event_name, goes to the three-argument overload with null params.
        if (!TextUtils.isEmpty(eventJsonName) && eventJsonName.startsWith("{") && eventJsonName.endsWith("}")) {
            HashMap<String, Object> paramMap = GsonUtils.safeParseToHashMap(eventJsonName);
            // event_name is removed so that it is not sent again as an ordinary parameter.
            if (paramMap.containsKey("event_name")) {
                String eventName = String.valueOf(paramMap.get("event_name"));
                paramMap.remove("event_name");
                SDKTrackManager.getInstance().trackEvent(context, eventName, paramMap);

                return;
            }
        }

        logEvent(context, eventJsonName, (UnionEventParams) null);
    }

    /**
     * This map overload tracks any name, including ones in SDK_EVENT_LIST.
     */
    public void logEvent(Context context, String eventName, HashMap<String, Object> paramMap) {
        Logger.print("Method - logEvent", context, eventName);
        SDKTrackManager.getInstance().trackEvent(context, eventName, paramMap);
    }

    /**
     * Names in SDK_EVENT_LIST are left to the SDK's own tracking; passing one here only logs.
     */
    @Override
    public void logEvent(Context context, String eventName, UnionEventParams params) {
        Logger.print("Method - logEvent", context, eventName, params);
        if (!UnionConstants.SDK_EVENT_LIST.contains(eventName)) {
            SDKTrackManager.getInstance().trackEvent(context, eventName, params);
        } else {
            Logger.print("Method - logEvent", "传入的是 SDK 默认点位，跳过不上报");
        }
    }

    /**
     * Delegates to logEvent, so it follows the same JSON and reserved-name rules.
     */
    @Override
    public void logEventOnlySelf(Context context, String eventName) {
        Logger.print("Method - logEventOnlySelf", context, eventName);

        logEvent(context, eventName);

    }

    /**
     * Delegates to the UnionEventParams overload, including its SDK_EVENT_LIST skip.
     */
    @Override
    public void logEventOnlySelf(Context context, String eventName, UnionEventParams params) {
        Logger.print("Method - logEventOnlySelf", context, eventName);

        logEvent(context, eventName, params);
    }

    // 工具类
    @Override
    public String getDeviceId(Context context) {
        // Returns the device ID cached in Device, which Device.init filled.
        Logger.print("Method - getDeviceId", context);
        return Device.get(Device.Info.DEVICE_ID);
    }

    @Override
    public String getAdvertisingId(Context context) {
        // On the platform "huawei", in any letter case, an empty advertising ID is replaced by the
        // OAID. Other platforms return the advertising ID as it is, possibly empty.
        Logger.print("Method - getAdvertisingId", context);
        String gaid = Device.get(Device.Info.ADVERTISING_ID);

        String platform = MetaData.getInstance(context).getValue("UNION_PLATFORM");
        if ("huawei".equalsIgnoreCase(platform)) {
            if (TextUtils.isEmpty(gaid))
                gaid = Device.get(Device.Info.OAID);
        }

        return gaid;
    }

    @Override
    public String getAndroidId(Context context) {
        Logger.print("Method - getAndroidId", context);
        return Device.get(Device.Info.ANDROID_ID);
    }

    /**
     * Returns UNION_PLATFORM from the manifest meta-data; getInfo's platform key reads the same
     * value.
     */
    @Override
    public String getPlatform(Context context) {
        Logger.print("Method - getPlatform", context);
        return MetaData.getInstance(context).getValue("UNION_PLATFORM");
    }

    @Deprecated
    @Override
    public void addTestingDevices(List<String> list) {
        Logger.print("SDKBase", "addTestingDevices", list);
    }

    /**
     * Shows the privacy-policy dialog with no login, init or locker check; the dialog answers
     * through the dispatcher.
     */
    @Override
    public void startPrivacyPolicy(Activity activity, final Dispatcher<String> dispatcher) {
        Logger.print("Method - startPrivacyPolicy", activity, dispatcher);

        new UnionPrivacyPolicyDialog(activity, dispatcher).show();
    }

    //推送
    @Override
    public void uploadCloudMessageToken(final Activity activity, final Dispatcher<None> dispatcher) {
        // Needs a logged-in user and token; otherwise a toast is shown and the dispatcher is not
        // called. The token upload goes through PluginManager with the application context and
        // user ID.
        Logger.print("Method - uploadCloudMessageToken", activity, dispatcher);
        UnionUser user = AuthManager.currentLoginUser(activity);
        if (user == null || !AuthManager.accessTokenIsExist(activity)) {
            Toaster.show(activity, "Sorry, please login again");
            return;
        }

        if (locker.allowClick("uploadCloudMessageToken")) {
            PluginManager.getInstance().uploadFirebaseToken(activity.getApplicationContext(), user.getUserId(), dispatcher);
        }
    }

    @Override
    public void subscribe(Activity activity, UnionPay unionPay, final Dispatcher<JsonObject> dispatcher) {
        Logger.print("Method - subscribe", activity, unionPay, dispatcher);

    }

    /**
     * Shows the cancellation dialog only for a logged-in user with a token; the locker key here is
     * "revokeAccount".
     */
    @Override
    public void showCancellationAccount(Activity activity) {
        Logger.print("Method - revokeAccount", activity);

        if (AuthManager.currentLoginUser(activity) == null || !AuthManager.accessTokenIsExist(activity)) {
            Toaster.show(activity, "Sorry, please login again");
            return;
        }

        if (locker.allowClick("revokeAccount")) {
            FeatureLaunch.launchAccountCancellationDialog(activity);
        }
    }

    /**
     * 打开网页
     */
    public void openUrl(final Activity activity, final String url) {
        // Uses the stored login role; see the three-argument overload.
        Logger.print("Method - openUrl", activity, url);
        openUrl(activity, url, getRole());
    }

    @Override
    public void openUrl(final Activity activity, final String url, UnionRole role) {
        // Has three outcomes. A YouTube video URL opens in the YouTube app when it is installed,
        // or in the browser otherwise. A questionnaire URL gets user and role query parameters
        // appended. Every other URL, including the extended questionnaire URL, opens in the SDK
        // WebView. Login and a non-empty URL are checked before the locker.
        Logger.print("Method - openUrl", activity, url, role);

        // A non-null role is persisted before the login check, as in startCustomService.
        if (role != null) {
            AuthManager.persistedUnionRole(activity, role);
        }

        final UnionUser user = AuthManager.currentLoginUser(activity);
        if (user == null || !AuthManager.accessTokenIsExist(activity)) {
            Toaster.show(activity, "Sorry, please login again");
            return;
        }

        if (TextUtils.isEmpty(url)) {
            Toaster.show(activity, "Url is empty");
            return;
        }

        if (!locker.allowClick("openUrl")) {
            return;
        }

        // 判断打开外链的情况
        if (AppUtils.isYouTubeVideoUrl(url)) {
            // 情况一： 打开 Youtube 视频
            if (AppUtils.isYouTubeInstalled(activity)) {
                // If starting the YouTube app throws, for example because no Activity handles the
                // Intent, the external browser is used instead.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setPackage("com.google.android.youtube");
                    activity.startActivity(intent);
                } catch (Exception e) {
                    AppUtils.openExternalBrowser(activity, url);
                }
            } else {
                AppUtils.openExternalBrowser(activity, url);
            }
        } else {
            // 情况二： 打开问题反馈链接,需要拼接参数
            String finalUrl = url;
            // Appends token, user_id, server_id, role_id, server_name, role_name, language and
            // open_source=sdk, joined with '&' when the URL already has '?' and with '?'
            // otherwise. Only the two names are URL-encoded. A null role throws here; the catch
            // shows the exception message and returns without opening anything.
            if (url.startsWith("http://questionnaire") || url.startsWith("https://questionnaire")) {
                try {
                    finalUrl = url + (url.contains("?") ? "&" : "?") + "token=" + AuthManager.currentLoginUser(activity).getSourceToken()
                            + "&user_id=" + user.getUserId() + "&server_id=" + role.getServerId() + "&role_id=" + role.getRoleId()
                            + "&server_name=" + URLEncoder.encode(role.getServerName(), "UTF-8")
                            + "&role_name=" + URLEncoder.encode(role.getRoleName(), "UTF-8")
                            + "&language=" + getLanguage(activity) + "&open_source=" + "sdk";
                } catch (Exception e) {
                    Logger.print("SDKBase", "openUrl", e);
                    Toaster.show(activity, e.getMessage());
                    return;
                }
            }

            Logger.print("Method - openUrl", finalUrl);

            // 情况三： 打开内置的 WebView
            WebViewDialogManager.getInstance().openUrl(activity, finalUrl);
        }
    }

    /**
     * getSystemInfo and getSdkInfo share getInfo, so they accept the same keys.
     */
    @Override
    public String getSystemInfo(Activity activity, String info) {
        Logger.print("Method - getSystemInfo", activity, info);
        return getInfo(activity, info);
    }


    @Override
    public String getSdkInfo(Activity activity, String info) {
        Logger.print("Method - getSdkInfo", activity, info);
        return getInfo(activity, info);
    }

    /**
     * Maps an info key to a string, and unknown keys return "". Keys backed by config return ""
     * when no config is loaded, except review_status, which returns "0". "all" returns a JSON
     * object built by getAll. info must not be null, because a switch on a null string throws.
     */
    private String getInfo(Activity activity, String info) {
        switch (info) {
            // Always "0" in this class.
            case "is_union_sdk":
                return "0";
            case "all":
                return getAll(activity);

            case "env":
                return MetaData.getInstance(activity).getValue("UNION_ENV");

            case "domain":
                return getDomain(activity);

            case "sdk_version":
                return getSdkVersion();

            case "language":
                return getLanguage(activity);

            // terms_url and server_path are aliases with the same value, as are privacy_url and
            // privacy_path below.
            case "terms_url":
            case "server_path":
                return null != ConfigStorage.getInstance().getCfg() ? ConfigStorage.getInstance().getCfg().getTeamOfServiceUrl() : "";

            case "privacy_url":
            case "privacy_path":
                return null != ConfigStorage.getInstance().getCfg() ? ConfigStorage.getInstance().getCfg().getPrivacyAgreementUrl() : "";

            case "open_status":
                return getWebOpenStatus(activity) ? "1" : "0";

            // A stored visitor type is reported as the platform's own login type for the Huawei,
            // honor, yuanyou and ldmnq platforms, compared case-sensitively. Other stored types
            // are returned unchanged.
            case "latest_login_type":
                String latestLoginType = Cache.getInstance().getFileCache(activity.getApplicationContext()).readString(UnionConstants.CACHE_KEY_LATEST_LOGIN_TYPE);
                if (TextUtils.equals(latestLoginType, UnionConstants.LOGIN_TYPE_VISITOR)) {
                    if (TextUtils.equals(getPlatform(activity), "Huawei"))
                        latestLoginType = UnionConstants.LOGIN_TYPE_HUAWEI;
                    else if (TextUtils.equals(getPlatform(activity), "honor"))
                        latestLoginType = UnionConstants.LOGIN_TYPE_HONOR;
                    else if (TextUtils.equals(getPlatform(activity), "yuanyou"))
                        latestLoginType = UnionConstants.LOGIN_TYPE_YUAN_YOU;
                    else if (TextUtils.equals(getPlatform(activity), "ldmnq"))
                        latestLoginType = UnionConstants.LOGIN_TYPE_LEI_DIAN;
                }
                return latestLoginType;

            // Reads isInit at call time, so it is "0" during a re-init until the new success
            // arrives.
            case "sdk_init_status":
                return (this.isInit ? "1" : "0");

            // The config's review status is returned as a decimal string, for example 2 becomes
            // "2".
            case "review_status":
                return null != ConfigStorage.getInstance().getCfg() ? String.valueOf(ConfigStorage.getInstance().getCfg().getReviewStatus()) : "0";

            // Device locale values are read at call time and are not cached.
            case "client_language":
                return Locale.getDefault().getLanguage();
            case "client_country_code":
                return Locale.getDefault().getCountry();
            case "last_open_phone_ts":
                return Device.get(Device.Info.LAST_OPEN_PHONE_TIME);
            case "cpu_model":
                return Device.get(Device.Info.CPU_NAME);
            case "cpu_core":
                return Device.get(Device.Info.CPU_CORE);
            case "cpu_hz":
                return Device.get(Device.Info.CPU_HZ);
            case "ram":
                return Device.get(Device.Info.SYSTEM_RAM);
            case "disk":
                return Device.get(Device.Info.SYSTEM_ROM);
            case "real_ratio":
                return Device.get(Device.Info.PHONE_RESOLUTION);
            case "os_type":
                return Device.get(Device.Info.OS_TYPE);
            case "os_version":
                return Build.VERSION.RELEASE;
            case "board_model":
                return Build.BOARD;
            case "phone_model":
                return Build.MODEL;
            case "phone_brand":
                return Build.BRAND;
            case "manufacturer":
                return Build.MANUFACTURER;
            case "net_type":
                return Device.getNetworkType(activity);
            case "net_op":
                return Device.get(Device.Info.SIM_OPERATOR_NAME);
            case "timezone":
                return Device.getTimeZone();
            case "android_id":
                return Device.get(Device.Info.ANDROID_ID);
            case "gaid":
                return Device.get(Device.Info.ADVERTISING_ID);
            case "app_set_id":
                return Device.get(Device.Info.APP_SET_ID);
            case "advertising_id":
                return getAdvertisingId(activity);
            case "device_id":
                return Device.get(Device.Info.DEVICE_ID);
            case "version_name":
                return Device.get(Device.Info.VERSION_NAME);
            case "version_code":
                return Device.get(Device.Info.VERSION_CODE);
            case "package_name":
                return activity.getPackageName();
            case "goat_app_id":
                return MetaData.getInstance(activity).getValue("UNION_APP_ID");
            case "platform":
                return MetaData.getInstance(activity).getValue("UNION_PLATFORM");
            case "cpu_supported_abi":
                return Device.get(Device.Info.CPU_SUPPORTED_ABI);
            case "ad_info":
                return getAdInfo(activity);
            default:
                break;
        }
        return "";
    }

    private String getDomain(Activity activity) {
        Logger.print("Method - getDomain", activity);
        String[] urls = Resource.getStringArrayValue(activity, "api_url");
        String base_url = Resource.getStringValue(activity, "union_base_url").replace("https://%1$s.", "").replace("%2$s", "");
        return urls.length > 0 && !TextUtils.isEmpty(urls[0]) ? urls[0] : base_url;
    }

    /**
     * Collects the values of the individual getInfo keys into one JSON string, in the insertion
     * order used here. ad_info and advertising_id are not included.
     */
    private String getAll(Activity activity) {
        JsonObject info = new JsonObject();
        info.addProperty("domain", getDomain(activity));
        info.addProperty("sdk_version", getSdkVersion());
        info.addProperty("language", getLanguage(activity));
        info.addProperty("terms_url", null != ConfigStorage.getInstance().getCfg() ? ConfigStorage.getInstance().getCfg().getTeamOfServiceUrl() : "");
        info.addProperty("server_path", null != ConfigStorage.getInstance().getCfg() ? ConfigStorage.getInstance().getCfg().getTeamOfServiceUrl() : "");
        info.addProperty("privacy_url", null != ConfigStorage.getInstance().getCfg() ? ConfigStorage.getInstance().getCfg().getPrivacyAgreementUrl() : "");
        info.addProperty("privacy_path", null != ConfigStorage.getInstance().getCfg() ? ConfigStorage.getInstance().getCfg().getPrivacyAgreementUrl() : "");
        info.addProperty("open_status", getWebOpenStatus(activity) ? "1" : "0");
        info.addProperty("platform", MetaData.getInstance(activity).getValue("UNION_PLATFORM"));
        // Uses the same visitor-to-platform mapping as the latest_login_type case in getInfo; keep
        // the two in step.
        String latestLoginType = Cache.getInstance().getFileCache(activity.getApplicationContext()).readString(UnionConstants.CACHE_KEY_LATEST_LOGIN_TYPE);
        if (TextUtils.equals(latestLoginType, UnionConstants.LOGIN_TYPE_VISITOR)) {
            if (TextUtils.equals(getPlatform(activity), "Huawei"))
                latestLoginType = UnionConstants.LOGIN_TYPE_HUAWEI;
            else if (TextUtils.equals(getPlatform(activity), "honor"))
                latestLoginType = UnionConstants.LOGIN_TYPE_HONOR;
            else if (TextUtils.equals(getPlatform(activity), "yuanyou"))
                latestLoginType = UnionConstants.LOGIN_TYPE_YUAN_YOU;
            else if (TextUtils.equals(getPlatform(activity), "ldmnq"))
                latestLoginType = UnionConstants.LOGIN_TYPE_LEI_DIAN;
        }
        info.addProperty("latest_login_type", latestLoginType);
        info.addProperty("sdk_init_status", (this.isInit ? "1" : "0"));
        info.addProperty("review_status", null != ConfigStorage.getInstance().getCfg() ? String.valueOf(ConfigStorage.getInstance().getCfg().getReviewStatus()) : "0");
        info.addProperty("is_union_sdk", "0");
        info.addProperty("goat_app_id", MetaData.getInstance(activity).getValue("UNION_APP_ID"));
        info.addProperty("package_name", activity.getPackageName());
        info.addProperty("device_id", Device.get(Device.Info.DEVICE_ID));
        info.addProperty("timezone", Device.getTimeZone());
        info.addProperty("client_language", Locale.getDefault().getLanguage());
        info.addProperty("client_country_code", Locale.getDefault().getCountry());
        info.addProperty("last_open_phone_ts", Device.get(Device.Info.LAST_OPEN_PHONE_TIME));
        info.addProperty("cpu_model", Device.get(Device.Info.CPU_NAME));
        info.addProperty("cpu_supported_abi", Device.get(Device.Info.CPU_SUPPORTED_ABI));
        info.addProperty("cpu_core", Device.get(Device.Info.CPU_CORE));
        info.addProperty("cpu_hz", Device.get(Device.Info.CPU_HZ));
        info.addProperty("ram", Device.get(Device.Info.SYSTEM_RAM));
        info.addProperty("disk", Device.get(Device.Info.SYSTEM_ROM));
        info.addProperty("real_ratio", Device.get(Device.Info.PHONE_RESOLUTION));
        info.addProperty("os_type", Device.get(Device.Info.OS_TYPE));
        info.addProperty("os_version", Build.VERSION.RELEASE);
        info.addProperty("board_model", Build.BOARD);
        info.addProperty("phone_model", Build.MODEL);
        info.addProperty("phone_brand", Build.BRAND);
        info.addProperty("manufacturer", Build.MANUFACTURER);
        info.addProperty("net_type", Device.getNetworkType(activity));
        info.addProperty("net_op", Device.get(Device.Info.SIM_OPERATOR_NAME));
        info.addProperty("android_id", Device.get(Device.Info.ANDROID_ID));
        info.addProperty("gaid", Device.get(Device.Info.ADVERTISING_ID));
        info.addProperty("app_set_id", Device.get(Device.Info.APP_SET_ID));
        info.addProperty("env", MetaData.getInstance(activity).getValue("UNION_ENV"));
        info.addProperty("version_name", Device.get(Device.Info.VERSION_NAME));
        info.addProperty("version_code", Device.get(Device.Info.VERSION_CODE));
        return info.toString();
    }

    /**
     * 是否 开启充值
     */
    @Override
    public boolean getWebOpenStatus(Activity activity) {
        // True only when a config is loaded and it allows recharge.
        Logger.print("Method - getWebOpenStatus", activity);
        return ConfigStorage.getInstance().getCfg() != null && ConfigStorage.getInstance().getCfg().isCanRecharge();
    }

    @Override
    public void startFallbackPurchase(Activity activity, UnionPay unionPay, Dispatcher<JsonObject> dispatcher) {
        Logger.print("Method - startFallbackPurchase", activity, unionPay, dispatcher);

    }

    /**
     * 拼接参数后打开网页充值
     */
    @Override
    public void openGtPurchaseUrl(Activity activity, UnionPay unionPay, Dispatcher<JsonObject> dispatcher) {
        // Builds the web top-up URL from the config's gt URL plus sixteen URL-encoded query
        // parameters taken from the logged-in user, the meta-data and unionPay, then opens it in
        // the SDK WebView. A missing config or gt URL shows a toast without calling the
        // dispatcher. A logged-in user is required.
        Logger.print("Method - openGtPurchaseUrl", activity, unionPay, dispatcher);
        if (locker.allowClick("b")) {
            if (ConfigStorage.getInstance().getCfg() == null) {
                Toaster.show(activity, "Sorry, Config went wrong. Please try again later.");
                return;
            }

            if (TextUtils.isEmpty(ConfigStorage.getInstance().getCfg().getGtUrl())) {
                Toaster.show(activity, "Sorry, Something is wrong, please close the game and open it again");
                return;
            }


            // Fallback
            String userId = AuthManager.currentLoginUser(activity).getUserId();
            // The user's token is sent as the authorization query parameter, so the full URL is
            // not written to the log below.
            String authorization = AuthManager.currentLoginUser(activity).getToken();
            String gameId = MetaData.getInstance(activity).getGameId();
            String language = Device.getLanguage();
            String platform = MetaData.getInstance(activity).getValue("UNION_PLATFORM");

            double amount = unionPay.getAmount();
            // The amount is formatted with Java's default double text. 4.99 becomes "4.99" and 5
            // becomes "5.0", then it is URL-encoded.
            String amountText = "" + amount;
            String currency = unionPay.getCurrency();
            String cpOrderId = unionPay.getCpOrderId();
            String ext = unionPay.getExt();
            String skuId = unionPay.getSkuId();
            // skuDesc is sent as an empty value, so the URL always contains "skuDesc=" with
            // nothing after it.
            String skuDesc = "";
            String appId = MetaData.getInstance(activity).getValue("UNION_APP_ID");
            String roleId = unionPay.getRoleId();
            String roleName = unionPay.getRoleName();
            String serverId = unionPay.getServerId();
            String serverName = unionPay.getServerName();

            try {
                userId = URLEncoder.encode(userId, "UTF-8");
                authorization = URLEncoder.encode(authorization, "UTF-8");
                gameId = URLEncoder.encode(gameId, "UTF-8");
                language = URLEncoder.encode(language, "UTF-8");
                platform = URLEncoder.encode(platform, "UTF-8");
                amountText = URLEncoder.encode(amountText, "UTF-8");
                skuDesc = URLEncoder.encode(skuDesc, "UTF-8");
                appId = URLEncoder.encode(appId, "UTF-8");
                currency = URLEncoder.encode(currency, "UTF-8");
                cpOrderId = URLEncoder.encode(cpOrderId, "UTF-8");
                ext = URLEncoder.encode(ext, "UTF-8");
                skuId = URLEncoder.encode(skuId, "UTF-8");
                roleId = URLEncoder.encode(roleId, "UTF-8");
                roleName = URLEncoder.encode(roleName, "UTF-8");
                serverId = URLEncoder.encode(serverId, "UTF-8");
                serverName = URLEncoder.encode(serverName, "UTF-8");
            } catch (Exception e) {
                Log.e("tag", e.getMessage());
                DispatcherManager.getInstance().onError(dispatcher, e);
            }

            StringBuilder purchaseUrl = new StringBuilder();
            purchaseUrl.append(ConfigStorage.getInstance().getCfg().getGtUrl());
            // The separator follows the gt URL. If it already contains '?', the parameters start
            // with '&'; otherwise they start with '?'.
            if (ConfigStorage.getInstance().getCfg().getGtUrl().contains("?")) {
                purchaseUrl.append(String.format("&userId=%s&authorization=%s&gameId=%s&language=%s&platform=%s&amount=%s&skuId=%s&skuDesc=%s&appId=%s&currency=%s&cpOrderId=%s&ext=%s&serverId=%s&serverName=%s&roleId=%s&roleName=%s", userId, authorization, gameId, language, platform, amountText, skuId, skuDesc, appId, currency, cpOrderId, ext, serverId, serverName, roleId, roleName));
            } else {
                purchaseUrl.append(String.format("?userId=%s&authorization=%s&gameId=%s&language=%s&platform=%s&amount=%s&skuId=%s&skuDesc=%s&appId=%s&currency=%s&cpOrderId=%s&ext=%s&serverId=%s&serverName=%s&roleId=%s&roleName=%s", userId, authorization, gameId, language, platform, amountText, skuId, skuDesc, appId, currency, cpOrderId, ext, serverId, serverName, roleId, roleName));
            }

            // 不输出带 authorization 的完整链接
            Log.d("TAG", "purchase: " + ConfigStorage.getInstance().getCfg().getGtUrl());

            // The page opens in the SDK WebView; this method does not answer the dispatcher on
            // success.
            WebViewDialogManager.getInstance().openUrl(activity, purchaseUrl.toString());
        }
    }

    @Override
    public void startAlternatePurchase(Activity activity, UnionPay unionPay, Dispatcher<JsonObject> dispatcher) {
        Logger.print("Method - startAlternatePurchase", activity, unionPay, dispatcher);

    }

    /**
     * Guest login through the inherited defaultLogin, under its own locker key.
     */
    @Override
    public void signInWithVisitor(Activity activity, final Dispatcher<UnionUser> dispatcher) {
        Logger.print("Method - signInWithVisitor", activity, dispatcher);
        if (locker.allowClick("signInWithVisitor")) {
            defaultLogin(activity, true, dispatcher);
        }
    }

    /**
     * Opens the account switch dialog with true as the second argument, unlike signIn's failure
     * path, which passes false.
     */
    @Override
    public void showSwitchAccount(final Activity activity) {
        Logger.print("Method - showSwitchAccount", activity);
        if (locker.allowClick("showSwitchAccount")) {
            FeatureLaunch.launchAccountSwitchDialog(activity, true, null);
        }
    }

    /**
     * Opens the account bind dialog through FeatureLaunch with true as the second argument and no
     * callback.
     */
    @Override
    public void showBindAccount(Activity activity) {
        Logger.print("Method", "showBindAccount", activity);
        if (locker.allowClick("showBindAccount")) {
            FeatureLaunch.launchAccountBindDialog(activity, true, null);
        }
    }

    @Override
    public void showBindPhone(Activity activity) {
        Logger.print("Method", "showBindPhone", activity);
        if (locker.allowClick("showBindPhone")) {
            FeatureLaunch.launchPhoneBindDialog(activity);
        }
    }

    /**
     * Sends one game log entry. It fills missing role and server fields from the current login
     * role and stamps create_time, then overwrites the identity and device keys. It can also add
     * extended device fields. The result is uploaded as a batch with a single map.
     */
    @Override
    public void gameLog(final Activity activity, String logs) {
        Logger.print("Method", "gameLog", activity, logs);

        // A null or empty parse result is dropped after a log line, and nothing is uploaded.
        Map<String, Object> map = GsonUtils.parseToHashMap(logs);

        if (map == null || map.isEmpty()) {
            Logger.print("Method", "gameLog", "map为空或者size为0");
            return;
        }

        GamePointLog gamePointLog = new GamePointLog();
        // 赋值 game_cluster 字段
        if (ConfigStorage.getInstance().getCfg() != null && !TextUtils.isEmpty(ConfigStorage.getInstance().getCfg().getGameCluster())) {
            // A non-empty config game cluster takes precedence over the game's own game_cluster
            // value, which is used only as a fallback and turned into a string.
            gamePointLog.gameCluster = ConfigStorage.getInstance().getCfg().getGameCluster();
        } else if (map.get("game_cluster") != null) {
            gamePointLog.gameCluster = "" + map.get("game_cluster");
        }
        // 赋值 role_id
        if (map.get("role_id") == null && AuthManager.currentLoginRole() != null && !TextUtils.isEmpty(AuthManager.currentLoginRole().getRoleId())) {
            // Values the game supplied are kept. Only keys that are absent or null are filled, and
            // only when the stored role has a non-empty value. The same rule applies to the role
            // name, server ID and server name below.
            map.put("role_id", AuthManager.currentLoginRole().getRoleId());
        }
        // 赋值 role_name
        if (map.get("role_name") == null && AuthManager.currentLoginRole() != null && !TextUtils.isEmpty(AuthManager.currentLoginRole().getRoleName())) {
            map.put("role_name", AuthManager.currentLoginRole().getRoleName());
        }
        // 赋值 server_id
        if (map.get("server_id") == null && AuthManager.currentLoginRole() != null && !TextUtils.isEmpty(AuthManager.currentLoginRole().getServerId())) {
            map.put("server_id", AuthManager.currentLoginRole().getServerId());
        }
        // 赋值 server_name
        if (map.get("server_name") == null && AuthManager.currentLoginRole() != null && !TextUtils.isEmpty(AuthManager.currentLoginRole().getServerName())) {
            map.put("server_name", AuthManager.currentLoginRole().getServerName());
        }
        // 赋值 create_time, 毫秒
        if (map.get("create_time") == null) {
            // Uses the current time in milliseconds as a decimal string, unless the game already
            // sent create_time.
            map.put("create_time", System.currentTimeMillis() + "");
        }

        // 赋值 g_account_id
        UnionUser user = AuthManager.currentLoginUser(activity);
        // g_account_id is set only for a logged-in user. The keys that follow replace any values
        // the game sent under the same names.
        if (user != null) {
            map.put("g_account_id", user.getUserId());
        }
        map.put("platform", MetaData.getInstance(activity).getPlatform());
        map.put("device_id", Device.get(Device.Info.DEVICE_ID));
        map.put("os", Device.get(Device.Info.OS_TYPE));
        map.put("net_type", Device.getNetworkType(activity).toLowerCase());
        map.put("sdk_version", Device.get(Device.Info.SDK_VERSION));
        map.put("app_version", Device.get(Device.Info.VERSION_NAME));
        map.put("version_code", Device.get(Device.Info.VERSION_CODE));
        map.put("goat_app_id", MetaData.getInstance(activity).getValue("UNION_APP_ID"));

        // additional_device_info is read as a Java Boolean. Only true adds the extended fields and
        // removes the flag; a false value stays in the uploaded map.
        if (map.get("additional_device_info") != null && (boolean) map.get("additional_device_info")) {
            map.remove("additional_device_info");
            // 带上设备信息
            map.put("timezone", Device.getTimeZone());
            map.put("client_language", Locale.getDefault().getLanguage());
            map.put("sdk_language", getLanguage(activity));
            map.put("client_countrycode", Locale.getDefault().getCountry());
            map.put("last_open_phone_ts", Device.get(Device.Info.LAST_OPEN_PHONE_TIME));
            map.put("cpu_model", Device.get(Device.Info.CPU_NAME));
            map.put("cpu_core", Device.get(Device.Info.CPU_CORE));
            map.put("cpu_hz", Device.get(Device.Info.CPU_HZ));
            map.put("ram", Device.get(Device.Info.SYSTEM_RAM));
            map.put("disk", Device.get(Device.Info.SYSTEM_ROM));
            map.put("os_version", Build.VERSION.RELEASE);
            map.put("device_name", Build.MODEL);
            map.put("board_model", Build.BOARD);
            map.put("phone_model", Build.MODEL);
            map.put("phone_brand", Build.BRAND);
            map.put("manufacturer", Build.MANUFACTURER);
            map.put("net_op", Device.get(Device.Info.SIM_OPERATOR_NAME));
            map.put("imei", Device.get(Device.Info.IMEI));
            map.put("gaid", Device.get(Device.Info.ADVERTISING_ID));
            map.put("android_id", Device.get(Device.Info.ANDROID_ID));
            map.put("package_name", activity.getPackageName());
            map.put("cpu_support_abi", Device.get(Device.Info.CPU_SUPPORTED_ABI));
            map.put("real_ratio", Device.get(Device.Info.PHONE_RESOLUTION));
        }
        // The map itself is added as the only entry in the logs list.
        gamePointLog.logs.add(map);

        // Upload results are ignored; the empty onSuccess means the game never hears whether the
        // upload worked.
        HttpClient.getInstance().uploadGameLog(gamePointLog, new DispatcherSuccess<None>() {
            @Override
            public void onSuccess(String msg, None data) {
            }
        });
    }

    /**
     * Passes the URL to the server's questionnaire check with no login, locker or init check.
     */
    @Override
    public void getQuestionnaireInfo(Activity activity, String url, Dispatcher<UnionQuestionnaire> questionnaireDispatcher) {
        QuestionnaireRequest body = new QuestionnaireRequest(url);
        HttpClient.getInstance().questionnaireCheck(body, questionnaireDispatcher);
    }

    /**
     * Copies the role's four identity fields into the request; role must be non-null.
     */
    @Override
    public void getUserStatus(Activity activity, UnionRole role, Dispatcher<UnionStatus> statusDispatcher) {
        UnionRoleBaseRequest body = new UnionRoleBaseRequest();
        body.roleId = role.getRoleId();
        body.roleName = role.getRoleName();
        body.serverId = role.getServerId();
        body.serverName = role.getServerName();
        HttpClient.getInstance().getUserStatus(body, statusDispatcher);
    }


    // 安卓动态权限申请回调
    public boolean hasPermission(Activity activity, List<String> permissions) {
        return hasPermission(activity, permissions.toArray(new String[permissions.size()]));
    }

    /**
     * Returns false at the first permission that is not granted. An empty set returns true. A null
     * activity throws IllegalArgumentException before any check, after the logging.
     */
    @Override
    public boolean hasPermission(Activity activity, String... perms) {
        for (int i = 0, size = perms.length; i < size; i++) {
            Logger.print("Method - hasPermission permission", activity, perms[i]);
        }
        Logger.print("Method - hasPermission", activity, perms);

        if (activity == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }

        // Each permission is checked with ContextCompat, so the result matches the platform's
        // current grant state.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean somePermissionPermanentlyDenied(Activity activity, List<String> deniedPermissions) {
        Logger.print("Method - somePermissionPermanentlyDenied", activity, deniedPermissions);
        return Permissions.somePermissionPermanentlyDenied(activity, deniedPermissions);
    }

    /**
     * Shows the app-settings dialog for REQUEST_CODE_APP_SETTING_PERMISSION and parks a one-shot
     * dispatcher in appSettingDispatcher. onActivityResult fires that dispatcher, which rechecks
     * deniedPermissions and calls onPermissionsGranted or onPermissionsDenied. When a fragment
     * tagged RationaleDialogFragment is found, nothing is shown and no dispatcher is set.
     */
    public void showAppSettingDialog(final Activity activity, String rationale, final List<String> deniedPermissions, final Permissions.PermissionCallbacks callback) {
        Logger.print("Method - showAppSettingDialog", activity, rationale, deniedPermissions, callback);
        if (!locker.allowClick("showAppSettingDialog")) {
            return;
        }

        int code = 0;
        String title = Resource.getStringValue(activity, "union_common_btn_confirm");
        String cancel = Resource.getStringValue(activity, "union_common_btn_cancel");
        int requestCode = UnionConstants.REQUEST_CODE_APP_SETTING_PERMISSION;
        String[] permissions = deniedPermissions.toArray(new String[deniedPermissions.size()]);

        FragmentManager fragmentManager = activity.getFragmentManager();
        // The lookup uses the framework FragmentManager from android.app, the same one the dialog
        // is shown with below.
        Fragment fragment = fragmentManager.findFragmentByTag("RationaleDialogFragment");
        if (fragment instanceof RationaleDialogFragment) {
            Logger.print("SDKBase", "showAppSettingDialog", "Found existing fragment, not showing rationale.");
        } else {
            // Replaces any earlier pending dispatcher, so only the last dialog's callback can run.
            appSettingDispatcher = new DispatcherSuccess<None>() {
                @Override
                public void onSuccess(String msg, None data) {
                    // 判断回调
                    if (hasPermission(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]))) {
                        if (callback != null) {
                            callback.onPermissionsGranted(deniedPermissions);
                        }
                    } else {
                        callback.onPermissionsDenied(deniedPermissions);
                    }
                }
            };

            // showAllowingStateLoss lets the dialog be added even after the Activity has saved its
            // state.
            AppSettingDialogFragment dialogFragment = AppSettingDialogFragment.newInstance(title, cancel, rationale, code, requestCode, permissions);
            dialogFragment.showAllowingStateLoss(fragmentManager, "AppSettingDialogFragment");
        }
    }

    public void requestPermissions(Activity activity, String rationale, List<String> deniedPermissions, final Permissions.PermissionCallbacks callback) {
        requestPermissions(activity, deniedPermissions, callback);
    }

    /**
     * Wraps a single permission in a one-element list and uses the list overload.
     */
    public void requestPermissions(Activity activity, String permission, Permissions.PermissionCallbacks callback) {
        requestPermissions(activity, Collections.singletonList(permission), callback);
    }

    /**
     * Stores the callbacks before asking, so onRequestPermissionsResult can find them. A set that
     * is already granted is reported through notifyAlreadyHasPermissions instead of a request.
     * Otherwise Permissions.requestPermissions asks with REQUEST_CODE_PERMISSION and an empty
     * rationale.
     */
    @Override
    public void requestPermissions(final Activity activity, final List<String> permissions, final Permissions.PermissionCallbacks callback) {
        Logger.print("Method - requestPermissions", activity, permissions, callback);
        if (!locker.allowClick("requestPermissions")) {
            return;
        }

        // Set before the check, so an already-granted set also leaves the field filled until the
        // next permission result clears it.
        permissionCallbacks = callback;

        if (hasPermission(activity, permissions.toArray(new String[permissions.size()]))) {
            Logger.print("SDKBase", "requestPermissions notifyAlreadyHasPermissions", "");
            Permissions.notifyAlreadyHasPermissions(permissionCallbacks, UnionConstants.REQUEST_CODE_PERMISSION, permissions.toArray(new String[permissions.size()]));
        } else {
            Permissions.requestPermissions(activity, "", UnionConstants.REQUEST_CODE_PERMISSION, permissions.toArray(new String[permissions.size()]));
        }
    }


    /**
     * Passes 0 as steps to the three-argument overload.
     */
    public void unlockAchievements(Activity activity, String achievementId) {
        Logger.print("SDKBase", "unlockAchievements", activity, achievementId);
        unlockAchievements(activity, achievementId, 0);
    }

    /**
     * The achievement ID and steps go straight to the Play Games plugin; this layer adds only the
     * locker.
     */
    @Override
    public void unlockAchievements(Activity activity, String achievementId, int steps) {
        Logger.print("SDKBase", "unlockAchievements", activity, achievementId, steps);
        if (locker.allowClick("unlockAchievements")) {
            PluginPlayGames.getInstance().unlockAchievements(activity, achievementId, steps);
        }
    }

    /**
     * 展示 GooglePlay 的 Achievements 界面
     */
    @Override
    public void showAchievements(Activity activity) {
        Logger.print("SDKBase", "showAchievements", activity);
        if (locker.allowClick("showAchievements")) {
            PluginPlayGames.getInstance().showAchievements(activity);
        }
    }

    /**
     * 向 GooglePlay 的排行榜上 传递 分数
     */
    @Override
    public void leaderboardSubmitScore(Activity activity, String leaderboardId, int score) {
        Logger.print("SDKBase", "leaderboardSubmitScore", activity, leaderboardId, score);
        if (locker.allowClick("leaderboardSubmitScore")) {
            PluginPlayGames.getInstance().leaderboardSubmitScore(activity, leaderboardId, score);
        }
    }

    /**
     * 展示 GooglePlay 的 Leaderboard 界面
     */
    @Override
    public void showLeaderboard(Activity activity, String leaderboardId) {
        Logger.print("SDKBase", "showLeaderboard", activity, leaderboardId);
        if (locker.allowClick("showLeaderboard")) {
            PluginPlayGames.getInstance().showLeaderboard(activity, leaderboardId);
        }
    }

    /**
     * 加载 GooglePlay 上的朋友数据
     */
    @Override
    public void loadPlayerFriends(Activity activity, Dispatcher<List<UnionPlayer>> unionPlayerDispatcher) {
        Logger.print("SDKBase", "loadPlayerFriends", activity, unionPlayerDispatcher);
        if (locker.allowClick("loadPlayerFriends")) {
            PluginPlayGames.getInstance().loadFriends(activity, unionPlayerDispatcher);
        }
    }

    /**
     * 展示 朋友列表 UI
     */
    @Override
    public void showPlayerFriends(Activity activity) {
        Logger.print("SDKBase", "showPlayerFriends", activity);
        if (locker.allowClick("showPlayerFriends")) {
            FeatureLaunch.launchPlayerFriendsDialog(activity);
        }
    }

    /**
     * 展示 朋友资料 UI
     *
     * @param otherPlayerId GooglePlay - OtherPlayerId
     */
    @Override
    public void showPlayerProfile(Activity activity, String otherPlayerId) {
        Logger.print("SDKBase", "showPlayerProfile", activity, otherPlayerId);
        if (locker.allowClick("showPlayerProfile")) {
            PluginPlayGames.getInstance().showProfile(activity, otherPlayerId);
        }
    }

    /**
     * Sends the same server logout as logout. On success it toasts the given message before
     * forwarding to the caller.
     */
    @Override
    public void frozenAccount(final Activity activity, final String message, final Dispatcher<None> dispatcher) {
        Logger.print("Method - frozenAccount", activity, message, dispatcher);

        // Perform logout logic（执行注销逻辑）
        if (locker.allowClick("frozenAccount")) {
            final DispatcherWithLoading dispatcherWithLoading = new DispatcherWithLoading<None>(activity, new DispatcherCallback<None>() {
                @Override
                public void onSuccess(String msg, None data) {
                    Toaster.show(activity, message);
                    DispatcherManager.getInstance().onSuccess(dispatcher, msg, data);
                }

                @Override
                public void onFailure(int resultCode, String msg) {
                    DispatcherManager.getInstance().onFailure(dispatcher, resultCode, msg);
                }

                @Override
                public void onError(Exception e) {
                    DispatcherManager.getInstance().onError(dispatcher, e);
                }
            });
            HttpClient.getInstance().logout(dispatcherWithLoading);
        }
    }

    /**
     * 充值类
     */
    @Override
    public void pageHelper(final Activity activity, UnionPay unionPay, Dispatcher<None> dispatcher) {
        // Builds the gt-py web page URL with short keys (l, m=1, g, u, sid, rid, sn, rn, rl,
        // sku_id, sku_name, currency, amount) and opens it in the WebView. A missing config, a
        // missing gt-py URL or no login each show a toast and report failure -1. When recharge is
        // disabled, nothing opens and no callback fires.
        Logger.print("Method - pageHelper", activity, unionPay, dispatcher);
        if (!locker.allowClick("pageHelper")) {
            return;
        }
        // The config is read once into config and reused for the recharge flag and the URL.
        UnionConfig config = ConfigStorage.getInstance().getCfg();
        if (config == null) {
            Toaster.show(activity, "Sorry, Config went wrong. Please try again later.");
            DispatcherManager.getInstance().onFailure(dispatcher, -1, "Sorry, Something went wrong. Please try again later.");
            return;
        }

        if (TextUtils.isEmpty(ConfigStorage.getInstance().getCfg().getGtPyUrl())) {
            Toaster.show(activity, "Sorry, Something is wrong, please close the game and open it again");
            DispatcherManager.getInstance().onFailure(dispatcher, -1, "Sorry, Something is wrong, please close the game and open it again");
            return;
        }

        UnionUser user = AuthManager.currentLoginUser(activity);
        if (user == null || !AuthManager.accessTokenIsExist(activity)) {
            Toaster.show(activity, "Sorry, please login again");
            DispatcherManager.getInstance().onFailure(dispatcher, -1, "Sorry, please login again");
            return;
        }

        // Recharge permission comes from the same config flag that getWebOpenStatus reports.
        boolean canPay = config.isCanRecharge();

        // 拼接URL和参数
        String url = null;
        if (canPay) {
            try {
                // Only the server name, role name and SKU description are URL-encoded; the IDs,
                // currency and amount are appended as they are. The separator is '&' when the
                // gt-py URL already has '?'.
                url = config.getGtPyUrl() + (config.getGtPyUrl().contains("?") ? "&" : "?")
                        + "l=" + LanguageStorage.getGameLanguage(activity)
                        + "&m=" + "1"
                        + "&g=" + MetaData.getInstance(activity).getGameId()
                        + "&u=" + user.getUserId()
                        + "&sid=" + unionPay.getServerId()
                        + "&rid=" + unionPay.getRoleId()
                        + "&sn=" + URLEncoder.encode(unionPay.getServerName(), "UTF-8")
                        + "&rn=" + URLEncoder.encode(unionPay.getRoleName(), "UTF-8")
                        + "&rl=" + unionPay.getRoleLevel()
                        + "&sku_id=" + unionPay.getSkuId()
                        + "&sku_name=" + URLEncoder.encode(unionPay.getSkuDesc(), "UTF-8")
                        + "&currency=" + unionPay.getCurrency()
                        + "&amount=" + unionPay.getAmount();
            } catch (Exception e) {
                DispatcherManager.getInstance().onFailure(dispatcher, -1, e.getMessage());
            }
            Log.e("TAG", "pageHelper: " + url);
            WebViewDialogManager.getInstance().openUrl(activity, url);
        }
    }

    /**
     * Stores the Activity and dispatcher in Pst before the locker check, so onActivityResult can
     * reach them after PstActivity returns. With no channels in data, or when starting PstActivity
     * throws, it falls back to startFallbackPurchase.
     */
    public void pstHelper(final Activity activity, UnionPay unionPResult, PstResult data, Dispatcher<JsonObject> dispatcher) {
        Logger.print("Method - pstHelper", activity, unionPResult, data, dispatcher);
        Pst.setActivity(activity);
        Pst.setDispatcher(dispatcher);

        if (!locker.allowClick("pstHelper")) {
            return;
        }
        if (data == null || data.channels == null || data.channels.isEmpty()) {
            Log.e("TAG", "pstChannel is not available");
            this.startFallbackPurchase(activity, unionPResult, dispatcher);
            return;
        }
        try {
            Intent intent = new Intent(activity, PstActivity.class);
            intent.putExtra("unionPResult", unionPResult);
            intent.putExtra("pstResult", data);
            // The payment and PST result travel as extras named unionPResult and pstResult, and
            // the result comes back under REQUEST_CODE_PST.
            activity.startActivityForResult(intent, UnionConstants.REQUEST_CODE_PST);
        } catch (Exception e) {
            Log.e("TAG", "start PstActivity error", e);
            this.startFallbackPurchase(activity, unionPResult, dispatcher);
        }
    }

    //分享类
    @Override
    public void getSharedMessage(Activity activity, ShareConfigData shareConfigRequest, Dispatcher<UnionShareInfo> dispatcher) {
        // Needs a logged-in user and token. The share config request goes out without a loading
        // wrapper.
        Logger.print("Method - getSharedMessage", activity, shareConfigRequest, dispatcher);
        UnionUser user = AuthManager.currentLoginUser(activity);
        if (user == null || !AuthManager.accessTokenIsExist(activity)) {
            Toaster.show(activity, "Sorry, please login again");
            return;
        }
        if (locker.allowClick("getSharedMessage")) {
            HttpClient.getInstance().getShareMessage(shareConfigRequest, dispatcher);
        }
    }

    /**
     * Always asks the server, through getCountryInfo with realTime set to true.
     */
    @Override
    public void getIpInfo(Activity activity, final Dispatcher<UnionIpInfo> dispatcher) {
        Logger.print("Method - getIpInfo", activity, dispatcher);
        getCountryInfo(activity, true, dispatcher);
    }

    /**
     * With realTime true, it queries the server and caches the JSON result under
     * cache_country_info. With false, it returns the cached value when there is one, without
     * loading or network, and otherwise makes the same request. Exceptions thrown while setting up
     * are only logged, so the dispatcher may then get no callback.
     */
    @Override
    public void getCountryInfo(final Activity activity, boolean realTime, final Dispatcher<UnionIpInfo> dispatcher) {
        Logger.print("Method - getCountryInfo", activity, realTime, dispatcher);
        if (!locker.allowClick("getCountryInfo")) {
            return;
        }

        try {
            if (realTime) {
                final DispatcherCallback dispatcherCallback = new DispatcherCallback<UnionIpInfo>() {
                    @Override
                    public void onSuccess(String msg, UnionIpInfo data) {
                        // Only successful replies are cached, so a failed request leaves the
                        // previous cached value in place.
                        Cache.getInstance().getFileCache(activity).writeString("cache_country_info", GsonUtils.toJson(data));
                        DispatcherManager.getInstance().onSuccess(dispatcher, msg, data);
                    }

                    @Override
                    public void onFailure(int resultCode, String msg) {
                        DispatcherManager.getInstance().onFailure(dispatcher, resultCode, msg);
                    }

                    @Override
                    public void onError(Exception e) {
                        DispatcherManager.getInstance().onError(dispatcher, e);
                    }
                };

                HttpClient.getInstance().getIpInfo(new DispatcherWithLoading<UnionIpInfo>(activity, dispatcherCallback));
            } else {
                String infoJson = Cache.getInstance().getFileCache(activity).readString("cache_country_info");
                if (!TextUtils.isEmpty(infoJson)) {
                    // The cached JSON is parsed back into UnionIpInfo and returned with the
                    // message "success".
                    DispatcherManager.getInstance().onSuccess(dispatcher, "success", GsonUtils.parse(infoJson, UnionIpInfo.class));
                } else {
                    // 同 realTime == true
                    final DispatcherCallback dispatcherCallback = new DispatcherCallback<UnionIpInfo>() {
                        @Override
                        public void onSuccess(String msg, UnionIpInfo data) {
                            Cache.getInstance().getFileCache(activity).writeString("cache_country_info", GsonUtils.toJson(data));
                            DispatcherManager.getInstance().onSuccess(dispatcher, msg, data);
                        }

                        @Override
                        public void onFailure(int resultCode, String msg) {
                            DispatcherManager.getInstance().onFailure(dispatcher, resultCode, msg);
                        }

                        @Override
                        public void onError(Exception e) {
                            DispatcherManager.getInstance().onError(dispatcher, e);
                        }
                    };
                    HttpClient.getInstance().getIpInfo(new DispatcherWithLoading<UnionIpInfo>(activity, dispatcherCallback));
                }
            }

        } catch (Exception e) {
            Logger.print("Method - getCountryInfo", e);
        }

    }

    /**
     * 归因奖励，使用最新的角色数据
     */
    public void attributionReward(final Activity activity, Dispatcher<None> callback) {
        Logger.print("Method - attributionReward", activity, callback);
        attributionReward(activity, getRole(), callback);
    }

    @Override
    public void attributionReward(Activity activity, UnionRole unionRole, final Dispatcher<None> callback) {
        // A null role falls back to AuthManager's current role, which must have a role ID and a
        // server ID or the callback fails with -1. A role passed in is forwarded without that
        // check.
        Logger.print("Method - attributionReward", activity, unionRole, callback);
        if (unionRole == null) {
            unionRole = AuthManager.currentLoginRole();

            if (TextUtils.isEmpty(unionRole.getRoleId()) || TextUtils.isEmpty(unionRole.getServerId())) {
                DispatcherManager.getInstance().onFailure(callback, -1, "Role is empty, pass in a valid role object");
                return;
            }
        }

        // The reward request itself is handled by PluginManager, which answers the callback.
        PluginManager.getInstance().attributionReward(activity, unionRole, callback);
    }


    /**
     * 显示用户中心，使用最新的角色数据
     */
    public void startProfile(final Activity activity) {
        Logger.print("Method - startProfile", activity);
        startProfile(activity, getRole());
    }

    /**
     * Checks the locker, the config and its user-center URL, a role with role and server IDs, and
     * login, and shows a toast on each miss. It then persists the role, builds a parameter map
     * from HeaderFactory plus role, user and EU data, serialises it to JSON, Base64-encodes the
     * UTF-8 bytes and appends the result as the single query parameter p.
     */
    public void startProfile(final Activity activity, UnionRole unionRole) {
        Logger.print("Method - startProfile", activity, unionRole);

        if (!locker.allowClick("startProfile")) {
            return;
        }

        UnionConfig config = ConfigStorage.getInstance().getCfg();
        if (config == null) {
            Toaster.show(activity, "Sorry, Config went wrong. Please try again later.");
            return;
        }

        if (TextUtils.isEmpty(config.getUserCenterUrl())) {
            Toaster.show(activity, "Sorry, Something is wrong, please close the game and open it again");
            return;
        }

        // Unlike attributionReward, a null role is not replaced by the stored one here; the caller
        // must supply one, or use the overload that calls getRole.
        if (unionRole == null) {
            Toaster.show(activity, "role is empty");
            return;
        }

        if (TextUtils.isEmpty(unionRole.getRoleId())) {
            Toaster.show(activity, "role id is empty");
            return;
        }

        if (TextUtils.isEmpty(unionRole.getServerId())) {
            Toaster.show(activity, "server id is empty");
            return;
        }

        UnionUser user = AuthManager.currentLoginUser(activity);
        if (user == null || !AuthManager.accessTokenIsExist(activity)) {
            Toaster.show(activity, "Sorry, please login again");
            return;
        }

        // 持久化 union role 数据
        AuthManager.persistedUnionRole(activity, unionRole);

        // 拼接URL和参数
        String url = config.getUserCenterUrl();
        try {
            // Starts from the HeaderFactory map, so the page receives those values plus the role,
            // user and review data added below.
            Map<String, String> params = HeaderFactory.create(activity);
            params.put("roleId", unionRole.getRoleId());
            if (!TextUtils.isEmpty(unionRole.getRoleName())) {
                // URLEncoder turns spaces into '+'. Replacing them with %20 keeps spaces after
                // percent-decoding, so "Red Fox" becomes "Red%20Fox". Empty names are left out of
                // the map.
                params.put("roleName", URLEncoder.encode(unionRole.getRoleName(), "UTF-8").replace("+", "%20"));
            }
            params.put("serverId", unionRole.getServerId());
            if (!TextUtils.isEmpty(unionRole.getServerName())) {
                params.put("serverName", URLEncoder.encode(unionRole.getServerName(), "UTF-8").replace("+", "%20"));
            }
            // CommonStorage.inEu is sent as its string form under euType.
            params.put("euType", String.valueOf(CommonStorage.inEu));
            params.put("userId", user.getUserId());
            params.put("unionId", user.getUnionId());
            params.put("gtId", user.getUserId());
            params.put("reviewStatus", config.getReviewStatus() + "");
            // For example, a map containing roleId "7" is serialised to JSON text with
            // "roleId":"7", and those UTF-8 bytes are what gets Base64-encoded.
            byte[] bytes = GsonUtils.toJson(params).getBytes(StandardCharsets.UTF_8);
            url = url + (url.contains("?") ? "&" : "?") + "p=" + Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            Toaster.show(activity, e.getMessage());
            return;
        }

        Logger.print("Method - startProfile", url);

        // 打开URL
        WebViewDialogManager.getInstance().openUrl(activity, url);
    }


    /**
     * 静默补发奖励
     */
    public void reissueRewardsSilently(Activity activity) {
        Logger.print("Method - reissueRewardsSilently", activity);
        reissueRewardsSilently(activity, null);
    }

    public void reissueRewardsSilently(Activity activity, Dispatcher<JsonObject> dispatcher) {
        Logger.print("Method - reissueRewardsSilently", activity, dispatcher);

    }

    public void getOOAPShopList(Activity activity, Dispatcher<List<GooglePurchase>> dispatcher) {
        Logger.print("Method - getOOAPShopList", activity, dispatcher);

    }

    public void doOOAPConsume(Activity activity, List<GooglePurchase> googlePurchases, Dispatcher<List<GooglePurchase>> dispatcher) {
        Logger.print("Method - doOOAPConsume", activity, googlePurchases, dispatcher);
        doOOAPConsume(activity, getRole(), googlePurchases, dispatcher);
    }

    public void doOOAPConsume(Activity activity, UnionRole unionRole, List<GooglePurchase> googlePurchases, Dispatcher<List<GooglePurchase>> dispatcher) {
        Logger.print("Method - doOOAPConsume", activity, unionRole, googlePurchases, dispatcher);

    }

    public void startStore(Activity activity, String type, Dispatcher<None> iDispatcherCallback) {
        Logger.print("Method - startStore", activity, type, iDispatcherCallback);

    }

    public void uploadHbLogs(Activity activity) {
        Logger.print("Method - uploadHbLogs", activity);

    }

    public void openStoreSubscriptions(Activity activity, String data) {
        Logger.print("Method - openStoreSubscriptions", activity, data);

    }

    public void setSkuList(Context context, List<String> skuList) {
        Logger.print("Method - setSkuList", context, skuList);

    }


    /**
     * Chooses the target language as follows. An empty value falls back to the game language, only
     * the part before '_' is kept, and "zh" gets the device country appended. For example, "zh_CN"
     * becomes "zh-CN" when the locale country is CN, and "en_US" becomes "en". The source language
     * is sent as "".
     */
    @Override
    public void getTranslateInfo(Activity activity, String tolang, String content, final Dispatcher<UnionTranslate> dispatcher) {
        Logger.print("Method - getTranslateInfo", activity, tolang, content, dispatcher);
        if (!locker.allowClick("getTranslateInfo")) {
            return;
        }
        String targetLang = tolang;
        if (TextUtils.isEmpty(targetLang))
            targetLang = getLanguage(activity);
        // split with limit -1 keeps trailing empty parts. "en_" splits into "en" and "", and only
        // the first part is used.
        if (targetLang.contains("_")) {
            String[] tag = targetLang.split("_", -1);
            if (tag.length > 0)
                targetLang = tag[0];
        }
        if (targetLang.equals("zh"))
            targetLang = targetLang + "-" + Locale.getDefault().getCountry();
        TranslateInfo body = new TranslateInfo("", targetLang, content);
        HttpClient.getInstance().getTranslateInfo(body, new DispatcherWithLoading<UnionTranslate>(activity, dispatcher));
    }

    @Override
    public void stopHbLogs(Activity activity) {
        Logger.print("Method - stopHbLogs", activity);
    }

    @Override
    public void closeHBLogs(Activity activity) {
        Logger.print("Method - closeHBLogs", activity);
        // Android 侧关闭 HB 日志上报
        LogManager.getInstance().stopHeartbeat();
    }


    public void setPreAdList(Activity activity, List<String> identification) {
        Logger.print("Method - setPreAdList", activity, identification);
        // 默认使用当前角色上报数据
        setPreAdList(activity, identification, getRole());
    }

    /**
     * 设置 预加载 广告 id 的列表
     */
    public void setPreAdList(Activity activity, List<String> identification, final UnionRole unionRole) {
        // Ad calls choose one network by priority: AppLovin if enabled, then TopOn if enabled,
        // otherwise AdMob, without checking its enable flag. The other ad methods below use the
        // same order.
        Logger.print("Method - setPreAdList", activity, identification, unionRole);
        if (PluginApplovin.getInstance().enable(activity)) {
            PluginApplovin.getInstance().setPreLoadAdList(activity, identification, unionRole);
        } else if (PluginTopOn.getInstance().enable(activity)) {
            PluginTopOn.getInstance().setPreLoadAdList(activity, identification, unionRole);
        } else {
            PluginAdmob.getInstance().setPreLoadAdList(activity, identification, unionRole);
        }
    }

    /**
     * Uses the same network choice as setPreAdList; the number is passed to the chosen plugin
     * unchanged.
     */
    public void setMaxPreLoadAdNumber(Activity activity, int number) {
        Logger.print("Method - setMaxPreLoadAdNumber", activity, number);
        if (PluginApplovin.getInstance().enable(activity)) {
            PluginApplovin.getInstance().setMaxPreLoadAdNumber(activity, number);
        } else if (PluginTopOn.getInstance().enable(activity)) {
            PluginTopOn.getInstance().setMaxPreLoadAdNumber(activity, number);
        } else {
            PluginAdmob.getInstance().setMaxPreLoadAdNumber(activity, number);
        }
    }


    /**
     * Uses the same network choice; the auto-load flag is passed to the chosen plugin unchanged.
     */
    public void setAutoLoadAd(Activity activity, boolean autoLoad) {
        Logger.print("Method - setAutoLoadAd", activity, autoLoad);
        if (PluginApplovin.getInstance().enable(activity)) {
            PluginApplovin.getInstance().setAutoLoadAd(activity, autoLoad);
        } else if (PluginTopOn.getInstance().enable(activity)) {
            PluginTopOn.getInstance().setAutoLoadAd(activity, autoLoad);
        } else {
            PluginAdmob.getInstance().setAutoLoadAd(activity, autoLoad);
        }
    }

    /**
     * 使用最新的角色数据
     */
    public void loadAd(Activity activity, String identification, AdLoadListener adLoadListener) {
        Logger.print("Method - loadAd", activity, identification, adLoadListener);
        loadAd(activity, identification, getRole(), adLoadListener);
    }

    /**
     * 加载视频广告
     */
    public void loadAd(final Activity activity, String identification, final UnionRole unionRole, final AdLoadListener adLoadListener) {
        // The role is passed to the chosen network plugin along with the listener, which reports
        // load start, success and failure.
        Logger.print("Method - loadAd", activity, identification, unionRole, adLoadListener);
        if (PluginApplovin.getInstance().enable(activity)) {
            PluginApplovin.getInstance().loadAd(activity, identification, unionRole, adLoadListener);
        } else if (PluginTopOn.getInstance().enable(activity)) {
            PluginTopOn.getInstance().loadAd(activity, identification, unionRole, adLoadListener);
        } else {
            PluginAdmob.getInstance().loadAd(activity, identification, unionRole, adLoadListener);
        }
    }

    /**
     * 使用最新的角色数据
     */
    public void showAd(Activity activity, String identification, AdListener adListener) {
        Logger.print("Method - showAd", activity, identification, adListener);
        showAd(activity, identification, getRole(), adListener);
    }

    /**
     * 展示视频广告
     */
    public void showAd(final Activity activity, String identification, final UnionRole unionRole, final AdListener adListener) {
        // Shows through the same chosen network, so a unit loaded with one network is shown by
        // that same network while the enable flags stay unchanged.
        Logger.print("Method - showAd", activity, identification, unionRole, adListener);
        if (PluginApplovin.getInstance().enable(activity)) {
            PluginApplovin.getInstance().showAd(activity, identification, unionRole, adListener);
        } else if (PluginTopOn.getInstance().enable(activity)) {
            PluginTopOn.getInstance().showAd(activity, identification, unionRole, adListener);
        } else {
            PluginAdmob.getInstance().showAd(activity, identification, unionRole, adListener);
        }
    }

    /**
     * 使用最新的角色数据
     */
    public void loadAdToShow(Activity activity, String identification, AdListener adListener) {
        Logger.print("Method - loadAdToShow", activity, identification, adListener);
        loadAdToShow(activity, identification, getRole(), adListener);
    }

    /**
     * 加载并展示视频广告
     */
    public void loadAdToShow(final Activity activity, String identification, final UnionRole unionRole, final AdListener adListener) {
        // Loads and shows in one call through the chosen network, with a single AdListener for
        // both stages.
        Logger.print("Method - loadAdToShow", activity, identification, unionRole, adListener);
        if (PluginApplovin.getInstance().enable(activity)) {
            PluginApplovin.getInstance().loadAdToShow(activity, identification, unionRole, adListener);
        } else if (PluginTopOn.getInstance().enable(activity)) {
            PluginTopOn.getInstance().loadAdToShow(activity, identification, unionRole, adListener);
        } else {
            PluginAdmob.getInstance().loadAdToShow(activity, identification, unionRole, adListener);
        }
    }


    /**
     * 判断 预加载 广告 id 的列表是否 加载成功
     */
    public boolean isAdReady(Activity activity, String identification) {
        // Unlike the other ad calls, AdMob is used here only when it is enabled. With no network
        // enabled the result is false.
        Logger.print("Method - isAdReady", activity, identification);
        if (PluginApplovin.getInstance().enable(activity)) {
            return PluginApplovin.getInstance().isAdReady(activity, identification);
        } else if (PluginTopOn.getInstance().enable(activity)) {
            return PluginTopOn.getInstance().isAdReady(activity, identification);
        } else if (PluginAdmob.getInstance().enable(activity)) {
            return PluginAdmob.getInstance().isAdReady(activity, identification);
        }
        return false;
    }

    /**
     * Ad info exists only for AppLovin; every other setup returns "".
     */
    private String getAdInfo(Activity activity) {
        Logger.print("Method - getAdInfo", activity);
        if (PluginApplovin.getInstance().enable(activity)) {
            return PluginApplovin.getInstance().getAdInfo(activity);
        } else {
            return "";
        }
    }

    /**
     * Adjust 方法
     */
    public void adjustAppWillOpenUrl(Uri url, Context applicationContext) {
        Logger.print("Method - adjustAppWillOpenUrl", url, applicationContext);

    }

    public void adjustOnResume() {
        Logger.print("Method - adjustOnResume");

    }

    public void adjustOnPause() {
        Logger.print("Method - adjustOnPause");

    }

    /**
     * google play 交互
     */
    public int hasGooglePlayServices(Activity activity) {
        // Returns 1 or 0 instead of a boolean, and doApi sends it as "1" or "0".
        // GoogleApiAvailability is touched only when Clazz.isDependency returns true for its class
        // name; otherwise the result is 0.
        Logger.print("Method - hasGooglePlayServices", activity);
        int s = 0;
        if (Clazz.isDependency("com.google.android.gms.common.GoogleApiAvailability")) {
            if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS) {
                s = 1;
                Logger.print(("isGooglePlayServices---->" + s));
            } else {
                Logger.print(("isGooglePlayServices---->" + 0));
            }
        }
        return s;
    }

    /**
     * Each Crashlytics call below is made only when Clazz.isDependency returns true for the
     * Crashlytics class name, and otherwise does nothing.
     */
    public void setFirebaseCrashlyticsUserId(String userId) {
        Logger.print("Method - setFirebaseCrashlyticsUserId", userId);
        if (Clazz.isDependency("com.google.firebase.crashlytics.FirebaseCrashlytics")) {
            FirebaseCrashlytics.getInstance().setUserId(userId);
        }
    }

    public void setFirebaseCrashlyticsCustomKey(String key, String value) {
        Logger.print("Method - setFirebaseCrashlyticsCustomKey", key, value);
        if (Clazz.isDependency("com.google.firebase.crashlytics.FirebaseCrashlytics")) {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value);
        }
    }

    public void setFirebaseCrashlyticsLog(String message) {
        Logger.print("Method - setFirebaseCrashlyticsLog", message);
        if (Clazz.isDependency("com.google.firebase.crashlytics.FirebaseCrashlytics")) {
            FirebaseCrashlytics.getInstance().log(message);
        }
    }

    public void qcStartHome() {
        Logger.print("Method - qcStartHome");
    }

    public void qcStartSorry() {
        Logger.print("Method - qcStartHome");

    }

    public void qcStartBoard(int boardId) {
        Logger.print("Method - qcStartBoard", boardId);

    }

    public void qcStartFeed(long feedId, boolean isTempFeedId) {
        Logger.print("Method - qcStartFeed", feedId, isTempFeedId);
    }

    /**
     * 文件扩展接口
     */
    public void getFile(Activity activity, Dispatcher<List<UnionFileInfo>> dispatcher) {
        // Answers at once with an empty list and the message "success".
        Logger.print("Method - getFile", activity, dispatcher);
        DispatcherManager.getInstance().onSuccess(dispatcher, "success", new ArrayList<UnionFileInfo>());

    }

    public void copyFile(Activity activity, String targetFilePath, String fileUri, Dispatcher<File> dispatcher) {
        Logger.print("Method - copyFile", activity, targetFilePath, fileUri, dispatcher);
    }

    /**
     * Both this method and deleteFile use the five-argument notifyFile. Here the resource version
     * and file name are left empty; deleteFile leaves localRes empty instead.
     */
    public void notifyFile(Activity activity, String localRes, Dispatcher<Integer> dispatcher) {
        Logger.print("Method - notifyFile", activity, localRes, "", "", dispatcher);
        notifyFile(activity, localRes, "", "", dispatcher);
    }

    public void deleteFile(Activity activity, String resourceVersion, String fileName, Dispatcher<Integer> dispatcher) {
        Logger.print("Method - notifyFile", activity, resourceVersion, fileName, dispatcher);
        notifyFile(activity, "", resourceVersion, fileName, dispatcher);
    }

    public void notifyFile(Activity activity, String localRes, String resourceVersion, String fileName, Dispatcher<Integer> dispatcher) {
        Logger.print("Method - notifyFile", activity, localRes, resourceVersion, fileName, dispatcher);
    }

    public void updateFile(Activity activity, String resourceVersion, String fileName, int action, Dispatcher<Integer> dispatcher) {
        Logger.print("Method - updateFile", activity, resourceVersion, fileName, action, dispatcher);
    }

    public void queryFileDownloadProgress(Context context, String resourceVersion, String fileName, Dispatcher<UnionProgress> dispatcher) {
        Logger.print("Method - queryFileDownloadProgress", context, resourceVersion, fileName, dispatcher);

    }


    /**
     * Bridge from native code. apiName selects a method and dataJson carries its arguments as a
     * JSON object. Replies go back through doCallback with the same apiName, from doApiCallback
     * dispatchers, from ad listeners, or immediately for getters. Unknown names and "" return
     * without a callback.
     */
    public void doApi(String apiName, String dataJson) {
        Log.d("UnionCpp", "Java doApi : " + apiName + " ---- jsonData: " + dataJson);
        // Uses the monitor's current Activity. With none, the reply is -1 "Context is missing" and
        // nothing runs.
        final Activity activity = AppLifecycleMonitor.getInstance().getActivity();
        if (activity == null) {
            doCallback(apiName, -1, "Context is missing", "");
            return;
        }
        try {
            // dataJson must be a JSON object. "" or an array throws JSONException here, which the
            // catch turns into a -1 reply carrying the message.
            JSONObject paramJson = new JSONObject(dataJson);
            switch (apiName) {
                case "signIn":
                    signIn(activity, doApiCallback(apiName));
                    return;
                case "signInWithThird":
                    signInWithThird(activity, paramJson.optString("type"), doApiCallback(apiName));
                    return;
                case "signInWithAccount":
                    signInWithAccount(activity, paramJson.optString("username"), paramJson.optString("password"), doApiCallback(apiName));
                    return;
                case "logout":
                    logout(activity, doApiCallback(apiName));
                    return;
                case "bindWithThird":
                    bindWithThird(activity, paramJson.optString("type"), doApiCallback(apiName));
                    return;
                case "bindWithAccount":
                    bindWithAccount(activity, paramJson.optString("username"), paramJson.optString("password"), paramJson.optString("captcha"), doApiCallback(apiName));
                    return;
                case "sendGuardCode":
                    // The email for sendGuardCode is read from the "username" field.
                    sendGuardCode(activity, paramJson.optString("username"), doApiCallback(apiName));
                    return;
                case "forgotPassword":
                    forgotPassword(activity, paramJson.optString("username"), paramJson.optString("password"), paramJson.optString("captcha"), doApiCallback(apiName));
                    return;
                case "changePassword":
                    changePassword(activity, paramJson.optString("password"), paramJson.optString("newPassword"), doApiCallback(apiName));
                    return;
                case "purchase": {
                    UnionPay unionPay = new UnionPay();
                    // optString returns "" for a missing price, and parseDouble then throws
                    // NumberFormatException, which is answered with -1. "4.99" becomes 4.99.
                    unionPay.setAmount(Double.parseDouble(paramJson.optString("price")));
                    unionPay.setCurrency(paramJson.optString("currency"));
                    unionPay.setExt(paramJson.optString("ext"));
                    unionPay.setCpOrderId(paramJson.optString("cpOrderId"));
                    unionPay.setSkuDesc(paramJson.optString("skuDesc"));
                    unionPay.setSkuId(paramJson.optString("skuId"));
                    unionPay.setServerId(paramJson.optString("serverId"));
                    unionPay.setServerName(paramJson.optString("serverName"));
                    unionPay.setRoleId(paramJson.optString("roleId"));
                    unionPay.setRoleName(paramJson.optString("roleName"));
                    purchase(activity, unionPay, doApiCallback(apiName));
                    return;
                }
                case "getAnnouncement":
                    getAnnouncement(activity, doApiCallback(apiName));
                    return;
                case "getAnnouncementList":
                    getAnnouncementList(activity, paramJson.optString("serverId"), paramJson.optInt("pageIndex"), paramJson.optInt("pageSize"), doApiCallback(apiName));
                    return;
                case "getAnnouncementDetail":
                    getAnnouncementDetail(activity, paramJson.optString("serverId"), paramJson.optInt("announcementId"), doApiCallback(apiName));
                    return;
                case "setCloudCustomData":
                    setCloudCustomData(activity, paramJson.optString("info"), doApiCallback(apiName));
                    return;
                // preRegister and getPreOrderReward share one case and the same apiName echo.
                case "preRegister":
                case "getPreOrderReward": {
                    UnionRole unionRole1 = new UnionRole();
                    unionRole1.setServerId(paramJson.optString("serverId"));
                    unionRole1.setServerName(paramJson.optString("serverName"));
                    unionRole1.setRoleId(paramJson.optString("roleId"));
                    unionRole1.setRoleName(paramJson.optString("roleName"));
                    // roleLevel and vipLevel must be numeric. optString turns a JSON number 12
                    // into "12", which parses to 12, but a missing field gives "" and makes this
                    // case fail with -1. The other role-building cases below follow the same rule.
                    unionRole1.setRoleLevel(Integer.parseInt(paramJson.optString("roleLevel")));
                    unionRole1.setVipLevel(Integer.parseInt(paramJson.optString("vipLevel")));
                    getPreOrderReward(activity, unionRole1, doApiCallback(apiName));
                    return;
                }
                case "getCsUnReadStatus":
                    getCsUnReadStatus(activity, doApiCallback(apiName));
                    return;
                case "startCustomService": {
                    UnionRole unionRole = new UnionRole();
                    unionRole.setServerId(paramJson.optString("serverId"));
                    unionRole.setServerName(paramJson.optString("serverName"));
                    unionRole.setRoleId(paramJson.optString("roleId"));
                    unionRole.setRoleName(paramJson.optString("roleName"));
                    unionRole.setRoleLevel(Integer.parseInt(paramJson.optString("roleLevel")));
                    unionRole.setVipLevel(Integer.parseInt(paramJson.optString("vipLevel")));
                    startCustomService(activity, unionRole);
                    return;
                }

                case "share": {
                    // shareData is a JSON string nested inside dataJson, parsed separately into
                    // ShareLinkPicture.
                    ShareLinkPicture shareData = GsonUtils.parse(paramJson.optString("shareData"), ShareLinkPicture.class);
                    share(activity, paramJson.optString("type"), shareData, doApiCallback(apiName));
                    return;
                }
                case "getProductIdDetails": {
                    List<String> skuList = GsonUtils.parse(paramJson.optString("skuList"), new TypeToken<List<String>>() {
                    }.getType());
                    // If disableLoading is absent, the two-argument overload is used. If it is
                    // present, "1" means true and any other value means false.
                    String loading = paramJson.optString("disableLoading");
                    if (TextUtils.isEmpty(loading)) {
                        getProductIdDetails(activity, skuList, doApiCallback(apiName));
                    } else {
                        getProductIdDetails(activity, skuList, TextUtils.equals(loading, "1"), doApiCallback(apiName));
                    }
                    return;
                }
                case "startStore":
                    startStore(activity, paramJson.optString("type"), doApiCallback(apiName));
                    return;
                // defaultLogin and signInWithVisitor both go to signInWithVisitor and so share its
                // locker key.
                case "defaultLogin":
                    signInWithVisitor(activity, doApiCallback(apiName));
                    return;
                case "signInWithVisitor":
                    signInWithVisitor(activity, doApiCallback(apiName));
                    return;
                case "logEvent":
                    // An empty parameters field uses the single-argument logEvent, which also
                    // accepts a JSON event string in eventName.
                    if (TextUtils.isEmpty(paramJson.optString("parameters"))) {
                        logEvent(activity, paramJson.optString("eventName"));
                    } else {
                        UnionEventParams params = GsonUtils.parse(paramJson.optString("parameters"), UnionEventParams.class);
                        logEvent(activity, paramJson.optString("eventName"), params);
                    }
                    return;
                case "logEventOnlySelf":
                    if (TextUtils.isEmpty(paramJson.optString("parameters"))) {
                        logEventOnlySelf(activity, paramJson.optString("eventName"));
                    } else {
                        UnionEventParams params = GsonUtils.parse(paramJson.optString("parameters"), UnionEventParams.class);
                        logEventOnlySelf(activity, paramJson.optString("eventName"), params);
                    }
                    return;
                case "frozenAccount":
                    frozenAccount(activity, paramJson.optString("message"), doApiCallback(apiName));
                    return;
                case "getDeviceId":
                    // Getters reply at once with code 0 and "successful". generateJson wraps {key:
                    // value} as the data of a Resp.
                    doCallback(apiName, 0, "successful", generateJson("deviceId", getDeviceId(activity)));
                    return;
                case "getPlatform":
                    doCallback(apiName, 0, "successful", generateJson("platform", getPlatform(activity)));
                    return;
                case "getSdkVersion":
                    doCallback(apiName, 0, "successful", generateJson("version", getSdkVersion()));
                    return;
                case "subscribe": {
                    UnionPay unionPay = new UnionPay();
                    unionPay.setAmount(Double.parseDouble(paramJson.optString("price")));
                    unionPay.setCurrency(paramJson.optString("currency"));
                    unionPay.setExt(paramJson.optString("ext"));
                    unionPay.setCpOrderId(paramJson.optString("cpOrderId"));
                    unionPay.setSkuDesc(paramJson.optString("skuDesc"));
                    unionPay.setSkuId(paramJson.optString("skuId"));
                    unionPay.setServerId(paramJson.optString("serverId"));
                    unionPay.setServerName(paramJson.optString("serverName"));
                    unionPay.setRoleId(paramJson.optString("roleId"));
                    unionPay.setRoleName(paramJson.optString("roleName"));
                    subscribe(activity, unionPay, doApiCallback(apiName));
                    return;
                }
                case "uploadCloudMessageToken":
                    uploadCloudMessageToken(activity, doApiCallback(apiName));
                    return;
                case "startPrivacyPolicy":
                    startPrivacyPolicy(activity, doApiCallback(apiName));
                    return;
                case "cancellationAccount":
                    showCancellationAccount(activity);
                    return;
                case "openUrl": {
                    UnionRole unionRole = new UnionRole();
                    unionRole.setServerId(paramJson.optString("serverId"));
                    unionRole.setServerName(paramJson.optString("serverName"));
                    unionRole.setRoleId(paramJson.optString("roleId"));
                    unionRole.setRoleName(paramJson.optString("roleName"));
                    unionRole.setRoleLevel(Integer.parseInt(paramJson.optString("roleLevel")));
                    unionRole.setVipLevel(Integer.parseInt(paramJson.optString("vipLevel")));
                    openUrl(activity, paramJson.optString("url"), unionRole);
                    return;
                }

                case "setFirebaseCrashlyticsUserId":
                    setFirebaseCrashlyticsUserId(paramJson.optString("userId"));
                    return;
                case "setFirebaseCrashlyticsCustomKey":
                    setFirebaseCrashlyticsCustomKey(paramJson.optString("key"), paramJson.optString("value"));
                    return;
                case "setFirebaseCrashlyticsLog":
                    setFirebaseCrashlyticsLog(paramJson.optString("message"));
                    return;
                case "getIpInfo":
                    getIpInfo(activity, doApiCallback(apiName));
                    return;
                case "getCountryInfo":
                    // Only "0" selects the cached country info. A missing field reads as "" and so
                    // asks the server.
                    getCountryInfo(activity, !TextUtils.equals(paramJson.optString("realTime"), "0"), doApiCallback(apiName));
                    return;
                case "getSystemInfo":
                    // The key in the reply JSON is the requested info name itself. For example,
                    // info "timezone" yields a data object with a "timezone" field.
                    doCallback(apiName, 0, "successful", generateJson(paramJson.optString("info"), getSystemInfo(activity, paramJson.optString("info"))));
                    return;
                case "getSdkInfo":
                    doCallback(apiName, 0, "successful", generateJson(paramJson.optString("info"), getSdkInfo(activity, paramJson.optString("info"))));
                    return;
                case "setLanguage":
                    setLanguage(activity, paramJson.optString("language"));
                    return;
                case "getLanguage":
                    doCallback(apiName, 0, "successful", generateJson("language", getLanguage(activity)));
                    return;
                case "startProfile": {
                    UnionRole unionRole = new UnionRole();
                    unionRole.setServerId(paramJson.optString("serverId"));
                    unionRole.setServerName(paramJson.optString("serverName"));
                    unionRole.setRoleId(paramJson.optString("roleId"));
                    unionRole.setRoleName(paramJson.optString("roleName"));
                    unionRole.setRoleLevel(Integer.parseInt(paramJson.optString("roleLevel")));
                    unionRole.setVipLevel(Integer.parseInt(paramJson.optString("vipLevel")));
                    startProfile(activity, unionRole);
                    return;
                }
                case "getAdvertisingId":
                    doCallback(apiName, 0, "successful", generateJson("advertisingId", getAdvertisingId(activity)));
                    return;
                case "getAndroidId":
                    doCallback(apiName, 0, "successful", generateJson("androidId", getAndroidId(activity)));
                    return;
                case "loadAd": {
                    UnionRole unionRole = new UnionRole();
                    unionRole.setServerId(paramJson.optString("serverId"));
                    unionRole.setServerName(paramJson.optString("serverName"));
                    unionRole.setRoleId(paramJson.optString("roleId"));
                    unionRole.setRoleName(paramJson.optString("roleName"));
                    unionRole.setRoleLevel(Integer.parseInt(paramJson.optString("roleLevel")));
                    unionRole.setVipLevel(Integer.parseInt(paramJson.optString("vipLevel")));
                    // loadAd replies through getAdLoadListener, so one call can produce several
                    // callbacks for the same apiName, each tagged by callBackType.
                    loadAd(activity, paramJson.optString("identify"), unionRole, getAdLoadListener(apiName));
                    return;
                }
                case "loadAdToShow": {
                    UnionRole unionRole = new UnionRole();
                    unionRole.setServerId(paramJson.optString("serverId"));
                    unionRole.setServerName(paramJson.optString("serverName"));
                    unionRole.setRoleId(paramJson.optString("roleId"));
                    unionRole.setRoleName(paramJson.optString("roleName"));
                    unionRole.setRoleLevel(Integer.parseInt(paramJson.optString("roleLevel")));
                    unionRole.setVipLevel(Integer.parseInt(paramJson.optString("vipLevel")));
                    // loadAdToShow and showAd use getAdListener and send one reply for each
                    // playback event.
                    loadAdToShow(activity, paramJson.optString("identify"), unionRole, getAdListener(apiName));
                    return;
                }
                case "showAd": {
                    UnionRole unionRole = new UnionRole();
                    unionRole.setServerId(paramJson.optString("serverId"));
                    unionRole.setServerName(paramJson.optString("serverName"));
                    unionRole.setRoleId(paramJson.optString("roleId"));
                    unionRole.setRoleName(paramJson.optString("roleName"));
                    unionRole.setRoleLevel(Integer.parseInt(paramJson.optString("roleLevel")));
                    unionRole.setVipLevel(Integer.parseInt(paramJson.optString("vipLevel")));
                    showAd(activity, paramJson.optString("identify"), unionRole, getAdListener(apiName));
                    return;
                }
                case "setMaxPreLoadAdNumber":
                    // The number is read from the "identify" field and must be a numeric string.
                    setMaxPreLoadAdNumber(activity, Integer.parseInt(paramJson.optString("identify")));
                    return;
                case "isAdReady":
                    // Uses the boolean generateJson overload, so isAdReady is a JSON boolean
                    // rather than a string.
                    doCallback(apiName, 0, "successful", generateJson("isAdReady", isAdReady(activity, paramJson.optString("identify"))));
                    return;
                case "attributionReward": {
                    UnionRole unionRole = new UnionRole();
                    unionRole.setServerId(paramJson.optString("serverId"));
                    unionRole.setServerName(paramJson.optString("serverName"));
                    unionRole.setRoleId(paramJson.optString("roleId"));
                    unionRole.setRoleName(paramJson.optString("roleName"));
                    unionRole.setRoleLevel(Integer.parseInt(paramJson.optString("roleLevel")));
                    unionRole.setVipLevel(Integer.parseInt(paramJson.optString("vipLevel")));
                    attributionReward(activity, unionRole, doApiCallback(apiName));
                    return;
                }
                case "getWebOpenStatus":
                    doCallback(apiName, 0, "successful", generateJson("openStatus", getWebOpenStatus(activity)));
                    return;
                case "setSkuList":
                    setSkuList(activity, GsonUtils.parse(paramJson.optString("skuList"), new TypeToken<List<String>>() {
                    }.getType()));
                    return;
                case "reissueRewardsSilently":
                    reissueRewardsSilently(activity);
                    return;
                case "getOOAPShopList":
                    getOOAPShopList(activity, doApiCallback(apiName));
                    return;
                case "doOOAPConsume": {
                    UnionRole role = new UnionRole();
                    role.setServerId(paramJson.optString("serverId"));
                    role.setServerName(paramJson.optString("serverName"));
                    role.setRoleId(paramJson.optString("roleId"));
                    role.setRoleName(paramJson.optString("roleName"));
                    role.setRoleLevel(Integer.parseInt(paramJson.optString("roleLevel")));
                    role.setVipLevel(Integer.parseInt(paramJson.optString("vipLevel")));
                    doOOAPConsume(activity, role, GsonUtils.parse(paramJson.optString("googlePurchaseList"), new TypeToken<List<GooglePurchase>>() {
                    }.getType()), doApiCallback(apiName));
                    return;
                }
                case "openStoreSubscriptions":
                    openStoreSubscriptions(activity, paramJson.optString("skuId"));
                    return;
                case "pageHelper": {
                    UnionPay unionPay = new UnionPay();
                    unionPay.setAmount(Double.parseDouble(paramJson.optString("price")));
                    unionPay.setCurrency(paramJson.optString("currency"));
                    unionPay.setExt(paramJson.optString("ext"));
                    unionPay.setCpOrderId(paramJson.optString("cpOrderId"));
                    unionPay.setSkuDesc(paramJson.optString("skuDesc"));
                    unionPay.setSkuId(paramJson.optString("skuId"));
                    unionPay.setServerId(paramJson.optString("serverId"));
                    unionPay.setServerName(paramJson.optString("serverName"));
                    unionPay.setRoleId(paramJson.optString("roleId"));
                    unionPay.setRoleName(paramJson.optString("roleName"));
                    pageHelper(activity, unionPay, doApiCallback(apiName));
                    return;
                }
                // The empty name breaks out of the switch and reaches the end with no reply, like
                // the default case.
                case "":
                    break;
                case "trackRole": {
                    UnionRole unionRole = new UnionRole();
                    unionRole.setServerId(paramJson.optString("serverId"));
                    unionRole.setServerName(paramJson.optString("serverName"));
                    unionRole.setRoleId(paramJson.optString("roleId"));
                    unionRole.setRoleName(paramJson.optString("roleName"));
                    unionRole.setRoleLevel(Integer.parseInt(paramJson.optString("roleLevel")));
                    unionRole.setVipLevel(Integer.parseInt(paramJson.optString("vipLevel")));
                    // parameters is a JSON string parsed into a string map, from which trackRole
                    // reads UI_VERSION.
                    trackRole(activity, unionRole, GsonUtils.parse(paramJson.optString("parameters"), new TypeToken<HashMap<String, String>>() {
                    }.getType()));
                    return;
                }
                case "getSharedMessage":
                    // The share config request is built from shareName and roleId only.
                    getSharedMessage(activity, new ShareConfigData(paramJson.optString("shareName"), paramJson.optString("roleId")), doApiCallback(apiName));
                    return;
                case "getTranslateInfo":
                    getTranslateInfo(activity, paramJson.optString("targetLanguage"), paramJson.optString("content"), doApiCallback(apiName));
                    return;
                case "stopHbLogs":
                    stopHbLogs(activity);
                    return;
                case "uploadHbLogs":
                    uploadHbLogs(activity);
                    return;
                case "closeHBLogs":
                    closeHBLogs(activity);
                    return;
                case "setPreAdList": {
                    List<String> identifyList = GsonUtils.parse(paramJson.optString("identifyList"), new TypeToken<List<String>>() {
                    }.getType());
                    UnionRole unionRole = new UnionRole();
                    unionRole.setServerId(paramJson.optString("serverId"));
                    unionRole.setServerName(paramJson.optString("serverName"));
                    unionRole.setRoleId(paramJson.optString("roleId"));
                    unionRole.setRoleName(paramJson.optString("roleName"));
                    unionRole.setRoleLevel(Integer.parseInt(paramJson.optString("roleLevel")));
                    unionRole.setVipLevel(Integer.parseInt(paramJson.optString("vipLevel")));
                    setPreAdList(activity, identifyList, unionRole);
                    return;
                }
                case "hasGooglePlayServices":
                    // The 1 or 0 is converted to "1" or "0" before it is wrapped.
                    doCallback(apiName, 0, "successful", generateJson("hasGooglePlayServices", String.valueOf(hasGooglePlayServices(activity))));
                    return;
                // Unknown API names return without any reply to native code.
                default:
                    return;
            }

        } catch (Exception error) {
            // Any exception thrown while building arguments or dispatching is answered with -1 and
            // the exception message.
            Logger.print("error:", error);
            doCallback(apiName, -1, error.getMessage(), "");
        }
    }

    /**
     * Each load event is sent as a Resp serialised to JSON, with an extra callBackType field
     * naming the event. Start and success reply with code 0, and success carries the ad
     * identification as data. Failure replies with code -1 and carries the failure text as data.
     * If building the JSON throws, the reply is -1 with null data, which doCallback turns into "".
     */
    private AdLoadListener getAdLoadListener(final String apiName) {
        return new AdLoadListener() {
            @Override
            public void onAdLoadStart() {
                try {
                    final Resp<String> resp = new Resp<>(0, "", "");
                    JSONObject jsonObject = new JSONObject(GsonUtils.toJson(resp));
                    jsonObject.put("callBackType", "onAdLoadStart");
                    doCallback(apiName, 0, "success", jsonObject.toString());
                } catch (Exception e) {
                    doCallback(apiName, -1, e.getMessage(), null);
                }
            }

            @Override
            public void onAdLoadSuccess(String identification) {
                try {
                    final Resp<String> resp = new Resp<>(0, "", identification);
                    JSONObject jsonObject = new JSONObject(GsonUtils.toJson(resp));
                    jsonObject.put("callBackType", "onAdLoadSuccess");
                    doCallback(apiName, 0, "success", jsonObject.toString());
                } catch (Exception e) {
                    doCallback(apiName, -1, e.getMessage(), null);
                }
            }

            // The reply's resultCode is -1 while the embedded Resp keeps code 0; native code tells
            // the event apart through callBackType.
            @Override
            public void onAdLoadFail(String msg) {
                try {
                    final Resp<String> resp = new Resp<>(0, "", msg);
                    JSONObject jsonObject = new JSONObject(GsonUtils.toJson(resp));
                    jsonObject.put("callBackType", "onAdLoadFail");
                    doCallback(apiName, -1, "msg", jsonObject.toString());
                } catch (Exception e) {
                    doCallback(apiName, -1, e.getMessage(), null);
                }
            }
        };
    }

    /**
     * Each playback event is sent like the load events, with callBackType set to the event name.
     * Start, end, close, click and reward reply with code 0. Failure replies with -1, and the
     * reward carries its data string.
     */
    private AdListener getAdListener(final String apiName) {
        return new AdListener() {
            @Override
            public void onAdPlayStart() {
                try {
                    final Resp<String> resp = new Resp<>(0, "", null);
                    JSONObject jsonObject = new JSONObject(GsonUtils.toJson(resp));
                    jsonObject.put("callBackType", "onAdPlayStart");
                    doCallback(apiName, 0, "success", jsonObject.toString());
                } catch (Exception e) {
                    doCallback(apiName, -1, e.getMessage(), null);
                }
            }

            @Override
            public void onAdPlayEnd() {
                try {
                    final Resp<String> resp = new Resp<>(0, "", null);
                    JSONObject jsonObject = new JSONObject(GsonUtils.toJson(resp));
                    jsonObject.put("callBackType", "onAdPlayEnd");
                    doCallback(apiName, 0, "success", jsonObject.toString());
                } catch (Exception e) {
                    doCallback(apiName, -1, e.getMessage(), null);
                }
            }

            @Override
            public void onAdPlayClose() {
                try {
                    final Resp<String> resp = new Resp<>(0, "", null);
                    JSONObject jsonObject = new JSONObject(GsonUtils.toJson(resp));
                    jsonObject.put("callBackType", "onAdPlayClose");
                    doCallback(apiName, 0, "success", jsonObject.toString());
                } catch (Exception e) {
                    doCallback(apiName, -1, e.getMessage(), null);
                }
            }

            @Override
            public void onAdPlayClicked() {
                try {
                    final Resp<String> resp = new Resp<>(0, "", null);
                    JSONObject jsonObject = new JSONObject(GsonUtils.toJson(resp));
                    jsonObject.put("callBackType", "onAdPlayClicked");
                    doCallback(apiName, 0, "success", jsonObject.toString());
                } catch (Exception e) {
                    doCallback(apiName, -1, e.getMessage(), null);
                }
            }

            // As with load failures, the failure text is sent as the Resp data and the outer code
            // is -1.
            @Override
            public void onAdPlayFailed(String msg) {
                try {
                    final Resp<String> resp = new Resp<>(0, "", msg);
                    JSONObject jsonObject = new JSONObject(GsonUtils.toJson(resp));
                    jsonObject.put("callBackType", "onAdPlayFailed");
                    doCallback(apiName, -1, "msg", jsonObject.toString());
                } catch (Exception e) {
                    doCallback(apiName, -1, e.getMessage(), null);
                }
            }

            // The reward data string from the plugin is forwarded unchanged as the Resp data.
            @Override
            public void onAdPlayReward(String data) {
                try {
                    final Resp<String> resp = new Resp<>(0, "", data);
                    JSONObject jsonObject = new JSONObject(GsonUtils.toJson(resp));
                    jsonObject.put("callBackType", "onAdPlayReward");
                    doCallback(apiName, 0, "success", jsonObject.toString());
                } catch (Exception e) {
                    doCallback(apiName, -1, e.getMessage(), null);
                }
            }
        };
    }

    /**
     * Conversion data comes straight from the AppsFlyer plugin, with no init or locker check.
     */
    public void getConversionData(Activity activity, final Dispatcher<String> dispatcher) {
        PluginAppsFlyer.getInstance().getConversionData(activity, dispatcher);
    }

    /**
     * Turns any dispatcher result into a bridge reply. Success sends code 0 with Resp(0, msg,
     * data). Failure sends its code with Resp(code, msg, null). Error sends -1 with the exception
     * message. The same apiName is echoed so native code can match the reply to its request.
     */
    private <T> DispatcherCallback<T> doApiCallback(final String apiName) {
        return new DispatcherCallback<T>() {
            @Override
            public void onSuccess(String msg, T data) {
                SDKBase.doCallback(apiName, 0, msg, GsonUtils.toJson(new Resp<>(0, msg, data)));
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                SDKBase.doCallback(apiName, resultCode, msg, GsonUtils.toJson(new Resp<>(resultCode, msg, null)));
            }

            @Override
            public void onError(Exception e) {
                SDKBase.doCallback(apiName, -1, e.getMessage(), GsonUtils.toJson(new Resp<>(-1, e.getMessage(), null)));
            }
        };
    }

    /**
     * Builds the JSON for Resp(0, "", {key: value}) and returns "" if serialisation throws. For
     * example, ("language", "en_US") gives a data object with language set to en_US.
     */
    private String generateJson(String key, String value) {
        try {
            JsonObject object = new JsonObject();
            object.addProperty(key, value);
            return GsonUtils.toJson(new Resp<>(0, "", object));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Same as the string version, but the value is stored as a JSON boolean.
     */
    private String generateJson(String key, boolean value) {
        try {
            JsonObject object = new JsonObject();
            object.addProperty(key, value);
            return GsonUtils.toJson(new Resp<>(0, "", object));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Implemented in native code; a native library that provides this method must be loaded before
     * the first doCallback, or Java throws UnsatisfiedLinkError.
     */
    public static native void callBack(String apiName, int resultCode, String msg, String dataJson);

    /**
     * Null or empty msg and dataJson are replaced with "", so native code never receives null
     * strings. The call is logged before it crosses into native code.
     */
    public static void doCallback(String apiName, int resultCode, String msg, String dataJson) {
        if (TextUtils.isEmpty(msg)) {
            msg = "";
        }
        if (TextUtils.isEmpty(dataJson)) {
            dataJson = "";
        }
        Logger.print("UnionCpp - doCallback", apiName, resultCode, msg, dataJson);
        callBack(apiName, resultCode, msg, dataJson);
    }

    /**
     * Used by the overloads that take no role. It returns whatever AuthManager holds as the
     * current login role, which may be null.
     */
    private UnionRole getRole() {
        Logger.print("SDKBase", "getRole", "使用AuthManager保存的role");
        return AuthManager.currentLoginRole();
    }

}
