// Stand-in for Huawei HMS Analytics' instance: events are logged locally.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

public class HiAnalyticsInstance {
    HiAnalyticsInstance() {
    }

    public void onEvent(String eventId, Bundle params) {
        Log.d("HiAnalytics", "onEvent " + eventId + " " + params);
    }
}
