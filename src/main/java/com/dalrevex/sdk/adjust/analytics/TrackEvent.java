/*
 * Resolves SDK event names to Adjust tokens through a map handed in by setEventsMap, and builds
 * each AdjustEvent with the caller's parameters as callback parameters. Until setEventsMap runs,
 * every named event is dropped with an error log. Special events skip the map and carry their
 * token themselves.
 */
package com.dalrevex.sdk.adjust.analytics;

import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.adjust.UnionAdjust;
import com.dalrevex.sdk.event.SDKSpecialEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends events to Adjust. Adjust knows an event only by its token, so a name is sent only when the
 * events map (union_events.json "adjust") gives it a token.
 */
public class TrackEvent {
    /**
     * volatile together with the double check in getInstance, so threads racing on the first call
     * share one instance.
     */
    private static volatile TrackEvent instance;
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
        // The given map is kept by reference, not copied.
        this.mEventsMap = eventsMap;
    }

    public void trackEvent(String eventName, HashMap<String, Object> params) {
        String token = getEventToken(eventName);
        if (TextUtils.isEmpty(token)) {
            Log.e(UnionAdjust.TAG, "invalid event name :" + eventName);
            return;
        }
        Adjust.trackEvent(newEvent(token, params));
        Logger.print(UnionAdjust.TAG, "TrackEvent - trackEvent", eventName, token);
    }

    public void trackRevenueEvent(String eventName, double amount, String currency, HashMap<String, Object> params) {
        String token = getEventToken(eventName);
        // A revenue event needs both a token and a currency; if either is missing, the event is
        // dropped.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(currency)) {
            Log.e(UnionAdjust.TAG, "Missing Event Token or Currency");
            return;
        }
        AdjustEvent event = newEvent(token, params);
        event.setRevenue(amount, currency);
        Adjust.trackEvent(event);
    }

    public void trackSpecialEvent(SDKSpecialEvent specialEvent, HashMap<String, Object> params) {
        // the event value is the Adjust token; an empty one has no Adjust counterpart
        if (TextUtils.isEmpty(specialEvent.eventValue)) {
            Log.e(UnionAdjust.TAG, "adjust invalid trackSpecialEvent :" + specialEvent.eventName);
            return;
        }
        // The same event is sent executeTimes times; a count of zero or less sends nothing.
        for (int i = 0; i < specialEvent.executeTimes; i++) {
            Adjust.trackEvent(newEvent(specialEvent.eventValue, params));
        }
    }

    private AdjustEvent newEvent(String token, HashMap<String, Object> params) {
        AdjustEvent event = new AdjustEvent(token);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Values become strings through String.valueOf, so 12 becomes "12" and a null
                // value becomes "null".
                event.addCallbackParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return event;
    }

    private String getEventToken(String eventName) {
        // An unknown name also gives null from the map, which callers treat like a missing map.
        if (mEventsMap == null || eventName == null) return null;
        return mEventsMap.get(eventName);
    }
}
