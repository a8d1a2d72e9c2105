/*
 * Sends host-app events to AppsFlyerLib.logEvent after validating and translating their names, and
 * adds revenue fields for purchase and ad-revenue events. A name is accepted if it is in
 * UnionConstants.SDK_EVENT_LIST, if SDKEventManager allows new track events, or if it is a key of
 * the map given to setEventsMap. getEventValue then chooses the name sent to AppsFlyer. Special
 * events and ad-revenue events bypass this name check. Ad-revenue events also report start,
 * success and failure through SDKLogManager.
 */
package com.dalrevex.sdk.appsflyer.analytics;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.share.attribution.AppsFlyerRequestListener;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.appsflyer.UnionAppsFlyer;
import com.dalrevex.sdk.bean.UnionConstants;
import com.dalrevex.sdk.event.SDKEventManager;
import com.dalrevex.sdk.event.SDKLogManager;
import com.dalrevex.sdk.event.SDKSpecialEvent;

import java.util.HashMap;
import java.util.Map;

public class TrackEvent {

    /**
     * Maps host event names to AppsFlyer event names; it stays null until setEventsMap is called.
     */
    private Map<String, String> mEventsMap;

    private static volatile TrackEvent instance;

    public static TrackEvent getInstance() {
        if (null == instance) {
            synchronized (TrackEvent.class) {
                if (null == instance) {
                    instance = new TrackEvent();
                }
            }
        }
        return instance;
    }

    private TrackEvent() {
    }

    public void trackEvent(Context context, final String eventName, Map<String, Object> eventValue) {
        // Invalid names are logged and dropped without calling AppsFlyer.
        if (invalidEventName(eventName)) {
            Log.e(UnionAppsFlyer.TAG, "invalid event name :" + eventName);
            return;
        }

        Logger.print(UnionAppsFlyer.TAG, "TrackEvent - trackEvent - 开始执行上报");
        // The name is translated by getEventValue; eventValue is passed on as given.
        AppsFlyerLib.getInstance().logEvent(context.getApplicationContext(), getEventValue(eventName), eventValue, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                Logger.print(UnionAppsFlyer.TAG, "TrackEvent - onSuccess", getEventValue(eventName));
            }

            @Override
            public void onError(int i, String s) {
                Logger.print(UnionAppsFlyer.TAG, "TrackEvent - onError", i, s);
            }
        });
    }

    public void trackSpecialEvent(Context context, SDKSpecialEvent specialEvent, HashMap<String, Object> eventValue) {
        // Special events without an AppsFlyer event name are dropped.
        if (TextUtils.isEmpty(specialEvent.eventValue)) {
            Log.e(UnionAppsFlyer.TAG, "adjust invalid trackSpecialEvent :" + specialEvent.eventName);
            return;
        }

        // The same event is logged executeTimes times; zero or a negative count sends nothing.
        for (int i = 0; i < specialEvent.executeTimes; i++) {
            AppsFlyerLib.getInstance().logEvent(context.getApplicationContext(), specialEvent.eventValue, eventValue, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    Logger.print("TrackEvent - onSuccess");
                }

                @Override
                public void onError(int i, String s) {
                    Logger.print("TrackEvent - onError", i, s);
                }
            });
        }
    }

    public void trackRevenueEvent(Context context, final String eventName, final double price, String currency,
                                  Map<String, Object> eventValue) {
        // Example: price 0.0, or an empty currency, rejects the event before the name is checked.
        if (TextUtils.isEmpty(currency) || price <= 0) {
            Log.e(UnionAppsFlyer.TAG, "Missing Event Token or Currency");
            return;
        }

        if (invalidEventName(eventName)) {
            Log.e(UnionAppsFlyer.TAG, "invalid event name :" + eventName);
            return;
        }

        final Map<String, Object> eventParams = new HashMap<>();
        eventParams.put("af_currency",  currency);
        eventParams.put("af_revenue", price);

        if (eventValue != null) {
            // Caller entries are added last, so a caller-supplied af_currency or af_revenue
            // overrides the values set above.
            eventParams.putAll(eventValue);
        }

        AppsFlyerLib.getInstance().logEvent(context.getApplicationContext(), getEventValue(eventName), eventParams, new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                Logger.print(UnionAppsFlyer.TAG, "TrackEvent - trackEvent - onSuccess", getEventValue(eventName));
            }

            @Override
            public void onError(int i, String s) {
                Logger.print("AppsFlyer TrackEvent - onError", i, s);
            }
        });
    }

    /**
     * The event name is sent as given, with no invalidEventName or getEventValue step.
     */
    public void trackAdPaidEvent(Context context, String eventName, HashMap<String, Object> parameter) {
        try {
            HashMap<String, Object> eventValues = new HashMap<>();
            if (parameter != null) {
                // Maps ad_revenue to af_revenue and ad_currency to af_currency. When parameter is
                // null, the event goes out with empty values.
                eventValues.put("af_revenue", parameter.get("ad_revenue"));
                eventValues.put("af_currency", parameter.get("ad_currency"));
            }

            // The start log is written before the send, so every attempt is recorded even if the
            // callback never fires.
            SDKLogManager.getInstance().with(context, "sdk_appsflyer_ad_impression_revenue_event_start")
                    .putAll(parameter)
                    .track();

            AppsFlyerLib.getInstance().logEvent(context.getApplicationContext(), eventName, eventValues, new AppsFlyerRequestListener() {
                @Override
                public void onSuccess() {
                    SDKLogManager.getInstance().with(context, "sdk_appsflyer_ad_impression_revenue_event_success")
                            .putAll(parameter)
                            .track();
                    Logger.print(UnionAppsFlyer.TAG, "TrackEvent - trackAdPaidEvent - onSuccess", eventName);
                }

                @Override
                public void onError(int i, String s) {
                    if (parameter != null) {
                        // Writes the error code and message into the caller's own map before it is
                        // logged.
                        parameter.put("failed_code", i);
                        parameter.put("failed_message", s);
                    }
                    SDKLogManager.getInstance().with(context, "sdk_appsflyer_ad_impression_revenue_event_failed")
                            .putAll(parameter)
                            .track();
                    Logger.print("AppsFlyer trackAdPaidEvent - onError", i, s);
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the event is logged and not passed to the
            // caller.
            Logger.print("TrackEvent", "trackAdPaidEvent", "Exception", e);
        }
    }

    private String transformByName(String eventName) {
        return mEventsMap.get(eventName);
    }

    public void setEventsMap(Map<String, String> eventsMap) {
        mEventsMap = eventsMap;
    }

    /**
     * A name is invalid only when all three checks fail. For example, with new track events off
     * and the map lacking "level_up", a "level_up" outside SDK_EVENT_LIST is rejected.
     */
    private boolean invalidEventName(String eventName) {
        return !UnionConstants.SDK_EVENT_LIST.contains(eventName) && !SDKEventManager.getInstance().newTrackEventEnable() &&
                (mEventsMap == null || !mEventsMap.containsKey(eventName));
    }

    private String getEventValue(String eventName) {
        // Listed names, or any name when new track events are enabled, go out unchanged. Otherwise
        // the mapped name is used, or "unknown" if no map was set.
        if (UnionConstants.SDK_EVENT_LIST.contains(eventName) || SDKEventManager.getInstance().newTrackEventEnable()) {
            return eventName;
        }
        if (mEventsMap == null) {
            return "unknown";
        }
        return transformByName(eventName);
    }
}
