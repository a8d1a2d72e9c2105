package com.dalrevex.sdk.event;

import com.dalrevex.sdk.common.utils.GsonUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the JSON list of log entries that the SDK log upload takes.
 */
public class LogUtils {

    public String generateLogEntityList(String event, LogValue value) {
        return toList(event, value);
    }

    /**
     * The map's entries are added to the value's fields; a key in both takes the map's value.
     */
    public String generateLogEntityList(String event, LogValue value, HashMap<String, Object> map) {
        Map<String, Object> param = GsonUtils.object2Map(value);
        if (map != null) {
            param.putAll(map);
        }
        return toList(event, param);
    }

    private <T> String toList(String event, T value) {
        return GsonUtils.toJson(Collections.singletonList(
                new LogEntity<>(event, (int) (System.currentTimeMillis() / 1000), value)));
    }
}
