/*
 * Wraps the AppsFlyer SDK as a process-wide singleton that holds consent-aware start-up and
 * attribution results, and passes event tracking on to TrackEvent. init registers a conversion
 * listener and a session-ready listener with AppsFlyerLib, then either starts right away or waits
 * for start() with GDPR answers. start builds an AppsFlyerConsent and applies it at once if the
 * session is ready. Otherwise it queues the consent in pendingConsent, which the session-ready
 * callback hands to innerStart. The conversion listener saves KOL attribution to a file cache and
 * passes the af_status value to whoever called getConversionData.
 */
package com.dalrevex.sdk.appsflyer;

import android.content.Context;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.share.AppsFlyerConsent;
import com.appsflyer.share.AppsFlyerConversionListener;
import com.appsflyer.share.attribution.AppsFlyerRequestListener;
import com.google.gson.JsonObject;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.appsflyer.analytics.TrackEvent;
import com.dalrevex.sdk.appsflyer.features.AdditionalFeatures;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.common.utils.MetaData;
import com.dalrevex.sdk.event.SDKSpecialEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * AppsFlyer归因监测封装类
 */
public class UnionAppsFlyer {

    public static final String TAG = "plugin-appsflyer";

    // SDK状态机，用于处理异步初始化
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITIALIZING = 1;
    public static final int STATE_READY = 2;
    public static final int STATE_STARTED = 3;


    private Context context;

    /**
     * Moves from IDLE to INITIALIZING in init, to READY in the session-ready callback, and to
     * STARTED only when AppsFlyerLib.start reports success; reset puts it back to IDLE.
     */
    private int sdkStatus = STATE_IDLE;
    /**
     * Consent set by start() before the session is ready; if it is set, init also skips its own
     * default start, so this consent is the one applied.
     */
    private AppsFlyerConsent pendingConsent;
    /**
     * JSON built only for media sources that start with "kol"; it is also kept in the file cache
     * under "kol_appsflyer".
     */
    private String attributionString;
    /**
     * Holds the af_status value from the last conversion callback, turned into a string.
     */
    private String conversionData;
    /**
     * Only one waiting caller is kept; a second getConversionData call before the data arrives
     * replaces the first.
     */
    private Dispatcher<String> conversionDataDispatcher;

    private static volatile UnionAppsFlyer instance;

    /**
     * Double-checked locking on the volatile field creates exactly one instance.
     */
    public static UnionAppsFlyer getInstance() {
        if (null == instance) {
            synchronized (UnionAppsFlyer.class) {
                if (null == instance) {
                    instance = new UnionAppsFlyer();
                }
            }
        }
        return instance;
    }

    private UnionAppsFlyer() {
    }

    /**
     * 负责初始化AppsFlyer并注册监听器；非欧盟用户会直接启动追踪
     * @param key  AppsFlyer Dev Key
     * @param customerUserId 用户ID
     */
    public void init(Context context, String key, boolean withDebugger, String customerUserId) {
        if (context == null) {
            return;
        }
        // 防止重复初始化：只能从IDLE状态进入
        if (sdkStatus != STATE_IDLE) {
            return;
        }

        // The key is checked after the state guard, so a missing key throws while the state is
        // still IDLE, and a later call can try again.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Missing Dev Key");
        }

        this.context = context;

        // Set before AppsFlyerLib.init so that a start() arriving in the meantime only queues its
        // consent and does not call init again.
        sdkStatus = STATE_INITIALIZING;
        Logger.print(TAG, "init");

