package com.zenvovo.platform.android.game.proxy.data;

import java.util.HashMap;

/**
 * String parameters of a data report; an absent key reads as null.
 */
public class ParamsContainer {
    private final HashMap<String, String> values = new HashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key);
    }
}
