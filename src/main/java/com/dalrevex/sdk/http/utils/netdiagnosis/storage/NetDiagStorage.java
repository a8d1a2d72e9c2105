/*
 * Keeps the last result of each probe as a JSON string under a caller-chosen key in a private
 * preferences file, through a lazily created singleton. Reading parses the string back into the
 * class the caller names.
 */
package com.dalrevex.sdk.http.utils.netdiagnosis.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalrevex.sdk.common.utils.GsonUtils;

/**
 * Last results of the diagnosis probes, as JSON in their own preferences file.
 */
public class NetDiagStorage {
    private static NetDiagStorage instance;
    private final SharedPreferences preferences;

    private NetDiagStorage(Context context) {
        // The application context keeps the singleton from holding an Activity.
        preferences = context.getApplicationContext().getSharedPreferences("union_net_diag", Context.MODE_PRIVATE);
    }

    public static synchronized NetDiagStorage getInstance(Context context) {
        if (instance == null) {
            instance = new NetDiagStorage(context);
        }
        return instance;
    }

    public void setNetDiagResult(String key, Object result) {
        // apply writes to disk in the background, but the new value is visible to getNetDiagResult
        // at once.
        preferences.edit().putString(key, GsonUtils.toJson(result)).apply();
    }

    public <T> T getNetDiagResult(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        // A key that was never written returns null without parsing.
        return json == null ? null : GsonUtils.parse(json, clazz);
    }

    /**
     * Removes every stored probe result, not only one key.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }
}