        // 未接受GDPR，默认不集成GCD；已接受GDPR，后面start实现集成GCD逻辑
        AppsFlyerLib.getInstance().init(key, new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                Logger.print(TAG, "onConversionDataSuccess");
                if (conversionData != null) {
                    for (Map.Entry<String, Object> entry : conversionData.entrySet()) {
                        Logger.print(TAG, "归因回传变化: " + entry.getKey() + " = " + entry.getValue());
                    }

                    Object source = conversionData.get("media_source");
                    if (source instanceof String) {
                        String network = (String) source;
                        // The match ignores case: "KOL_spring" or "kolA" matches, while "facebook"
                        // does not. campaign comes from af_adset and the full callback map goes
                        // into extra.
                        if (network.toLowerCase().startsWith("kol")) {
                            JsonObject json = new JsonObject();
                            json.addProperty("network", network);
                            json.addProperty("campaign", String.valueOf(conversionData.getOrDefault("af_adset", "")));
                            json.addProperty("adgroup", String.valueOf(conversionData.getOrDefault("adgroup", "")));
                            json.addProperty("creative", "");
                            json.addProperty("extra", GsonUtils.toJson(conversionData));
                            attributionString = json.toString();

                            Cache.getInstance().getFileCache(UnionAppsFlyer.this.context)
                                    .writeString("kol_appsflyer", attributionString);
                        }
                    }

                    // 保存首次启动标识
                    if (conversionData.get("af_status") != null) {
                        UnionAppsFlyer.this.conversionData = String.valueOf(conversionData.get("af_status"));
                        if (conversionDataDispatcher != null) {
                            // The waiting dispatcher gets an empty message with the value and is
                            // then cleared, so it is notified only once.
                            DispatcherManager.getInstance().onSuccess(conversionDataDispatcher, "", UnionAppsFlyer.this.conversionData);
                            conversionDataDispatcher = null;
                        }
                    }
                }
            }

