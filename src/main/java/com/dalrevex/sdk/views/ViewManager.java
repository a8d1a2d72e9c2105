/*
 * Static holder for one app-wide loading dialog, with every show and dismiss routed through a
 * Handler on the main looper. showLoading creates or reuses the shared dialog and updates its tip
 * text. dismissLoading and dismissLoadingImmediately both end in dismissRunnable, which dismisses
 * the dialog and clears the field. A static initializer registers an activity-destroyed listener
 * so a dialog tied to a dying activity is closed.
 */
package com.dalrevex.sdk.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.views.toast.LoadingDialog;

@SuppressLint("StaticFieldLeak")
public class ViewManager {
    /**
     * The current dialog, or null. It is assigned in showLoading's posted runnable and cleared by
     * dismissRunnable.
     */
    public static LoadingDialog loading;

    private final static Handler mainHandler = new Handler(Looper.getMainLooper());

    // init
    static {
        AppLifecycleMonitor.getInstance().addListener(new AppLifecycleMonitor.SimpleAppLifecycleListener() {
            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                if (loading != null && loading.isShowing()) {
                    // The dialog is closed when its weakly held activity is the destroyed one or
                    // has already been collected. Otherwise its context is compared with the
                    // destroyed activity.
                    if (loading.activityWeak != null && (loading.activityWeak.get() == activity || loading.activityWeak.get() == null)) {
                        dismissLoadingImmediately();
                    } else if (loading.context == activity) {
                        dismissLoadingImmediately();
                    }
                }
            }
        });
    }

    public static void showLoading(String msg) {
        showLoading(null, msg);
    }

    public static void showLoading(Activity activity) {
        showLoading(activity, "");
    }

    public static void showLoading(Activity activity, String msg) {
        // Cancels a pending delayed dismiss, so a show requested within 300 ms of dismissLoading
        // keeps the dialog up; it is cancelled again when the show runs, after a dismissLoading
        // posted just before it has scheduled its dismiss.
        mainHandler.removeCallbacks(dismissRunnable);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mainHandler.removeCallbacks(dismissRunnable);
                try {
                    // A null activity means the monitor's current activity is used. Nothing is
                    // shown if there is none or it is finishing or destroyed.
                    Activity a = activity == null ? AppLifecycleMonitor.getInstance().getActivity() : activity;
                    if (a != null && !a.isFinishing() && !a.isDestroyed()) {
                        // A dialog that is already showing is reused and only its tip text
                        // changes.
                        if (loading != null && loading.isShowing()) {
                            Log.i("Union", "Loading exists, update tips");
                        } else {
                            loading = new LoadingDialog(a);
                            loading.show();
                        }
                        Logger.print("ViewManager", "showTips", msg);
                        loading.showTips(msg);
                        // After 5000 ms the dialog becomes cancelable so the user can close it.
                        // Every call schedules another such runnable.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loading != null) {
                                    loading.setCancelable(true);
                                }
                            }
                        }, 5000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void dismissLoading() {
        Logger.print("ViewManager", "dismissLoading");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mainHandler.removeCallbacks(dismissRunnable);
                // Repeated calls collapse into one dismiss that runs 300 ms after the last call. A
                // showLoading in between removes it.
                mainHandler.postDelayed(dismissRunnable, 300);
            }
        });
    }

    public static void dismissLoadingImmediately() {
        Logger.print("ViewManager", "dismissLoadingImmediately");
        // On the main thread the dismiss happens synchronously; from other threads it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mainHandler.removeCallbacks(dismissRunnable);
            dismissRunnable.run();
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mainHandler.removeCallbacks(dismissRunnable);
                    dismissRunnable.run();
                }
            });
        }
        // A second dismiss is posted behind anything already queued, such as a pending showLoading
        // runnable, so a dialog that runnable creates is also closed.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // 确保loading被隐藏
                mainHandler.removeCallbacks(dismissRunnable);
                dismissRunnable.run();
            }
        });
    }

    /**
     * One shared instance, so removeCallbacks can cancel it from every path. The field is cleared
     * only if dismiss does not throw.
     */
    private static final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (loading != null) {
                try {
                    loading.dismiss();
                    loading = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
}
