/*
 * Single route to FirebaseAnalytics.logEvent for the SDK's Firebase events. trackEvent checks the
 * name and then picks the name to send, both from the same three sources: SDK_EVENT_LIST, the
 * new-event switch of SDKEventManager, and the rename map. Special and ad-paid events skip that
 * check, and toBundle converts parameter maps for all callers.
 */
package com.dalrevex.sdk.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.UnionConstants;
import com.dalrevex.sdk.event.SDKEventManager;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends events to Firebase Analytics, with the names filtered and renamed as for the other trackers.
 */
public class TrackEvent {
    private static final String TAG = "plugin-firebase";
    private static volatile TrackEvent instance;
    /**
     * Maps SDK event names to Firebase names; until setEventsMap runs it is null, which leaves
     * only listed names valid while the new-event switch is off.
     */
    private Map<String, String> mEventsMap;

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

    public void setEventsMap(Map<String, String> eventsMap) {
        this.mEventsMap = eventsMap;
    }

    public void trackEvent(Context context, String eventName, Bundle bundle) {
        // A name passes if it is in SDK_EVENT_LIST, if the new-event switch is on, or if the
        // rename map has it; any other event is dropped with a log line.
        if (invalidEventName(eventName)) {
            Log.e(TAG, "invalid event name :" + eventName);
            return;
        }
        logEvent(context, getEventValue(eventName), bundle);
    }

    public void trackSpecialEvent(Context context, SDKSpecialEvent event, Bundle bundle) {
        if (TextUtils.isEmpty(event.eventValue)) {
            Log.e(TAG, "firebase invalid trackSpecialEvent :" + event.eventName);
            return;
        }
        // The same bundle is logged executeTimes times, so a count of zero or less sends nothing.
        for (int i = 0; i < event.executeTimes; i++) {
            logEvent(context, event.eventValue, bundle);
        }
    }

    /**
     * Ad revenue goes out under its own name; "firebase_analytic_" keys become Firebase's parameter names.
     */
    public void trackAdPaidEvent(Context context, String eventName, HashMap<String, Object> params) {
        HashMap<String, Object> map = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // replace strips the prefix anywhere in the key, so firebase_analytic_value
                // becomes value; if two keys strip to the same name, whichever the HashMap visits
                // last is kept.
                map.put(entry.getKey().replace("firebase_analytic_", ""), entry.getValue());
            }
        }
        logEvent(context, eventName, toBundle(map));
    }

    public static Bundle toBundle(HashMap<String, Object> params) {
        Bundle bundle = new Bundle();
        if (params == null) {
            return bundle;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            // Double and Float go in as double, Integer and Long as long, null values are left
            // out, and anything else goes in as its toString, so a Short 3 is sent as the string
            // 3.
            if (value instanceof Double || value instanceof Float) {
                bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
            } else if (value instanceof Integer || value instanceof Long) {
                bundle.putLong(entry.getKey(), ((Number) value).longValue());
            } else if (value != null) {
                bundle.putString(entry.getKey(), value.toString());
            }
        }
        return bundle;
    }

    private void logEvent(Context context, String name, Bundle bundle) {
        Logger.print(TAG, "TrackEvent - logEvent", name);
        FirebaseAnalytics.getInstance(context).logEvent(name, bundle);
    }

    private boolean invalidEventName(String eventName) {
        return !UnionConstants.SDK_EVENT_LIST.contains(eventName) && !SDKEventManager.getInstance().newTrackEventEnable()
                && (mEventsMap == null || !mEventsMap.containsKey(eventName));
    }

    private String getEventValue(String eventName) {
        // Listed names, and every name while the new switch is on, go out unchanged; otherwise the
        // check in trackEvent has already found the key in the map.
        if (UnionConstants.SDK_EVENT_LIST.contains(eventName) || SDKEventManager.getInstance().newTrackEventEnable()) {
            return eventName;
        }
        if (mEventsMap == null) {
            return "unknown";
        }
        return mEventsMap.get(eventName);
    }
}
