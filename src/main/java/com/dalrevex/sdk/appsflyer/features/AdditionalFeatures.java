/*
 * Reads the device's AppsFlyer id for the given context from the shared AppsFlyerLib instance.
 */
package com.dalrevex.sdk.appsflyer.features;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

public class AdditionalFeatures {

    public static String getAppsFlyerUID(Context context) {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(context);
    }
}
