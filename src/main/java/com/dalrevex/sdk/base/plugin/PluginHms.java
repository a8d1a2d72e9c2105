/*
 * Connects plugin calls to the HMS wrapper UnionHms. Only initApplication, trackEvent,
 * ScheduledTimeHandler and getAAid do work here; the other plugin calls are empty. A single
 * instance is built on first use from AppLifecycleMonitor's context. initApplication picks sandbox
 * mode from app metadata. An "sdk_login_success" event sends LOGIN_IN and starts a keep-alive
 * heartbeat, which repeats on the main looper through the Handler and Runnable kept in mHandler
 * and runnable.
 */
package com.dalrevex.sdk.base.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.utils.MetaData;
import com.dalrevex.sdk.event.SDKEventBody;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.dalrevex.sdk.hms.UnionHms;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import java.util.HashMap;

public class PluginHms extends PluginBase {
    /**
     * Set once under the class lock in getInstance.
     */
    private static volatile PluginHms INSTANCE;
    /**
     * Holds the current heartbeat. Both fields are replaced on each ScheduledTimeHandler call
     * after the old runnable is removed, so repeated logins do not stack heartbeats.
     */
    private Handler mHandler;
    private Runnable runnable;
    /**
     * Heartbeat period in ms: 5 * 60 * 1000 = 300000, or five minutes.
     */
    private int heartbeatCycleTime = 5 * 60 * 1000;

    public static PluginHms getInstance() {
        if (INSTANCE == null) {
            synchronized (PluginHms.class) {
                if (INSTANCE == null) {
                    Context context = AppLifecycleMonitor.getInstance().getAppContext();
                    INSTANCE = new PluginHms(context);
                }
            }
        }
        return INSTANCE;
    }

    private PluginHms(Context context) {
        super(context);
    }

    @Override
    String clazzName() {
        // Fully qualified name of the HMS wrapper class; it must match the class in
        // com.dalrevex.sdk.hms exactly.
        return "com.dalrevex.sdk.hms.UnionHms";
    }

    @Override
    public void initApplication(Context context, Dispatcher<JsonObject> dispatcher) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                Logger.print("PluginHms", "initApplication");
                String appEnv = MetaData.getInstance(context).getValue("UNION_ENV");
                // Calling equals on the literal means a missing UNION_ENV value (null) selects
                // non-sandbox mode instead of throwing.
                boolean isSandbox = "sandbox".equals(appEnv);
                UnionHms.init(context, isSandbox);
            }
        });
    }

    @Override
    public void initActivity(Activity activity, Dispatcher<JsonObject> dispatcher) {

    }

    @Override
    public void initActivity(Activity activity, SDKEventBody body, Dispatcher<JsonObject> dispatcher) {

    }

    @Override
    public void preLoad(Application application) {

    }

    @Override
    public void login(final Activity activity, final Dispatcher<JsonObject> iDispatcherCallback) {

    }

    @Override
    public void relationThirdId(Activity activity, String sdkUserId, final String thirdId) {


    }


    @Override
    public void trackEvent(Context context, String eventName) {
        trackEvent(context, eventName, new HashMap<>(0));
    }

    @Override
    public void trackEvent(final Context context, final String eventName, final HashMap<String, Object> map) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {
                // Only "sdk_login_success" is handled; every other event name is ignored. The
                // caller's map is sent under the HMS event name LOGIN_IN.
                switch (eventName) {
                    case "sdk_login_success":
                        UnionHms.trackEvent(context, "LOGIN_IN", map);
                        ScheduledTimeHandler(context);
                        break;
                }
            }
        });

    }

    @Override
    public void trackRevenueEvent(final Context context, final String eventName, final UnionPay unionPay) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {

            }
        });

    }

    @Override
    public void trackPreRevenueEvent(Context context, String eventName, double revenue, String currency, double value,
                                     HashMap<String, Object> map) {

    }

    @Override
    public void trackSpecialRevenueEvent(Context context, SDKSpecialEvent specialEvent, HashMap<String, Object> map) {
        enableDoing(context, new EnableDoing() {
            @Override
            public void doing() {

            }
        });
    }

    @Override
    public boolean enable(Context context) {
        return super.enable(context);
    }

    @Override
    public void onActivityResult(Activity activity, final int requestCode, final int resultCode, final Intent data) {
        enableDoing(activity, new EnableDoing() {
            @Override
            public void doing() {

            }
        });
    }

    // Sends a KEEP_ALIVE event right away and then every heartbeatCycleTime ms while logged in.
    public void ScheduledTimeHandler(Context context) {
        // The old heartbeat is removed before the token check. So if no access token exists, the
        // running heartbeat stops and no new one starts.
        if (mHandler != null && runnable != null) {
            mHandler.removeCallbacks(runnable);
        }
        if (!AuthManager.accessTokenIsExist(context)) {
            return;
        }
        try {

            mHandler = new Handler(Looper.getMainLooper());
            runnable = new Runnable() {
                @Override
                public void run() {
                    Logger.print("PluginHms - run", System.currentTimeMillis());
                    UnionHms.trackEvent(context, "KEEP_ALIVE", new HashMap<>(0));
                    // Reposts itself each time, so KEEP_ALIVE goes out at 0, 300000, 600000 ms and
                    // so on until removeCallbacks runs.
                    mHandler.postDelayed(this, heartbeatCycleTime);

                }
            };
            // A delay of 0 sends the first KEEP_ALIVE on the next main-looper turn instead of
            // waiting one full period.
            mHandler.postDelayed(runnable, 0);
        } catch (Exception e) {
            ScheduledTimeHandler(context);
            Log.e("TAG", "Upload heartbeat log error: " + e);
        }
    }


    /**
     * Checked with enable on the application context instead of enableDoing, and the AAID call
     * runs on the caller's thread.
     */
    public void getAAid(Context context) {
        if (this.enable(context.getApplicationContext())) {
            UnionHms.getAAid(context);
        }
    }
}
