/*
 * Posts the message to the main looper. When the post runs, it shows the message as a ToastDialog
 * over a live Activity, or for any other context as a system Toast through the application
 * context.
 */
package com.dalrevex.sdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.views.toast.ToastDialog;

/**
 * Shows a short message from any thread: a ToastDialog over an Activity, else a Toast.
 */
public class Toaster {

    public static void show(final Context context, final String msg) {
        Logger.print("Toaster", "show", msg);
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The UI is touched only on the main thread, so the work is posted even when the caller is
        // already on that thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    // This is checked when the post runs, because the activity can finish between
                    // posting and running; a finishing or destroyed activity gets no message at
                    // all.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        new ToastDialog(activity).showMsg(msg);
                    }
                } else {
                    Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
