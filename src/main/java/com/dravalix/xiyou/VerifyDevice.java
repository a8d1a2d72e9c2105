/*
 * Reports whether the device looks like an emulator by matching fixed text in the Build
 * fingerprint, model, hardware, product and manufacturer values.
 */
package com.dravalix.xiyou;

import android.content.Context;
import android.os.Build;

/**
 * Emulator check from the build properties.
 */
public class VerifyDevice {
    public static boolean verify(Context context) {
        // One match among these checks is enough to return true; they are case-sensitive, and only
        // the fingerprint check needs its text at the start.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk") || Build.MANUFACTURER.contains("Genymotion");
    }
}
