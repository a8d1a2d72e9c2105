/*
 * Holds process-wide static state shared across the PST code: a toPst flag, the current Activity
 * and a JsonObject dispatcher. Each getter returns null until its setter has run, and each setter
 * replaces the value for all callers.
 */
package com.dalrevex.sdk.pst;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.common.interfaces.Dispatcher;

/**
 * PST 模块共享的 Activity 与分发器
 */
public class Pst {
    public static boolean toPst;

    private static Activity activity;
    private static Dispatcher<JsonObject> dispatcher;

    public static Activity getActivity() {
        return activity;
    }

    public static void setActivity(Activity act) {
        activity = act;
    }

    public static Dispatcher<JsonObject> getDispatcher() {
        return dispatcher;
    }

    public static void setDispatcher(Dispatcher<JsonObject> dispatcher) {
        Pst.dispatcher = dispatcher;
    }
}
