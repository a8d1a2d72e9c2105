package com.dalrevex.sdk.common.uuid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The SDK's install id: a random UUID made once and kept in the app's preferences.
 */
public class UnionUUID {
    private static final String PREFS = "union.uuid.xml";
    private static final String KEY = "union_uuid";

    public static synchronized String getUuid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY, uuid).apply();
        }
        return uuid;
    }
}
