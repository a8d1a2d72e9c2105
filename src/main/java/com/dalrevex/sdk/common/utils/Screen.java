/*
 * Reads the display metrics and configuration from a context's resources to report the screen size
 * in pixels, the orientation, and dp converted to whole pixels.
 */
package com.dalrevex.sdk.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Screen size, orientation and dp conversion.
 */
public class Screen {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * Only the configured orientation is compared, so an undefined orientation gives false from
     * both this check and isScreenPortrait.
     */
    public static boolean isScreenLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isScreenPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int getPixelsFromDp(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 2.625 is 7.875, plus 0.5 is 8.375, which gives 8.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }
}
