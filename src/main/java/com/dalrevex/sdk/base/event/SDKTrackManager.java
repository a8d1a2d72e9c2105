/*
 * Sends analytics events out to the Adjust, Firebase, Facebook, AppsFlyer and HMS plugins and the
 * channel layer, and records them in the internal log through LogManager. Before most internal log
 * calls, the parameter map gets one track_event_<platform> flag per platform, read from the static
 * event config that setEventBody stores, so that config must be set before tracking for the flags
 * to appear. Revenue calls also send a one-time first_purchase event. For USD payments under the
 * older track system, they keep a per-user running total that fires special events when it crosses
 * thresholds set by setSpecialEventBody. Third-party parameter sets and ad revenue have their own
 * paths.
 */
package com.dalrevex.sdk.base.event;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.base.channel.ChannelManager;
import com.dalrevex.sdk.base.plugin.PluginAdjust;
import com.dalrevex.sdk.base.plugin.PluginAppsFlyer;
import com.dalrevex.sdk.base.plugin.PluginFacebook;
import com.dalrevex.sdk.base.plugin.PluginFirebase;
import com.dalrevex.sdk.base.plugin.PluginHms;
import com.dalrevex.sdk.bean.AccumulateRevenue;
import com.dalrevex.sdk.bean.UnionConstants;
import com.dalrevex.sdk.bean.UnionEventParams;
import com.dalrevex.sdk.bean.UnionEventWithFailureParams;
import com.dalrevex.sdk.bean.UnionEventWithPriceParams;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.bean.UnionPreEventParams;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.event.LogManager;
import com.dalrevex.sdk.event.SDKEventBody;
import com.dalrevex.sdk.event.SDKEventManager;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.storage.CommonStorage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 统计数据
 */
public class SDKTrackManager {

    private final List<String> mustTrackEventNames = Arrays.asList(
            "sdk_login_start",
            "sdk_login_success",
            "sdk_login_failure",
            "sdk_login_error",
            "adjustgust_reg",
            "revenue",
            "first_purchase"
    );

    /**
     * Created lazily; volatile, so the double-checked locking in getInstance publishes a fully
     * built object to other threads.
     */
    private static volatile SDKTrackManager INSTANCE;
    /**
     * File-cache key of the boolean that marks first_purchase as sent; it holds no user id, so one
     * mark covers every account using the same cache.
     */
    private static final String IAP_FIRST_KEY = "union_first_pay";

    /**
     * Static, so the config is shared by every caller and stays null until setEventBody runs;
     * while it is null, containerKey adds no flags.
     */
    private static SDKEventBody eventBody;
    /**
     * Revenue thresholds keyed by a number written as text, each mapping a platform key such as
     * adjust to the special event sent for it; only trackRevenueEvent reads it.
     */
    private static Map<String, HashMap<String, SDKSpecialEvent>> specialEventMap;

    /**
     * Private, so instances come only from getInstance.
     */
    private SDKTrackManager() {

    }

