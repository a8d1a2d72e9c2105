/*
 * Exposes TopOn ad operations to the SDK through a lazily created singleton: SDK init, preload
 * settings, loading, showing and readiness checks. Init and the readiness check call enable()
 * directly with the application context. The settings and ad calls are instead wrapped in
 * EnableDoing callbacks passed to enableDoing with that same context. Ad outcomes reach callers
 * through the AdLoadListener, AdListener or Dispatcher they pass in, which go to UnionTopOn
 * unchanged. Login, activity results and the tracking overrides have empty bodies.
 */
package com.dalrevex.sdk.base.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.common.interfaces.AdListener;
import com.dalrevex.sdk.common.interfaces.AdLoadListener;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.event.SDKEventBody;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.topon.UnionTopOn;

import java.util.HashMap;
import java.util.List;

public class PluginTopOn extends PluginBase {

    private PluginTopOn(Context appContext) {
        super(appContext);
    }


    private static volatile PluginTopOn INSTANCE;
    /**
     * Double-checked lazy singleton; INSTANCE is volatile.
     */
    public static PluginTopOn getInstance(){
        if(INSTANCE == null){
            synchronized (PluginTopOn.class){
                if(INSTANCE == null){
                    // The context is taken from AppLifecycleMonitor once, on first access, and
                    // kept.
                    INSTANCE = new PluginTopOn(AppLifecycleMonitor.getInstance().getAppContext());
                }
            }
        }
        return INSTANCE;
    }


    @Override
    String clazzName() {
        return "com.dalrevex.sdk.topon.UnionTopOn";
    }

    @Override
    public void initActivity(Activity activity, SDKEventBody eventBody, final Dispatcher<JsonObject> iDispatcherCallback) {
        // If enable() is false, the caller still gets a success with an empty JsonObject, so it
        // sees init complete either way. Only the enabled path hands the dispatcher to
        // UnionTopOn.initSDK to report the result.
        if(enable(activity.getApplicationContext())){
            UnionTopOn.initSDK(activity.getApplicationContext(), activity, iDispatcherCallback);
        }else{
            DispatcherManager.getInstance().onSuccess(iDispatcherCallback, "Init successful", new JsonObject());
        }
    }

    @Override
    public void initActivity(Activity activity, Dispatcher<JsonObject> iDispatcherCallback) {

    }

    @Override
    public void initApplication(Context appContext, Dispatcher<JsonObject> iDispatcherCallback) {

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
    public void trackRevenueEvent(Context context, String name, UnionPay unionPay) {
    }

    @Override
    public void trackSpecialRevenueEvent(Context context, SDKSpecialEvent sdkEvent, HashMap<String, Object> params) {
    }

    @Override
    public void trackPreRevenueEvent(Context context, String name, double amount, String currency, double value, HashMap<String, Object> parameters) {
    }

    @Override
    public void login(Activity activity, Dispatcher<JsonObject> iDispatcherCallback) {
    }


    /**
     * Sets the preload cap through UnionTopOn. The activity only supplies the context for
     * enableDoing.
     */
    public void setMaxPreLoadAdNumber(Activity activity, final int max){
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                UnionTopOn.setMaxPreLoadAdNumber(max);
            }
        });

    }

    /**
     * Unlike setMaxPreLoadAdNumber, this forwards the activity itself along with the placement
     * list and role.
     */
    public void setPreLoadAdList(Activity activity, final List<String> placementIDList, final UnionRole role){
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                UnionTopOn.setPreLoadAdList(activity, placementIDList, role);
            }
        });
    }

    public void setAutoLoadAd(Activity activity, final boolean isAutoLoadAd){
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                UnionTopOn.setAutoLoadAd(isAutoLoadAd);
            }
        });
    }

    /**
     * The listener is passed straight through. This method returns nothing itself, so load results
     * arrive only via loadListener.
     */
    public void loadAd(final Activity activity, final String placementID, final UnionRole role, final AdLoadListener loadListener){
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                UnionTopOn.loadAd(activity, placementID, role, loadListener);
            }
        });
    }

    /**
     * Same pattern as loadAd, with an AdListener that receives the show outcome.
     */
    public void showAd(Activity activity, String placementID, UnionRole role, AdListener adListener){
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                UnionTopOn.showAd(activity, placementID, role, adListener);
            }
        });
    }

    public void loadAdToShow(Activity activity, String placementID, UnionRole role, AdListener adListener){
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                UnionTopOn.loadAdToShow(activity, placementID, role, adListener);
            }
        });
    }

    /**
     * Synchronous, unlike the other ad calls. It checks enable() itself instead of using
     * enableDoing and returns false when the plugin is disabled, so a disabled plugin reads as
     * having no ad ready.
     */
    public boolean isAdReady(Activity activity, String placementID){
        if(enable(activity.getApplicationContext())){
            return UnionTopOn.isAdReady(placementID);
        }else {
            return false;
        }
    }



}
