/*
 * Looks up resource ids by name through the SDK's Resource helper; both methods only forward, so a
 * missing name gives whatever Resource returns.
 */
package com.zenvovo.platform.android.game.proxy.util;

import android.content.Context;

import com.dalrevex.sdk.common.utils.Resource;

/**
 * Resource ids by name in the app's package.
 */
public class RUtils {
    public static int string(Context context, String name) {
        return Resource.getStringId(context, name);
    }

    public static int drawable(Context context, String name) {
        return Resource.getDrawable(context, name);
    }
}
