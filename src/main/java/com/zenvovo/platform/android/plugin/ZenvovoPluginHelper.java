package com.zenvovo.platform.android.plugin;

import android.app.Activity;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Calls the target's method of the given name, written as (Activity, Object...). A name the target
 * lacks is logged and gives null.
 */
public class ZenvovoPluginHelper {
    private static final String TAG = "ZenvovoPluginHelper";

    public static Object callFunction(Activity activity, Object target, String name, Object... params) {
        Method method;
        try {
            method = target.getClass().getMethod(name, Activity.class, Object[].class);
        } catch (NoSuchMethodException e) {
            Log.w(TAG, "no function " + name + " in " + target.getClass().getSimpleName());
            return null;
        }
        try {
            return method.invoke(target, activity, params);
        } catch (Exception e) {
            Log.e(TAG, "function " + name + " failed: " + e.getCause());
            return null;
        }
    }
}
