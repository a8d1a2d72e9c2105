// Stand-in for Huawei HMS Analytics' debug switch.
package com.huawei.hms.analytics;

import android.util.Log;

public class HiAnalyticsTools {
    public static void enableLog() {
        Log.d("HiAnalytics", "log enabled");
    }
}
