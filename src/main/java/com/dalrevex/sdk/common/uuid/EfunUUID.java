package com.dalrevex.sdk.common.uuid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The legacy device id: a random UUID made once and kept in its own preferences file.
 */
public class EfunUUID {
    private static final String PREFS = "efun.uuid.xml";
    private static final String KEY = "efun_uuid";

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
