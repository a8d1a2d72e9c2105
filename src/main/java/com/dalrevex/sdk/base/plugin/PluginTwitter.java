/*
 * Offers Twitter sharing to the SDK through a lazily created singleton that keeps the application
 * context. share passes the activity, share data and callback straight to TwitterShare without
 * calling enable or enableDoing, unlike the other plugin methods. Every PluginBase override here,
 * including init, login, activity results and the tracking methods, has an empty body.
 */
package com.dalrevex.sdk.base.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.bean.UnionShareData;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.event.SDKEventBody;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.twitter.share.TwitterShare;

import java.util.HashMap;

public class PluginTwitter extends PluginBase {

    private PluginTwitter(Context appContext) {
        super(appContext);
    }

    private static volatile PluginTwitter INSTANCE;

    /**
     * Double-checked lazy singleton; INSTANCE is volatile.
     */
    public static PluginTwitter getInstance() {
        if (INSTANCE == null) {
            synchronized (PluginTwitter.class) {
                if (INSTANCE == null) {
                    // The context is taken from AppLifecycleMonitor once, on first access, and
                    // kept for the life of the instance.
                    INSTANCE = new PluginTwitter(AppLifecycleMonitor.getInstance().getAppContext());
                }
            }
        }
        return INSTANCE;
    }


    @Override
    String clazzName() {
        return "";
    }

    @Override
    public void initActivity(Activity activity, SDKEventBody eventBody, Dispatcher<JsonObject> iDispatcherCallback) {

    }

    @Override
    public void initActivity(Activity activity, Dispatcher<JsonObject> iDispatcherCallback) {

    }

    @Override
    public void initApplication(Context appContext, Dispatcher<JsonObject> iDispatcherCallback) {

    }

    @Override
    public void login(Activity activity, Dispatcher<JsonObject> iDispatcherCallback) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void preLoad(Application application) {

    }

    @Override
    public void relationThirdId(Activity activity, String eventId, String thirdId) {

    }

    @Override
    public void trackEvent(Context context, String eventId) {
    }

    @Override
    public void trackEvent(Context context, String eventId, HashMap<String, Object> params) {
    }

    @Override
    public void trackRevenueEvent(Context context, String eventId, UnionPay unionPay) {
    }

    @Override
    public void trackSpecialRevenueEvent(Context context, SDKSpecialEvent sdkEvent, HashMap<String, Object> params) {
    }

    @Override
    public void trackPreRevenueEvent(Context context, String eventId, double estimatedRevenueCNY, String revenueType, double revenueValue, HashMap<String, Object> params) {
    }

    /**
     * Runs whatever this plugin's enable state is. The raw DispatcherCallback goes to TwitterShare
     * unchanged, so it alone reports the share outcome, and this method returns nothing.
     */
    public void share(final Activity activity, UnionShareData data, final DispatcherCallback iDispatcherCallback) {
        TwitterShare.getInstance().share(activity, data, iDispatcherCallback);
    }


}
