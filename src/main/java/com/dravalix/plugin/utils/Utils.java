package com.dravalix.plugin.utils;

import android.content.Context;

/**
 * Keeps the application context for the plugin utilities.
 */
public class Utils {
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