            @Override
            public void onConversionDataFail(String s) {
                Logger.print(TAG, "onConversionDataFail", s);
            }
        }, this.context);

        // 注册会话就绪监听器：当 SDK 准备好后会触发此回调
        AppsFlyerLib.getInstance().registerSessionReadyListener(() -> {
            Logger.print(TAG, "onSessionReady - SDK is now ready to start");

            // SDK会话已就绪，更新状态
            sdkStatus = STATE_READY;

            // 如果有挂起的GDPR信息，立即使用挂起信息进行集成启动
            if (pendingConsent != null) {
                // 调用正式的启动方法
                innerStart(pendingConsent);
                // Cleared so the queued consent is applied only once. If nothing was queued, the
                // status stays READY until start() calls innerStart directly.
                pendingConsent = null;
            }
        });

        if (withDebugger) {
            AppsFlyerLib.getInstance().setDebugLog(true);
        }

        AppsFlyerLib.getInstance().setCustomerUserId(customerUserId);
        String sdkVersion = AppsFlyerLib.getInstance().getSdkVersion();
        Logger.print(TAG, "GT_VERSION", "com.dalrevex.sdk.appsflyer", "3.4.24", "SDK_VERSION", sdkVersion);
        // 检测到欧盟标识，不上报，等待GDPR确认后再逻辑
        String euType = MetaData.getInstance(context).getValue("UNION_EU_TYPE");
        Logger.print(TAG, "init", "euType", euType);
        // When UNION_EU_TYPE is "1", tracking does not start here; the host must call start() with
        // its GDPR answers. Any other value, or no value, starts right away without consent data,
        // unless start() has already queued consent, which is then used once the session is ready.
        if ((!TextUtils.isEmpty(euType) && TextUtils.equals(euType, "1")) || pendingConsent != null) {
            return;
        }

        // 开启追踪：启动AppsFlyer追踪，可能在无consent情况下启动追踪
        start(this.context, key, withDebugger, customerUserId, false, false, false, false);
    }


    /**
     * Clears only the state and the queued consent. Attribution, conversion data and any waiting
     * dispatcher stay as they are.
     */
    public void reset() {
        this.sdkStatus = STATE_IDLE;
        this.pendingConsent = null;
    }

    /**
     * 开启追踪
     */
    public void start(Context context, String key, boolean withDebugger, String customerUserId, boolean isForGDPRUser, boolean isConsent, boolean adPersonalizationConsent, boolean adUserDataConsent) {
        // 防止重复启动
        if (sdkStatus == STATE_STARTED) {
            Logger.print(TAG, "is already started");
            return;
        }

        Logger.print(TAG, "start request", "status", sdkStatus, "forGDPRUser", isForGDPRUser);

        AppsFlyerConsent latestConsent;
        // GDPR users carry their three answers. Other users get a consent with the GDPR flag false
        // and null answers.
        if (isForGDPRUser) {
            // GDPR适用用户，传入各项consent信息
            latestConsent = new AppsFlyerConsent(true, isConsent, adPersonalizationConsent, adUserDataConsent);
        } else {
            // 非GDPR适用用户
            latestConsent = new AppsFlyerConsent(false, null, null, null);
        }

        // 如果SDK已就绪，直接启动
        if (sdkStatus == STATE_READY) {
            // Ready path: the consent is applied immediately and nothing is queued.
            innerStart(latestConsent);
            return;
        }

        // SDK未就绪，挂起consent信息，等待回调
        Logger.print(TAG, "SDK not ready, queuing start request");
        // A later call before the session is ready replaces this, so the last consent given is the
        // one used.
        this.pendingConsent = latestConsent;

        // 如果SDK还是空闲状态，启动初始化
        if (sdkStatus == STATE_IDLE) {
            // Example: start() before any init leaves the state IDLE. The consent is queued, and
            // init then sees pendingConsent set and returns before its own default start. The
            // session-ready callback later applies this queued consent.
            init(context.getApplicationContext(), key, withDebugger, customerUserId);
        }
    }

    /**
     * 实际执行SDK核心集成启动的内部方法。
     * 只有在 SDK 会话就绪后才能调用，包括设置 consent params 和调用 AppsFlyerLib.start()。
     */
    private void innerStart(AppsFlyerConsent consent) {
        // Guards against a second launch when both the ready callback and a direct start() reach
        // here.
        if (sdkStatus == STATE_STARTED) return;

        Logger.print(TAG, "innerStart - calling AppsFlyerLib.start");

        // 只有在 SDK READY 状态下才调用
        AppsFlyerLib.getInstance().setConsentData(consent);

        AppsFlyerLib.getInstance().start(new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                Logger.print(TAG, "start - onSuccess");
                // STARTED is set only on success. On error the state stays READY, so a later
                // start() calls innerStart again.
                sdkStatus = STATE_STARTED;
            }

            @Override
            public void onError(int i, String s) {
                Logger.print(TAG, "onError", "Launch failed: " + i + " - " + s);
            }
        });
    }


    public void trackEvent(Context context, final String eventName, Map<String, Object> eventValue) {
        TrackEvent.getInstance().trackEvent(context, eventName, eventValue);
    }

    public void trackSpecialEvent(Context context, SDKSpecialEvent specialEvent, HashMap<String, Object> eventValue) {
        TrackEvent.getInstance().trackSpecialEvent(context, specialEvent, eventValue);
    }

    public void trackRevenueEvent(Context context, final String eventName, final double price, String currency,
                                  Map<String, Object> eventValue) {
        TrackEvent.getInstance().trackRevenueEvent(context, eventName, price, currency, eventValue);
    }

    public String appsFlyerUID(Context context) {
        return AdditionalFeatures.getAppsFlyerUID(context);
    }

    public String getAttributionString(Context context) {
        if (TextUtils.isEmpty(attributionString)) {
            // Falls back to the file cache when the in-memory value is null or empty, for example
            // in a new process before any KOL callback.
            attributionString = Cache.getInstance().getFileCache(context).readString("kol_appsflyer");
        }
        return attributionString;
    }

    public void cleanAttributionData(Context context) {
        attributionString = null;
        // Clears both the field and the cached copy, so getAttributionString returns whatever the
        // cache then gives back.
        Cache.getInstance().getFileCache(context).remove("kol_appsflyer");
    }

    /**
     * 上报广告收益数据
     */
    public void trackAdPaidEvent(Context context, String eventName, HashMap<String, Object> parameter) {
        TrackEvent.getInstance().trackAdPaidEvent(context, eventName, parameter);
    }

    /**
     * 获取首次启动标识
     */
    public void getConversionData(Dispatcher<String> dispatcher) {
        // If af_status has already arrived, the dispatcher is answered at once with "success".
        // Otherwise it is stored and answered from the conversion callback.
        if (conversionData != null && !TextUtils.isEmpty(conversionData)) {
            DispatcherManager.getInstance().onSuccess(dispatcher, "success", conversionData);
        } else {
            conversionDataDispatcher = dispatcher;
        }
    }

    /**
     * 向AppsFlyer提供FCM消息token
     * @param token Firebase Messaging token
     */
    public void updateServerUninstallToken(Context context, String token) {
        AppsFlyerLib.getInstance().updateServerUninstallToken(context, token);
    }
}
