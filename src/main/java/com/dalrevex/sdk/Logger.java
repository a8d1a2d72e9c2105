/*
 * Writes its arguments to the Android log under the "UnionSDK" tag as one line joined by " - ". It
 * builds a format string with one specifier per argument. The isDebug flag picks debug level with
 * a "Sandbox" prefix or verbose level with a "Release" prefix.
 */
package com.dalrevex.sdk;

import android.util.Log;

public class Logger {

    /**
     * True by default, so output goes to Log.d until setDebugModel(false) is called.
     */
    private static boolean isDebug = true;

    public static void setDebugModel(boolean debug) {
        isDebug = debug;
    }

    public static void print(String... args) {
        if (args == null || args.length == 0) {
            return;
        }
        // With three arguments this builds "%1s - %2s - %3s". The digit is a minimum field width,
        // and the arguments are used in order.
        String formatString = "";
        for (int i = 0; i < args.length; i++) {
            if (i == 0) {
                formatString = "%" + (i + 1) + "s";
            } else {
                formatString += " - %" + (i + 1) + "s";
            }
        }
        try {
            if (isDebug){
                Log.d("UnionSDK", "Sandbox - " + String.format(formatString, args));
            } else {
                Log.v("UnionSDK", "Release - " + String.format(formatString, args));
            }
        } catch (Exception e) {
            Log.w("Logger", "print error: " + e);
        }
    }

    /**
     * Same output as the String overload. Here %s turns each object into its toString form, and a
     * null element prints as "null".
     */
    public static void print(Object... args) {
        if (args == null || args.length == 0) {
            return;
        }
        String formatString = "";
        for (int i = 0; i < args.length; i++) {
            if (i == 0) {
                formatString = "%" + (i + 1) + "s";
            } else {
                formatString += " - %" + (i + 1) + "s";
            }
        }
        try {
            if (isDebug){
                Log.d("UnionSDK", "Sandbox - " + String.format(formatString, args));
            } else {
                Log.v("UnionSDK", "Release - " + String.format(formatString, args));
            }
        } catch (Exception e) {
            Log.w("Logger", "print error: " + e);
        }
    }
}