    public static SDKTrackManager getInstance() {
        if (INSTANCE == null) {
            synchronized (SDKTrackManager.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each building an instance.
                if (INSTANCE == null) {
                    INSTANCE = new SDKTrackManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Writes a static field, so every later tracking call on any thread path sees the new config.
     */
    public void setEventBody(SDKEventBody eventBody) {
        SDKTrackManager.eventBody = eventBody;
    }

    /**
     * Replaces the threshold map as a whole; the TreeMap's text order plays no part, because
     * trackRevenueEvent re-sorts the keys as numbers.
     */
    public void setSpecialEventBody(TreeMap<String, HashMap<String, SDKSpecialEvent>> specialEventBody) {
        Logger.print("trackEvent - setSpecialEventBody", specialEventBody);
        specialEventMap = specialEventBody;
    }

    /**
     * Source-only marker for the platform keys containerKey accepts; the same strings are the keys
     * looked up in a threshold entry's map.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface ThirdTrackingType {
        String ADJUST = "adjust";
        String FACEBOOK = "facebook";
        String FIREBASE = "firebase";
        String APPSFLYER = "appsflyer";
    }

    /**
     * Writes track_event_<key> as "1" when the matching platform map in eventBody lists eventName,
     * and "0" otherwise. Facebook, Firebase and AppsFlyer always get "1" for revenue, but Adjust
     * does not. For example, revenue missing from every map gives adjust "0" and the other three
     * "1". An unknown key or a null eventBody leaves the map unchanged.
     */
    private void containerKey(HashMap<String, Object> hashMap, @ThirdTrackingType String key, String eventName) {

        if (eventBody == null) {
            return;
        }

        switch (key) {
            case ThirdTrackingType.ADJUST:
                if (eventBody.adjust != null && eventBody.adjust.containsKey(eventName)) {
                    hashMap.put("track_event_" + key, "1");
                } else {
                    hashMap.put("track_event_" + key, "0");
                }
                break;
            case ThirdTrackingType.FACEBOOK:
                if (eventBody.facebook != null && eventBody.facebook.containsKey(eventName)) {
                    hashMap.put("track_event_" + key, "1");
                } else {
                    hashMap.put("track_event_" + key, "0");
                }
                // Runs after the lookup, so it overrides a "0" written just above.
                if (eventName.equals("revenue")) {
                    hashMap.put("track_event_" + key, "1");
                }
                break;
            case ThirdTrackingType.FIREBASE:
                if (eventBody.firebase != null && eventBody.firebase.containsKey(eventName)) {
                    hashMap.put("track_event_" + key, "1");
                } else {
                    hashMap.put("track_event_" + key, "0");
                }
                if (eventName.equals("revenue")) {
                    hashMap.put("track_event_" + key, "1");
                }
                break;
            case ThirdTrackingType.APPSFLYER:
                if (eventBody.appsflyer != null && eventBody.appsflyer.containsKey(eventName)) {
                    hashMap.put("track_event_" + key, "1");
                } else {
                    hashMap.put("track_event_" + key, "0");
                }
                if (eventName.equals("revenue")) {
                    hashMap.put("track_event_" + key, "1");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 统计失败事件
     *
     * @param context         Context
     * @param eventName       渠道事件 key
     * @param eventIdentifier 事件标识
     * @param errorMessage    错误消息
     */
    public void trackFailureEvent(Context context, String eventName, int eventIdentifier, String errorMessage) {
        // The identifier and message are wrapped in a failure params object, which trackEvent then
        // flattens into map entries.
        trackEvent(context, eventName, new UnionEventWithFailureParams(eventIdentifier, errorMessage));
    }

    /**
     * @param context   Context
     * @param eventName 事件名（多渠道）
     */
    public void trackEvent(Context context, String eventName) {
        // The cast picks the UnionEventParams overload; a bare null would match both
        // three-argument overloads and not compile.
        trackEvent(context, eventName, (UnionEventParams) null);
    }

    /**
     * 统计事件（多渠道）
     *
     * @param context     Context
     * @param eventName   事件名
     * @param eventParams 事件参数
     */
    public void trackEvent(Context context, String eventName, UnionEventParams eventParams) {

        // Null or empty names are dropped before any plugin or log call.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        if (eventParams == null) {
            hashMap = new HashMap<>();
        } else {
            // The params object's fields become entries by name and are copied into a HashMap, the
            // map type the calls below take.
            Map<String, Object> map = GsonUtils.class2Map(eventParams);
            for (Map.Entry<String, Object> i : map.entrySet()) {
                hashMap.put(i.getKey(), i.getValue());
            }
        }

        // 不是 sdk 默认的点位 结果开关，让老的历史系统只作为日志记录
        boolean preTrack = UnionConstants.SDK_EVENT_LIST.contains(eventName) || !SDKEventManager.getInstance().newTrackEventEnable();

        // Plugins get the event only when it is one of the SDK's own event names or the new track
        // system is off. Otherwise it reaches only the internal log. For example, a game event
        // with the new system on goes to LogManager alone.
        if (preTrack) {
            Logger.print("SDKTrackManager", "trackEvent", "传入的是 SDK 默认点位 或者 非新点位系统");
            // Price params go out as revenue to Adjust, Firebase, AppsFlyer and HMS only, with
            // amount and currency copied into a UnionPay; Facebook and the channel layer get no
            // call for them.
            if (eventParams instanceof UnionEventWithPriceParams) {
                UnionEventWithPriceParams priceParams = (UnionEventWithPriceParams) eventParams;
                UnionPay unionPay = new UnionPay();
                unionPay.setAmount(priceParams.amount);
                unionPay.setCurrency(priceParams.currency);

                PluginAdjust.getInstance().trackRevenueEvent(context, eventName, unionPay);
                PluginFirebase.getInstance().trackRevenueEvent(context, eventName, unionPay);
                PluginAppsFlyer.getInstance().trackRevenueEvent(context, eventName, unionPay);
                PluginHms.getInstance().trackRevenueEvent(context, eventName, unionPay);
            } else {
                PluginAdjust.getInstance().trackEvent(context, eventName, hashMap);
                PluginFirebase.getInstance().trackEvent(context, eventName, hashMap);
                PluginFacebook.getInstance().trackEvent(context, eventName, hashMap);
                PluginAppsFlyer.getInstance().trackEvent(context, eventName, hashMap);
                ChannelManager.getInstance().trackEvent(context, eventName, hashMap);
                PluginHms.getInstance().trackEvent(context, eventName, hashMap);
            }
        }

        // Written to logcat for every non-empty name, whether or not the plugins were called.
        Log.i("UnionSDK", "Upload event : " + eventName);

        // Flags are written only after the plugin calls and are logged whether preTrack was true
        // or false.
        containerKey(hashMap, ThirdTrackingType.ADJUST, eventName);
        containerKey(hashMap, ThirdTrackingType.FACEBOOK, eventName);
        containerKey(hashMap, ThirdTrackingType.FIREBASE, eventName);
        containerKey(hashMap, ThirdTrackingType.APPSFLYER, eventName);

        LogManager.getInstance().sdkLog(context, eventName, hashMap);

    }

    /**
     * 统计事件
     *
     * @param context   Context
     * @param eventName 事件名（多渠道）
     * @param hashMap   参数
     */
    public void trackEvent(Context context, String eventName, HashMap<String, Object> hashMap) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // A null map is replaced. A caller's map is used in place, so when the config is set it
        // comes back holding the track_event_* entries added below.
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }

        // 不是 sdk 默认的点位 结果开关，让老的历史系统只作为日志记录
        boolean preTrack = UnionConstants.SDK_EVENT_LIST.contains(eventName) || !SDKEventManager.getInstance().newTrackEventEnable();

        // Same gate as the params overload, but with no price branch: all six targets get a plain
        // event.
        if (preTrack) {
            Logger.print("SDKTrackManager", "trackEvent", "传入的是 SDK 默认点位 或者 非新点位系统");
            PluginAdjust.getInstance().trackEvent(context, eventName, hashMap);
            PluginFirebase.getInstance().trackEvent(context, eventName, hashMap);
            PluginFacebook.getInstance().trackEvent(context, eventName, hashMap);
            PluginAppsFlyer.getInstance().trackEvent(context, eventName, hashMap);
            ChannelManager.getInstance().trackEvent(context, eventName, hashMap);
            PluginHms.getInstance().trackEvent(context, eventName, hashMap);
        }

        Log.i("UnionSDK", "Upload event : " + eventName);

        containerKey(hashMap, ThirdTrackingType.ADJUST, eventName);
        containerKey(hashMap, ThirdTrackingType.FACEBOOK, eventName);
        containerKey(hashMap, ThirdTrackingType.FIREBASE, eventName);
        containerKey(hashMap, ThirdTrackingType.APPSFLYER, eventName);

        LogManager.getInstance().sdkLog(context, eventName, hashMap);

    }

    /**
     * Sends both spellings of the guest registration name to Adjust and Firebase,
     * complete_registration to Facebook, and one spelling to AppsFlyer and HMS; the channel layer
     * gets no call.
     */
    public void trackRegisterEvent(Context context) {
        PluginAdjust.getInstance().trackEvent(context, "adjustgust_reg"); // sdk 游客账号（adjustgust_reg）注册 事件
        PluginAdjust.getInstance().trackEvent(context, "adjustguest_reg"); // 游客账号 （adjustguest_reg）注册 事件
        PluginFacebook.getInstance().trackEvent(context, "complete_registration"); // facebook complete_registration 注册 事件
        PluginFirebase.getInstance().trackEvent(context, "adjustgust_reg");// firebase adjustgust_reg 注册 事件
        PluginFirebase.getInstance().trackEvent(context, "adjustguest_reg");// firebase adjustguest_reg 注册 事件
        PluginAppsFlyer.getInstance().trackEvent(context, "adjustguest_reg");// appsFlyer adjustguest_reg 注册 事件
        PluginHms.getInstance().trackEvent(context, "adjustguest_reg");// hms adjustguest_reg 注册 事件

        Log.i("UnionSDK", "Upload event : " + "adjustgust_reg");

        // A fresh map, so the registration logs carry only the flags and timing fields built from
        // here on.
        HashMap<String, Object> hashMap = new HashMap<>();
        containerRegisterKey(context, hashMap);

    }

    /**
     * Chooses, per platform, which registration spelling to flag: adjustgust_reg where that
     * platform's config lists it, otherwise adjustguest_reg. Only the Adjust config decides the
     * name passed to LogRegister. For example, Adjust listing only adjustguest_reg logs that name
     * even when Firebase lists the other spelling.
     */
    private void containerRegisterKey(Context context, HashMap<String, Object> hashMap) {

        // With no config there are no flags, and the default spelling is logged with an empty map.
        if (eventBody == null) {
            LogRegister(context, "adjustguest_reg", hashMap);
            return;
        }

        // facebook 只需要检查是否存在即可
        containerKey(hashMap, ThirdTrackingType.FACEBOOK, "complete_registration");

        if (eventBody.firebase != null && eventBody.firebase.containsKey("adjustgust_reg")) {
            containerKey(hashMap, ThirdTrackingType.FIREBASE, "adjustgust_reg");
        } else {
            containerKey(hashMap, ThirdTrackingType.FIREBASE, "adjustguest_reg");
        }

        if (eventBody.appsflyer != null && eventBody.appsflyer.containsKey("adjustgust_reg")) {
            containerKey(hashMap, ThirdTrackingType.APPSFLYER, "adjustgust_reg");
        } else {
            containerKey(hashMap, ThirdTrackingType.APPSFLYER, "adjustguest_reg");
        }

        if (eventBody.adjust != null && eventBody.adjust.containsKey("adjustgust_reg")) {
            containerKey(hashMap, ThirdTrackingType.ADJUST, "adjustgust_reg");
            LogRegister(context, "adjustgust_reg", hashMap);
        } else {
            containerKey(hashMap, ThirdTrackingType.ADJUST, "adjustguest_reg");
            LogRegister(context, "adjustguest_reg", hashMap);
        }

    }

    /**
     * Logs the registration event, then account_register with open counts and times. now is in
     * seconds, so the date differences are only meaningful if the cached open dates are stored in
     * seconds as well.
     */
    public void LogRegister(Context context, String event, HashMap<String, Object> hashMap) {

        long now = System.currentTimeMillis() / 1000;

        long openDate = Cache.getInstance().getFileCache(context).readLong(UnionConstants.CACHE_KEY_FIRST_OPEN_DATE);
        long lastOpenDate = Cache.getInstance().getFileCache(context).readLong(UnionConstants.CACHE_KEY_LAST_OPEN_DATE);

        // Logged before the timing fields are put, using the same map object that is then filled
        // for account_register.
        LogManager.getInstance().sdkLog(context, event, hashMap);
        int openedTimes = Cache.getInstance().getFileCache(context).readInt(UnionConstants.CACHE_KEY_OPENED_TIMES);
        hashMap.put("openedTimes", openedTimes);

        hashMap.put("firstOpenDate", openDate);
        hashMap.put("lastOpenDate", lastOpenDate);
        hashMap.put("registerDate", now);
        // Example: now 1000 and a last open of 900 gives lastDateDiff 100.
        hashMap.put("lastDateDiff", now - lastOpenDate);
        hashMap.put("firstDateDiff", now - openDate);

        // The opened-times counter is removed only on a successful upload; on error or failure it
        // stays in the cache.
        LogManager.getInstance().sdkLog(context, "account_register", hashMap, new DispatcherCallback<String>() {
            @Override
            public void onSuccess(String eventName, String t) {
                Cache.getInstance().getFileCache(context).remove(UnionConstants.CACHE_KEY_OPENED_TIMES);
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onFailure(int code, String message) {
            }
        });
    }


    /**
     * 统计收入
     *
     * @param context Context
     * @param unionPay Pay
     */
    public void trackRevenueEvent(Context context, UnionPay unionPay) {
        // Revenue goes to five plugins, Facebook included, without the preTrack gate used by
        // trackEvent; the channel layer gets no call.
        PluginAdjust.getInstance().trackRevenueEvent(context, "revenue", unionPay);
        PluginFirebase.getInstance().trackRevenueEvent(context, "revenue", unionPay);
        PluginFacebook.getInstance().trackRevenueEvent(context, "revenue", unionPay);
        PluginAppsFlyer.getInstance().trackRevenueEvent(context, "revenue", unionPay);
        PluginHms.getInstance().trackRevenueEvent(context, "revenue", unionPay);

        HashMap<String, Object> hashMap = new HashMap<>();
        // This map is later passed to trackFirstPurchase, so the first_purchase log also carries
        // amount, currency and pay_info.
        hashMap.put("amount", unionPay.getAmount());
        hashMap.put("currency", unionPay.getCurrency());
        hashMap.put("pay_info", GsonUtils.toJson(unionPay));
        // The purchase chain id is added only when one is stored.
        if (!TextUtils.isEmpty(CommonStorage.purchaseChainUniqueId)) {
            hashMap.put("purchase_chain_unique_id", CommonStorage.purchaseChainUniqueId);
        }

        Log.i("UnionSDK", "Upload event : " + "revenue");

        containerKey(hashMap, ThirdTrackingType.ADJUST, "revenue");
        containerKey(hashMap, ThirdTrackingType.FACEBOOK, "revenue");
        containerKey(hashMap, ThirdTrackingType.FIREBASE, "revenue");
        containerKey(hashMap, ThirdTrackingType.APPSFLYER, "revenue");

        LogManager.getInstance().sdkLog(context, "revenue", hashMap);

        // Runs after the revenue log and reuses its map, overwriting the flags with lookups for
        // first_purchase.
        trackFirstPurchase(context, hashMap);

        // 记录累加收入数据 & 特殊参数结构二次解析（仅在非新点位系统下）
        if (SDKEventManager.getInstance().newTrackEventEnable()) {
            // With the new track system on, accumulation and threshold events stop here.
            return;
        }
        // With no Context passed, the app context is used, and the method stops if there is none.
        // In either case it stops when no user is logged in.
        if (context == null) {
            context = AppLifecycleMonitor.getInstance().getAppContext();
            if (context == null) {
                return;
            }
        }
        if (AuthManager.currentLoginUser(context) == null) {
            return;
        }
        // An empty currency ends here. Only USD is accumulated below, so other currencies reach no
        // thresholds and leave the total unchanged.
        if (TextUtils.isEmpty(unionPay.getCurrency())) {
            return;
        }
        if (TextUtils.equals("USD", unionPay.getCurrency())) {
            // Each user has a separate JSON record, keyed by user id, holding the running total
            // and the thresholds already sent.
            String amountJson = Cache.getInstance().getFileCache(context).readString(AuthManager.currentLoginUser(context).getUserId() + "_accumulated_recharge_amount");
            AccumulateRevenue accumulateRevenue = null;
            if (!TextUtils.isEmpty(amountJson)) {
                Logger.print("trackEvent: json: " + amountJson);
                accumulateRevenue = GsonUtils.parse(amountJson, AccumulateRevenue.class);
            }
            // A missing record, or a parse that yields null, starts a fresh one.
            if (null == accumulateRevenue) {
                Logger.print("trackEvent: empty new: " );
                accumulateRevenue = new AccumulateRevenue();
            }
            Logger.print("trackEvent - accumulateRevenue", accumulateRevenue);

            Logger.print("trackEvent: " + "unionPay: " + unionPay.getAmount() + " -- " + unionPay.getCurrency());

            // The amount is rounded to a whole number before it is added: a total of 45 plus a
            // 4.99 payment gives 50, while a 0.4 payment adds nothing.
            long newAccumulateAmount = accumulateRevenue.accumulateAmount + Math.round(unionPay.getAmount());

            // 检查是否达到配置的收入阈值，只处理第一个已达到的阈值
            if (specialEventMap != null && specialEventMap.size() > 0) {
                // The entries are visited from the highest threshold down, in numeric order. The
                // loop stops at the first threshold the new total has reached, whether or not that
                // threshold fires.
                List<Map.Entry<String, HashMap<String, SDKSpecialEvent>>> entries = new ArrayList<>(specialEventMap.entrySet());
                // A key that is not a number makes Double.parseDouble throw during this sort, and
                // nothing in this method catches it.
                Collections.sort(entries, new Comparator<Map.Entry<String, HashMap<String, SDKSpecialEvent>>>() {
                    @Override
                    public int compare(Map.Entry<String, HashMap<String, SDKSpecialEvent>> a, Map.Entry<String, HashMap<String, SDKSpecialEvent>> b) {
                        return Double.compare(Double.parseDouble(b.getKey()), Double.parseDouble(a.getKey()));
                    }
                });
                // Example: thresholds 10, 50 and 100, a new total of 60, and 10 already sent. 100
                // is skipped; 50 is reached, not yet sent, and nothing larger was sent, so its
                // events fire and 50 is recorded. At a later total of 70 the loop stops at 50
                // again and sends nothing.
                for (Map.Entry<String, HashMap<String, SDKSpecialEvent>> entry : entries) {
                    Logger.print("trackEvent: Key = " + entry.getKey() + ", Value = " + entry.getValue());
                    // 阈值大于累计收入，跳过
                    if (newAccumulateAmount < Double.parseDouble(entry.getKey())) {
                        continue;
                    }
                    // 名单内无该阈值
                    if (!accumulateRevenue.isUploadedList.contains(entry.getKey())) {
                        // 名单里没有比当前阈值更大的数值
                        if (!hasGreaterThan(accumulateRevenue.isUploadedList, Double.parseDouble(entry.getKey()))) {
                            Logger.print("trackEvent: 执行上报逻辑 " + entry.getValue());
                            // Each platform gets the special event stored under its key in this
                            // threshold's map, and a platform missing from that map is passed
                            // null; AppsFlyer and HMS get no call.
                            PluginAdjust.getInstance().trackSpecialRevenueEvent(context, entry.getValue().get(ThirdTrackingType.ADJUST), new HashMap<>());
                            PluginFacebook.getInstance().trackSpecialRevenueEvent(context, entry.getValue().get(ThirdTrackingType.FACEBOOK), new HashMap<>());
                            PluginFirebase.getInstance().trackSpecialRevenueEvent(context, entry.getValue().get(ThirdTrackingType.FIREBASE), new HashMap<>());
                            // Keys are recorded as their exact text, so the contains check above
                            // matches only the same spelling, such as 50 but not 50.0.
                            accumulateRevenue.isUploadedList.add(entry.getKey());
                        }
                    }
                    // Because the loop always stops at the highest reached threshold, a payment
                    // that jumps past several thresholds fires only the highest, and the lower
                    // ones are never sent afterwards.
                    break;
                }
            }

            // The new total and the list are saved even when no threshold fired.
            accumulateRevenue.accumulateAmount = newAccumulateAmount;
            Cache.getInstance().getFileCache(context).writeString(AuthManager.currentLoginUser(context).getUserId() + "_accumulated_recharge_amount", GsonUtils.toJson(accumulateRevenue));
        }

    }

    /**
     * True when any entry parses to a value strictly above threshold; an empty list gives false,
     * and an equal value does not count.
     */
    private boolean hasGreaterThan(List<String> stringList, double threshold) {
        for (String number : stringList) {
            double val = Double.parseDouble(number);
            if (val > threshold) {
                return true;
            }
        }
        return false; // 如果都不大于 threshold，返回 false
    }

    private void trackFirstPurchase(Context context, HashMap<String, Object> hashMap) {
        // Defaults to false when the flag was never written, so the first revenue call on a fresh
        // cache sends first_purchase.
        boolean first = Cache.getInstance().getFileCache(context).readBoolean(IAP_FIRST_KEY, false);
        if (!first) {
            // Adjust, Facebook, Firebase and AppsFlyer get it; HMS and the channel layer do not.
            PluginAdjust.getInstance().trackEvent(context, "first_purchase");
            PluginFacebook.getInstance().trackEvent(context, "first_purchase");
            PluginFirebase.getInstance().trackEvent(context, "first_purchase");
            PluginAppsFlyer.getInstance().trackEvent(context, "first_purchase");
            // The mark is set before the internal log call, so later revenue calls skip this block
            // whatever that call does.
            Cache.getInstance().getFileCache(context).writeBoolean(IAP_FIRST_KEY, true);
            Log.i("UnionSDK", "Upload event : " + "first_purchase");

            containerKey(hashMap, ThirdTrackingType.ADJUST, "first_purchase");
            containerKey(hashMap, ThirdTrackingType.FACEBOOK, "first_purchase");
            containerKey(hashMap, ThirdTrackingType.FIREBASE, "first_purchase");
            containerKey(hashMap, ThirdTrackingType.APPSFLYER, "first_purchase");

            LogManager.getInstance().sdkLog(context, "first_purchase", hashMap);
        }
    }

    /**
     * With null params, the log entry holds only the flags.
     */
    public void trackOnlyLog(Context context, String eventName) {
        trackOnlyLog(context, eventName, null);
    }

    /**
     * 仅打印 内部点位 与 系统内部统计日志（单一来源）
     *
     * @param context     Context
     * @param eventName   事件名（多渠道）
     * @param eventParams 事件参数
     */
    public void trackOnlyLog(Context context, String eventName, UnionEventParams eventParams) {

        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // Unlike trackEvent, no plugin or channel call happens here; the event only gets flags and
        // the internal log.
        HashMap<String, Object> hashMap = new HashMap<>();
        if (eventParams == null) {
            hashMap = new HashMap<>();
        } else {
            Map<String, Object> map = GsonUtils.class2Map(eventParams);
            for (Map.Entry<String, Object> i : map.entrySet()) {
                hashMap.put(i.getKey(), i.getValue());
            }
        }

        Log.i("UnionSDK", "Upload event : " + eventName);

        containerKey(hashMap, ThirdTrackingType.ADJUST, eventName);
        containerKey(hashMap, ThirdTrackingType.FACEBOOK, eventName);
        containerKey(hashMap, ThirdTrackingType.FIREBASE, eventName);
        containerKey(hashMap, ThirdTrackingType.APPSFLYER, eventName);

        LogManager.getInstance().sdkLog(context, eventName, hashMap);
    }

    /**
     * The null goes to the HashMap overload, the only three-argument one.
     */
    public void trackParamOnlyLog(Context context, String eventName) {
        trackParamOnlyLog(context, eventName, null);
    }

    /**
     * Builds a one-entry map; a null key still becomes an entry, since HashMap accepts one.
     */
    public void trackParamOnlyLog(Context context, String eventName, String paramsKey, Object paramsValue) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(paramsKey, paramsValue);
        trackParamOnlyLog(context, eventName, map);
    }

    /**
     * 仅打印 内部点位 与 系统内部统计日志（单一来源）
     *
     * @param context   Context
     * @param eventName 事件名（多渠道）
     * @param hashMap   参数
     */
    public void trackParamOnlyLog(Context context, String eventName, HashMap<String, Object> hashMap) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // Falls back to the app context because the log call below needs one; with neither,
        // nothing is logged.
        if (context == null) {
            context = AppLifecycleMonitor.getInstance().getAppContext();
            if (context == null) {
                return;
            }
        }

        if (hashMap == null) {
            hashMap = new HashMap<>();
        }

        // Role fields are filled from the logged-in role only where the caller left them out, so
        // the caller's values win. Empty ids and names are skipped, but roleLevel is added
        // whatever its value.
        if (AuthManager.currentLoginRole() != null) {
            String currentServerId = AuthManager.currentLoginRole().getServerId();
            if (!hashMap.containsKey("serverId") && !TextUtils.isEmpty(currentServerId)) {
                hashMap.put("serverId", currentServerId);
            }
            String currentServerName = AuthManager.currentLoginRole().getServerName();
            if (!hashMap.containsKey("serverName") && !TextUtils.isEmpty(currentServerName)) {
                hashMap.put("serverName", currentServerName);
            }
            String currentRoleId = AuthManager.currentLoginRole().getRoleId();
            if (!hashMap.containsKey("roleId") && !TextUtils.isEmpty(currentRoleId)) {
                hashMap.put("roleId", currentRoleId);
            }
            String currentRoleName = AuthManager.currentLoginRole().getRoleName();
            if (!hashMap.containsKey("roleName") && !TextUtils.isEmpty(currentRoleName)) {
                hashMap.put("roleName", currentRoleName);
            }
            if (!hashMap.containsKey("roleLevel")) {
                hashMap.put("roleLevel", AuthManager.currentLoginRole().getRoleLevel());
            }
        }

        Log.i("UnionSDK", "Upload event : " + eventName);

        containerKey(hashMap, ThirdTrackingType.ADJUST, eventName);
        containerKey(hashMap, ThirdTrackingType.FACEBOOK, eventName);
        containerKey(hashMap, ThirdTrackingType.FIREBASE, eventName);
        containerKey(hashMap, ThirdTrackingType.APPSFLYER, eventName);

        // The application context is passed to the logger, not the context given.
        LogManager.getInstance().sdkLog(context.getApplicationContext(), eventName, hashMap);
    }

    public void userCenterTrackLog(Context context, String eventName) {
        // Defaults the gid version to v1 and adds no extra parameter.
        userCenterTrackLog(context, eventName, "v1", null, null);
    }

    public void userCenterTrackLog(Context context, String eventName, String gidVersion) {
        userCenterTrackLog(context, eventName, gidVersion, null, null);
    }

    public void userCenterTrackLog(Context context, String eventName, String paramsKey, Object paramsValue) {
        userCenterTrackLog(context, eventName, "v1", paramsKey, paramsValue);
    }

    /**
     * 仅打印 内部点位 与 系统内部统计日志（单一来源）
     *
     * @param context   Context
     * @param eventName 事件名（多渠道）
     * @param gidVersion  gid 版本号
     * @param paramsKey   参数
     * @param paramsValue   参数
     */
    public void userCenterTrackLog(Context context, String eventName, String gidVersion, String paramsKey, Object paramsValue) {
        // gid_version is put first, so a paramsKey of gid_version replaces it. An empty key adds
        // nothing, and a null paramsValue is still put for a non-empty key.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("gid_version", gidVersion);
        if (!TextUtils.isEmpty(paramsKey)) {
            hashMap.put(paramsKey, paramsValue);
        }
        trackParamOnlyLog(context, eventName, hashMap);
    }

    /**
     * trackThirdParamOnlyLog
     *
     * @param context Context
     * @param eventParams jsonData
     */
    public void trackThirdParamOnlyLog(Context context, UnionPreEventParams eventParams) {
        // 再次处理数据
        if (eventParams == null) {
            // Null params end here, before any platform call or the dispatch log.
            Log.e("trackThirdParamOnlyLog", "param is null");
            return;
        }

        // Each platform block has its own try, so an error in one is logged and the next block
        // still runs.
        if (!(eventParams.firebase == null || eventParams.firebase.isEmpty())) {
            try {
                int eventType = eventParams.eventType;
                String eventName = eventParams.eventName;
                // The platform data is turned into text and read back as a HashMap, so the entries
                // removed below do not touch eventParams itself.
                HashMap<String, Object> paramsMap = GsonUtils.parse(eventParams.firebase.toString(), HashMap.class);
                Iterator<Map.Entry<String, Object>> iterator = paramsMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    // pf_event_type and pf_event_name override the params-level type and name and
                    // are removed, so they are not sent as parameters. The type goes through
                    // Double.parseDouble and a cast, so 2.0 gives 2. An empty pf_event_name is
                    // left in the map and the default name is kept.
                    if (entry.getKey().equals("pf_event_type")) {
                        eventType = (int) Double.parseDouble(entry.getValue().toString());
                        iterator.remove(); // 删除当前元素
                    } else {
                        if (entry.getKey().equals("pf_event_name")) {
                            if (!TextUtils.isEmpty(String.valueOf(entry.getValue()))) {
                                eventName = String.valueOf(entry.getValue());
                                iterator.remove(); // 删除当前元素
                            }
                        }
                    }
                }
                // Type 1 sends a plain event and type 2 a revenue event; any other type sends
                // nothing for this platform.
                if (eventType == 1) {
                    PluginFirebase.getInstance().trackEvent(context, eventName, paramsMap);
                } else if (eventType == 2) {
                    // Presence is checked on the original data, but the values are read from the
                    // parsed map; Firebase needs price, currency and value.
                    if (eventParams.firebase.get("price") == null || eventParams.firebase.get("currency") == null || eventParams.firebase.get("value") == null) {
                        Log.e("trackThirdParamOnlyLog", "firebase params error");
                    } else {
                        double price = 0.0f;
                        String currency = "";
                        double value = 0.0f;
                        // price, currency and value are taken out of the map, so only the
                        // remaining entries go along as extra parameters.
                        iterator = paramsMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> entry = iterator.next();
                            if (entry.getKey().equals("price")) {
                                price = Double.parseDouble(entry.getValue().toString());
                                iterator.remove(); // 删除当前元素
                            } else {
                                if (entry.getKey().equals("currency")) {
                                    currency = entry.getValue().toString();
                                    iterator.remove(); // 删除当前元素
                                } else {
                                    if (entry.getKey().equals("value")) {
                                        value = Double.parseDouble(entry.getValue().toString());
                                        iterator.remove(); // 删除当前元素
                                    }
                                }
                            }
                        }
                        PluginFirebase.getInstance().trackPreRevenueEvent(context, eventName, price, currency, value, paramsMap);
                    }
                }
            } catch (Exception e) {
                // An exception with no message is logged with a default text naming the platform.
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Log.e("trackThirdParamOnlyLog", e.getMessage());
                } else {
                    Log.e("trackThirdParamOnlyLog", "track firebase event error");
                }
            }
        }

        if (!(eventParams.facebook == null || eventParams.facebook.isEmpty())) {
            try {
                int eventType = eventParams.eventType;
                String eventName = eventParams.eventName;
                HashMap<String, Object> paramsMap = GsonUtils.parse(eventParams.facebook.toString(), HashMap.class);
                Iterator<Map.Entry<String, Object>> iterator = paramsMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    if (entry.getKey().equals("pf_event_type")) {
                        eventType = (int) Double.parseDouble(entry.getValue().toString());
                        iterator.remove(); // 删除当前元素
                    } else {
                        if (entry.getKey().equals("pf_event_name")) {
                            if (!TextUtils.isEmpty(String.valueOf(entry.getValue()))) {
                                eventName = String.valueOf(entry.getValue());
                                iterator.remove(); // 删除当前元素
                            }
                        }
                    }
                }
                if (eventType == 1) {
                    PluginFacebook.getInstance().trackEvent(context, eventName, paramsMap);
                } else if (eventType == 2) {
                    // Facebook needs only price and currency; value stays 0.0 in the call below.
                    if (eventParams.facebook.get("price") == null || eventParams.facebook.get("currency") == null) {
                        Log.e("trackThirdParamOnlyLog", "facebook params error");
                    } else {
                        double price = 0.0f;
                        String currency = "";
                        double value = 0.0f;
                        iterator = paramsMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> entry = iterator.next();
                            if (entry.getKey().equals("price")) {
                                price = Double.parseDouble(entry.getValue().toString());
                                iterator.remove(); // 删除当前元素
                            } else {
                                if (entry.getKey().equals("currency")) {
                                    currency = entry.getValue().toString();
                                    iterator.remove(); // 删除当前元素
                                }
                            }
                        }
                        PluginFacebook.getInstance().trackPreRevenueEvent(context, eventName, price, currency, value, paramsMap);
                    }
                }
            } catch (Exception e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Log.e("trackThirdParamOnlyLog", e.getMessage());
                } else {
                    Log.e("trackThirdParamOnlyLog", "track facebook event error");
                }
            }
        }

        if (!(eventParams.appsflyer == null || eventParams.appsflyer.isEmpty())) {
            try {
                int eventType = eventParams.eventType;
                String eventName = eventParams.eventName;
                HashMap<String, Object> paramsMap = GsonUtils.parse(eventParams.appsflyer.toString(), HashMap.class);
                Iterator<Map.Entry<String, Object>> iterator = paramsMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    if (entry.getKey().equals("pf_event_type")) {
                        eventType = (int) Double.parseDouble(entry.getValue().toString());
                        iterator.remove(); // 删除当前元素
                    } else {
                        if (entry.getKey().equals("pf_event_name")) {
                            if (!TextUtils.isEmpty(String.valueOf(entry.getValue()))) {
                                eventName = String.valueOf(entry.getValue());
                                iterator.remove(); // 删除当前元素
                            }
                        }
                    }
                }
                if (eventType == 1) {
                    PluginAppsFlyer.getInstance().trackEvent(context, eventName, paramsMap);
                } else if (eventType == 2) {
                    // AppsFlyer revenue reads af_revenue as the price and af_currency as the
                    // currency; value stays 0.0.
                    if (eventParams.appsflyer.get("af_revenue") == null || eventParams.appsflyer.get("af_currency") == null) {
                        Log.e("trackThirdParamOnlyLog", "appsflyer params error");
                    } else {
                        double price = 0.0f;
                        String currency = "";
                        double value = 0.0f;
                        iterator = paramsMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, Object> entry = iterator.next();
                            if (entry.getKey().equals("af_revenue")) {
                                price = Double.parseDouble(entry.getValue().toString());
                                iterator.remove(); // 删除当前元素
                            } else {
                                if (entry.getKey().equals("af_currency")) {
                                    currency = entry.getValue().toString();
                                    iterator.remove(); // 删除当前元素
                                }
                            }
                        }
                        PluginAppsFlyer.getInstance().trackPreRevenueEvent(context, eventName, price, currency, value, paramsMap);
                    }
                }
            } catch (Exception e) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    Log.e("trackThirdParamOnlyLog", e.getMessage());
                } else {
                    Log.e("trackThirdParamOnlyLog", "track appsflyer event error");
                }
            }
        }

        // The dispatch log is written after all three platform blocks, whatever they did. taskId
        // is sent as task_id and requestId as nonce. context must be non-null here, since its
        // application context is taken.
        HashMap<String, Object> param = new HashMap<>();
        param.put("task_id", eventParams.taskId);
        param.put("nonce", eventParams.requestId);
        LogManager.getInstance().sdkLog(context.getApplicationContext(), "event_dispatch_log", param);
        Log.d("UnionSDK", "Upload event : " + eventParams.eventName);
    }

    /**
     * 仅打印 广告 firebase appsflyer 收益日志 与 系统内部统计日志（单一来源）
     *
     * @param context   Context
     * @param eventName 事件名（多渠道）
     * @param eventValue 广告收益
     * @param firebaseParams   参数
     * @param appsflyerParams af参数
     */
    public void trackAdPaidEvent(Context context, String eventName, Double eventValue, HashMap<String, Object> firebaseParams, HashMap<String, Object> appsflyerParams) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        
        // 记录广告收入
        PluginFirebase.getInstance().trackAdPaidEvent(context, eventName, firebaseParams);
        // Firebase and AppsFlyer each get their own parameter map.
        PluginAppsFlyer.getInstance().trackAdPaidEvent(context, eventName, appsflyerParams);
        Log.i("UnionSDK", "trackAdPaidEvent event : " + eventName);

        // The internal log reuses the AppsFlyer map, which trackParamOnlyLog fills in place with
        // role fields and flags after the AppsFlyer call.
        trackParamOnlyLog(context, eventName, appsflyerParams);

        // 记录累计广告总收入
        trackAdTotalPaidEvent(context, "Total_Ads_Revenue_001", eventValue, firebaseParams);
    }

    /**
     * Adds this ad value to a cached running total. Once the total reaches 0.01 it is sent to
     * Firebase and the cache is reset to 0; below that, the total is only stored. Example: a
     * cached 0.004 plus 0.003 stores 0.007, and a further 0.005 makes 0.012, which is sent and the
     * cache cleared.
     */
    public void trackAdTotalPaidEvent(Context context, String eventName, Double eventValue, HashMap<String, Object> firebaseParams) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // 累计广告收入
        float cachedTotal = Cache.getInstance().getFileCache(context).readFloat(UnionConstants.CACHE_KEY_AD_PAID, 0f);
        // eventValue is unboxed here, so it must not be null; the sum is kept as a float, the type
        // the cache stores.
        float todayTotal = (float) (cachedTotal + eventValue);
        Logger.print("SDKTrackManager", "trackAdTotalPaidEvent", cachedTotal, todayTotal);
        if (todayTotal >= 0.01) {
            // firebaseParams is the caller's map and is changed in place: the total replaces the
            // value and the per-ad keys are dropped before the total event is sent. It must be
            // non-null once the total is reached.
            firebaseParams.put("firebase_analytic_value", todayTotal);
            firebaseParams.remove("firebase_analytic_ad_unit_name");
            firebaseParams.remove("firebase_analytic_ad_format");
            firebaseParams.remove("firebase_analytic_ad_source");
            firebaseParams.remove("firebase_analytic_ad_platform");
            firebaseParams.remove("precisionType");
            PluginFirebase.getInstance().trackAdPaidEvent(context, eventName, firebaseParams);
            Cache.getInstance().getFileCache(context).writeFloat(UnionConstants.CACHE_KEY_AD_PAID, 0f);
            Log.i("UnionSDK", "trackAdTotalPaidEvent event : " + eventName);
        } else {
            // Below 0.01 the total carries over to the next call; it is reset only when sent.
            Cache.getInstance().getFileCache(context).writeFloat(UnionConstants.CACHE_KEY_AD_PAID, todayTotal);
        }
    }

}
