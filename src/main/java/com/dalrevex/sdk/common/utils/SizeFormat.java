/*
 * Scales a byte count down by 1024 per unit and formats it with two decimals.
 */
package com.dalrevex.sdk.common.utils;

import java.util.Locale;

/**
 * Byte counts as readable sizes, e.g. 52428800 → "50.00 MB".
 */
public class SizeFormat {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String format(long bytes) {
        double size = bytes;
        int unit = 0;
        // The loop stops at TB, so larger counts stay in TB, and negative counts never enter it:
        // -5 gives "-5.00 B".
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps the dot as the decimal separator on every device.
        return String.format(Locale.US, "%.2f %s", size, UNITS[unit]);
    }
}
