/*
 * Throttles repeated actions per key, keeping the last accepted time of each key in memory.
 */
package com.dalrevex.sdk.common.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Refuses a repeated action under the same key within the given window (milliseconds).
 */
public class ClickLocker {
    private final long interval;
    private final Map<String, Long> lastClicks = new HashMap<>();

    public ClickLocker(long interval) {
        this.interval = interval;
    }

    public synchronized boolean allowClick(String key) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClicks.get(key);
        // With an interval of 500, a call at 1000 passes, one at 1300 is refused, and one at 1500
        // passes, because refused calls don't move the stored time.
        if (last != null && now - last < interval) {
            return false;
        }
        lastClicks.put(key, now);
        return true;
    }
}
