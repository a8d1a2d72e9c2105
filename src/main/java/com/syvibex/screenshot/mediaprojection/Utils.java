package com.syvibex.screenshot.mediaprojection;

import android.util.Log;

/**
 * Logging for the screen-capture classes.
 */
public class Utils {

    /**
     * Writes msg to the Android log under tag at the given Log priority (Log.DEBUG, ...).
     */
    public static void doLog(String tag, int priority, String msg) {
        Log.println(priority, tag, msg);
    }
}
