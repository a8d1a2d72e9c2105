/*
 * Sends analytics to Facebook's AppEventsLogger through a singleton. Named and special events
 * first check that the Facebook SDK is initialized; if it is not, they upload a
 * facebook_sdk_not_initialized log entry carrying the event name through HttpClient and drop the
 * event. Named events are filtered by invalidEventName and renamed by getEventValue, using the
 * built-in lists, the SDKEventManager switch and the optional map from setEventsMap. Parameter
 * maps are copied into a Bundle, and revenue goes through logPurchase with a BigDecimal amount and
 * a Currency.
 */
package com.dalrevex.sdk.facebook.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.UnionConstants;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.event.LogUtils;
import com.dalrevex.sdk.event.LogValue;
import com.dalrevex.sdk.event.SDKEventManager;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.UploadLogs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackEvent {
    private volatile static TrackEvent instance;
    private static final LogUtils utils = new LogUtils();

    /**
     * Facebook standard event names that are always accepted and sent unchanged, whatever the map
     * or switch says.
     */
    public static List<String> FB_SDK_EVENT_LIST = new ArrayList<String>() {{
        add("fb_mobile_complete_registration");
        add("fb_mobile_initiated_checkout");
        add("fb_mobile_tutorial_completion");
    }};

    private TrackEvent() {
    }

    private Context context;
    private AppEventsLogger logger;

    private Map<String, String> mEventsMap;

    /**
     * Double-checked locking on the volatile field creates a single instance, but every call
     * replaces its context with the caller's.
     */
    public static TrackEvent getInstance(Context context) {
        if (instance == null) {
            synchronized (TrackEvent.class) {
                if (instance == null) {
                    instance = new TrackEvent();
                }
            }
        }
        instance.context = context;
        return instance;
    }

    /**
     * The logger is built from whatever context is current at first use; later context changes do
     * not affect it.
     */
    private AppEventsLogger getLogger() {
        if (logger == null) {
            logger = AppEventsLogger.newLogger(context);
        }
        return logger;
    }

    /**
     * Keys are the accepted event names and values are the names actually sent; a null map accepts
     * only listed names, unless the switch is on.
     */
    public void setEventsMap(Map<String, String> eventsMap) {
        this.mEventsMap = eventsMap;
    }

    public void trackEvent(String eventName, HashMap<String, Object> params) {
        if (!FacebookSdk.isInitialized()) {
            HashMap<String,Object> map = new HashMap<>();
            map.put("event_name", eventName);
            String logUtils = utils.generateLogEntityList("facebook_sdk_not_initialized", new LogValue(context), map);

            // The upload result is ignored and the event is not kept for a retry.
            HttpClient.getInstance().uploadLogs(new UploadLogs(logUtils), new DispatcherSuccess<String>() {
                @Override
                public void onSuccess(String result, String msg) {

                }
            });
            return;
        }
        if (invalidEventName(eventName)) {
            Logger.print(new String[]{"plugin-facebook","TrackEvent - trackEvent","invalid event name :" + eventName});
            return;
        }
        String eventValue  = getEventValue(eventName);
        // With no parameters the event is logged by name alone and no Bundle is built.
        if (params == null || params.isEmpty()) {
            getLogger().logEvent(eventValue);
            return;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value =  entry.getValue();
            // Only Double, Integer, Long and String values are copied; any other type, such as
            // Float or Boolean, is left out of the bundle without notice.
            if (value instanceof Double) {
                bundle.putDouble(entry.getKey(), Double.parseDouble(value.toString()));
            } else if (value instanceof Integer) {
                bundle.putInt(entry.getKey(), Integer.parseInt(value.toString()));
            } else if (value instanceof Long) {
                bundle.putLong(entry.getKey(), Long.parseLong(value.toString()));
            } else if (value instanceof String) {
                bundle.putString(entry.getKey(), value.toString());
            }
        }
        if (TextUtils.equals("fb_mobile_initiated_checkout", eventValue)) {
            getLogger().logEvent(eventValue, bundle);
        } else {
            getLogger().logEvent(eventValue, bundle);
        }
    }

    public void trackSpecialEvent(Context context, SDKSpecialEvent event, HashMap<String, Object> params) {
        if (!FacebookSdk.isInitialized()) {
            HashMap<String,Object> map = new HashMap<>();
            map.put("event_name", event.eventValue);
            String logUtils = utils.generateLogEntityList("facebook_sdk_not_initialized", new LogValue(context), map);

            HttpClient.getInstance().uploadLogs(new UploadLogs(logUtils), new DispatcherSuccess<String>() {
                @Override
                public void onSuccess(String result, String msg) {

                }
            });
            return;
        }
        // An empty eventValue means the special event has no Facebook counterpart, so only an
        // error log line is written.
        if (TextUtils.isEmpty(event.eventValue)) {
            Log.e("plugin-facebook", "facebook invalid trackSpecialEvent :" + event.eventName);
            return;
        }
        Bundle bundle = new Bundle();
        // Unlike trackEvent, null or empty params still send the event, with an empty Bundle.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Double) {
                    bundle.putDouble(entry.getKey(), Double.parseDouble(value.toString()));
                } else if (value instanceof Integer) {
                    bundle.putInt(entry.getKey(), Integer.parseInt(value.toString()));
                } else if (value instanceof Long) {
                    bundle.putLong(entry.getKey(), Long.parseLong(value.toString()));
                } else if (value instanceof String) {
                    bundle.putString(entry.getKey(), value.toString());
                }
            }
        }
        // The event is logged executeTimes times with the same bundle; zero or a negative count
        // logs nothing.
        for (int i = 0; i < event.executeTimes; i++) {
            getLogger().logEvent(event.eventValue, bundle);
        }
    }

    public void trackRevenueEvent(double amount, String currency) {
        BigDecimal bigDecimal = new BigDecimal(amount);
        getLogger().logPurchase(bigDecimal, Currency.getInstance(currency));
    }

    public void trackPreRevenueEvent(double amount, String currency, HashMap<String, Object> params) {
        BigDecimal bigDecimal = new BigDecimal(amount);
        Bundle bundle = new Bundle();
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                Object value =  entry.getValue();
                if (value instanceof Double) {
                    bundle.putDouble(entry.getKey(), Double.parseDouble(value.toString()));
                } else if (value instanceof Integer) {
                    bundle.putInt(entry.getKey(), Integer.parseInt(value.toString()));
                } else if (value instanceof Long) {
                    bundle.putLong(entry.getKey(), Long.parseLong(value.toString()));

                } else if (value instanceof String) {
                    bundle.putString(entry.getKey(), value.toString());
                }
            }
        }
        // Parameters go with the purchase in the same way as in trackEvent: only Double, Integer,
        // Long and String values are included.
        getLogger().logPurchase(bigDecimal, Currency.getInstance(currency), bundle);
    }

    private boolean invalidEventName(String eventName) {
        // A name is rejected only when all four tests fail. With the switch off and a map of
        // {"a":"b"}, "a" passes and "c" is rejected.
        return !UnionConstants.SDK_EVENT_LIST.contains(eventName)
                && !FB_SDK_EVENT_LIST.contains(eventName)
                && !SDKEventManager.getInstance().newTrackEventEnable()
                && (mEventsMap == null || !mEventsMap.containsKey(eventName));
    }

    /**
     * Follows the same order as invalidEventName: a listed name, or any name while the switch is
     * on, passes through as it is; otherwise the map supplies the sent name, so "a" becomes "b".
     */
    private String getEventValue(String eventName) {
        if (UnionConstants.SDK_EVENT_LIST.contains(eventName)
                || FB_SDK_EVENT_LIST.contains(eventName)
                || SDKEventManager.getInstance().newTrackEventEnable()) return eventName;
        if (mEventsMap == null) return "unknown";
        return mEventsMap.get(eventName);
    }
}
