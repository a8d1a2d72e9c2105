/*
 * Stores the game's chosen language in the file cache and reads it back, falling back to the
 * device locale.
 */
package com.dalrevex.sdk.storage;

import android.content.Context;
import android.text.TextUtils;

import com.dalrevex.sdk.common.utils.Cache;

import java.util.Locale;

/**
 * The language the game set ("xx_YY"); the device locale until it sets one.
 */
public class LanguageStorage {
    private static final String CACHE_KEY = "union_game_language";

    public static void setGameLanguage(Context context, String language) {
        Cache.getInstance().getFileCache(context).writeString(CACHE_KEY, language);
    }

    public static String getGameLanguage(Context context) {
        // A null context skips the cache and goes straight to the locale fallback.
        String language = context == null ? null : Cache.getInstance().getFileCache(context).readString(CACHE_KEY);
        if (TextUtils.isEmpty(language)) {
            Locale locale = Locale.getDefault();
            // For example, English in the US gives "en_US", and a locale without a country gives
            // "en_".
            language = locale.getLanguage() + "_" + locale.getCountry();
        }
        return language;
    }
}
