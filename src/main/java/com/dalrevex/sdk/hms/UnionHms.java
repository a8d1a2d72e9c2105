/*
 * Thin static wrappers around HMS: init creates the HiAnalytics instance on the application
 * context, trackEvent sends events, and getAAid stores the device's AAID in Device.
 */
package com.dalrevex.sdk.hms;

import android.content.Context;
import android.os.Bundle;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.common.utils.AppExecutors;
import com.dalrevex.sdk.common.utils.Device;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsTools;

import java.util.HashMap;
import java.util.Map;

/**
 * HMS analytics events and the HMS AAID.
 */
public class UnionHms {
    private static final String TAG = "plugin-hms";

    public static void init(Context context, boolean isSandbox) {
        if (isSandbox) {
            // HMS analytics logging is turned on only for sandbox runs.
            HiAnalyticsTools.enableLog();
        }
        HiAnalytics.getInstance(context.getApplicationContext());
    }

    public static void trackEvent(Context context, String eventName, HashMap<String, Object> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Every value is sent as a string, so 3 becomes "3" and a null value becomes "null".
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        HiAnalytics.getInstance(context.getApplicationContext()).onEvent(eventName, bundle);
    }

    /**
     * Reads the AAID off the main thread into Device.
     */
    public static void getAAid(final Context context) {
        AppExecutors.getInstance().diskIO().execute(() -> {
            // getId is called on the executor thread, and its result is logged and stored there.
            String aaid = HmsInstanceId.getInstance(context).getId();
            Logger.print(TAG, "getAAid", aaid);
            Device.setAAid(aaid);
        });
    }
}
