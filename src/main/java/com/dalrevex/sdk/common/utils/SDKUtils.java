package com.dalrevex.sdk.common.utils;

import android.graphics.Color;
import android.os.Looper;

import com.dalrevex.sdk.Logger;

/**
 * Small SDK helpers.
 */
public class SDKUtils {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Parses a configured colour "#RRGGBBAA" (alpha last) or "#RRGGBB" into an Android colour.
     * An empty or bad value gives black.
     */
    public static int parseRGBA(String rgba) {
        try {
            String hex = rgba.trim();
            if (hex.startsWith("#")) {
                hex = hex.substring(1);
            }
            if (hex.length() == 8) {
                long value = Long.parseLong(hex, 16);
                return Color.argb((int) (value & 0xFF), (int) ((value >> 24) & 0xFF),
                        (int) ((value >> 16) & 0xFF), (int) ((value >> 8) & 0xFF));
            }
            return Color.parseColor("#" + hex);
        } catch (Exception e) {
            Logger.print("SDKUtils", "parseRGBA", rgba, e.toString());
            return Color.BLACK;
        }
    }
}
