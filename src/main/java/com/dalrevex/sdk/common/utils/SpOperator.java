/*
 * Wraps two Android SharedPreferences files behind typed read and write calls: one named per
 * caller in init, and a second with a fixed name under the same package prefix. Reads use the
 * first file only when it already holds the key, and otherwise fall back to the second. Writes go
 * only to the first file, while remove and clear act on both. init must run first; until then
 * every method sees null fields and returns a default or does nothing.
 */
package com.dalrevex.sdk.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpOperator {
    private final static String DEFAULT_STRING_VALUE = "";
    private final static int DEFAULT_INT_VALUE = -1;
    private final static long DEFAULT_LONG_VALUE = -1;
    private final static float DEFAULT_FLOAT_VALUE = -1;
    private final static double DEFAULT_DOUBLE_VALUE = -1;
    private final static boolean DEFAULT_BOOLEAN_VALUE = false;

    /**
     * Volatile so that stores set by init on one thread are visible to readers on other threads;
     * both fields stay null until init runs.
     */
    private volatile SharedPreferences mSharedPreferences;
    private volatile SharedPreferences mSharedPreferencesFix;

    /**
     * Both file names start with the package name, so spName "_cfg" in package a.b opens file
     * "a.b_cfg". Using the application context keeps the stores from holding onto an Activity.
     */
    public void init(Context context, String spName) {
        mSharedPreferences = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + spName, Context.MODE_PRIVATE);
        mSharedPreferencesFix = context.getApplicationContext()
                .getSharedPreferences(context.getPackageName() + "goat_game_pref", Context.MODE_PRIVATE);
    }

    public boolean isInvalid() {
        return mSharedPreferences == null || mSharedPreferencesFix == null;
    }

    /**
     * Checks only the primary store, so a key held only in the fixed-name file reports false here
     * even though the read methods can return it.
     */
    public boolean contains(String key) {
        return mSharedPreferences != null && mSharedPreferences.contains(key);
    }

    /**
     * The primary file is edited only when it holds the key, but the fixed-name file is always
     * edited once init has run. Both edits use apply, so the disk write happens asynchronously.
     */
    public void remove(String key) {
        if (contains(key)) {
            mSharedPreferences.edit().remove(key).apply();
        }
        if (mSharedPreferencesFix != null) {
            mSharedPreferencesFix.edit().remove(key).apply();
        }
    }

    public void clear() {
        if (mSharedPreferences != null) {
            mSharedPreferences.edit().clear().apply();
        }
        if (mSharedPreferencesFix != null) {
            mSharedPreferencesFix.edit().clear().apply();
        }
    }

    public String readString(String key) {
        return readString(key, DEFAULT_STRING_VALUE);
    }

    /**
     * Lookup order is the primary file if it contains the key, then the fixed-name file, then
     * defaultValue. A key stored under another type makes SharedPreferences throw
     * ClassCastException.
     */
    public String readString(String key, String defaultValue) {
        if (contains(key)) {
            return mSharedPreferences.getString(key, defaultValue);
        }
        if (mSharedPreferencesFix != null) {
            return mSharedPreferencesFix.getString(key, defaultValue);
        }
        return defaultValue;
    }

    public int readInt(String key) {
        return readInt(key, DEFAULT_INT_VALUE);
    }

    public int readInt(String key, int defaultValue) {
        if (contains(key)) {
            return mSharedPreferences.getInt(key, defaultValue);
        }
        if (mSharedPreferencesFix != null) {
            return mSharedPreferencesFix.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * The double is rebuilt from the raw long bits returned by readLong, so a stored long of
     * 4607182418800017408 reads as 1.0. Unlike the other readers, it answers only when the primary
     * file holds the key and otherwise returns -1.
     */
    public double readDouble(String key) {
        if (contains(key)) {
            return Double.longBitsToDouble(readLong(key));
        }
        return DEFAULT_DOUBLE_VALUE;
    }

    public double readDouble(String key, double defaultValue) {
        if (contains(key)) {
            return Double.longBitsToDouble(readLong(key));
        }
        return defaultValue;
    }

    public long readLong(String key) {
        return readLong(key, DEFAULT_LONG_VALUE);
    }

    public long readLong(String key, long defaultValue) {
        if (contains(key)) {
            return mSharedPreferences.getLong(key, defaultValue);
        }
        if (mSharedPreferencesFix != null) {
            return mSharedPreferencesFix.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    public boolean readBoolean(String key) {
        return readBoolean(key, DEFAULT_BOOLEAN_VALUE);
    }

    public boolean readBoolean(String key, boolean defaultValue) {
        if (contains(key)) {
            return mSharedPreferences.getBoolean(key, defaultValue);
        }
        if (mSharedPreferencesFix != null) {
            return mSharedPreferencesFix.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public float readFloat(String key) {
        return readFloat(key, DEFAULT_FLOAT_VALUE);
    }

    public float readFloat(String key, float defaultValue) {
        if (contains(key)) {
            return mSharedPreferences.getFloat(key, defaultValue);
        }
        if (mSharedPreferencesFix != null) {
            return mSharedPreferencesFix.getFloat(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Writes target only the primary file and use apply, which returns before the data reaches
     * disk; nothing is written before init.
     */
    public void writeString(String key, String value) {
        if (mSharedPreferences != null) {
            mSharedPreferences.edit().putString(key, value).apply();
        }
    }

    public void writeInt(String key, int value) {
        if (mSharedPreferences != null) {
            mSharedPreferences.edit().putInt(key, value).apply();
        }
    }

    public void writeLong(String key, long value) {
        if (mSharedPreferences != null) {
            mSharedPreferences.edit().putLong(key, value).apply();
        }
    }

    public void writeFloat(String key, float value) {
        if (mSharedPreferences != null) {
            mSharedPreferences.edit().putFloat(key, value).apply();
        }
    }

    /**
     * commit writes synchronously and reports whether the change reached disk, so the calling
     * thread blocks. It also returns false when init has not run.
     */
    public boolean writeForResult(String key, String value) {
        if (mSharedPreferences != null) {
            return mSharedPreferences.edit().putString(key, value).commit();
        }
        return false;
    }

    public boolean writeForResult(String key, int value) {
        if (mSharedPreferences != null) {
            return mSharedPreferences.edit().putInt(key, value).commit();
        }
        return false;
    }

    public void writeBoolean(String key, boolean value) {
        if (mSharedPreferences != null) {
            mSharedPreferences.edit().putBoolean(key, value).apply();
        }
    }
}
