/*
 * Routes the SDK's ad calls to UnionAdmob: set-up, preload settings, loading, showing and a
 * readiness check. A single lazily built instance is made from AppLifecycleMonitor's application
 * context. Only the two-argument initActivity and the ad methods at the end do any work; the other
 * plugin hooks have empty bodies. Each active method passes the activity's application context to
 * enableDoing, and isAdReady checks enable directly.
 */
package com.dalrevex.sdk.base.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.admob.UnionAdmob;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.common.interfaces.AdListener;
import com.dalrevex.sdk.common.interfaces.AdLoadListener;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.event.SDKEventBody;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import java.util.HashMap;
import java.util.List;

public class PluginAdmob extends PluginBase{
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built object.
     */
    private static volatile PluginAdmob INSTANCE;

    public static PluginAdmob getInstance() {
        if (INSTANCE == null) {
            synchronized (PluginAdmob.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PluginAdmob(AppLifecycleMonitor.getInstance().getAppContext());
                }
            }
        }
        return INSTANCE;
    }

    private PluginAdmob(Context context) {
        super(context);
    }

    @Override
    String clazzName() {
        // The fully qualified name of the UnionAdmob class this plugin drives.
        return "com.dalrevex.sdk.admob.UnionAdmob";
    }

    @Override
    public void initApplication(Context context, Dispatcher<JsonObject> dispatcher) {

    }

    @Override
    public void initActivity(final Activity activity, final Dispatcher<JsonObject> dispatcher) {
        // The application context is used for the enable check, while UnionAdmob.initSDK also gets
        // the activity and the caller's dispatcher.
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                Logger.print("PluginAdmob","initActivity","enableDoing");
                UnionAdmob.initSDK(activity.getApplicationContext(),activity,dispatcher);
            }
        });
    }

    @Override
    public void initActivity(Activity activity,final SDKEventBody eventBody, Dispatcher<JsonObject> dispatcher) {

    }

    @Override
    public void preLoad(Application application) {

    }

    @Override
    public void relationThirdId(Activity activity, String unionId, String thirdId) {

    }

    @Override
    public void login(Activity activity, Dispatcher<JsonObject> iDispatcherCallback) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void trackEvent(Context context, String eventName) {

    }

    @Override
    public void trackEvent(Context context, String eventName, HashMap<String, Object> tParams) {

    }

    @Override
    public void trackRevenueEvent(Context context, String eventName, UnionPay unionPay) {

    }

    @Override
    public void trackSpecialRevenueEvent(Context context, SDKSpecialEvent event, HashMap<String, Object> data) {

    }

    @Override
    public void trackPreRevenueEvent(Context context, String eventName, double revenue, String currency, double price, HashMap<String, Object> tParams) {

    }

    /**
     * The limit is passed to UnionAdmob as given; this layer does not check its range.
     */
    public void setMaxPreLoadAdNumber(final Activity activity, final int maxPreLoadAdNumber){
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                UnionAdmob.setMaxPreLoadAdNumber(maxPreLoadAdNumber);
            }
        });
    }

    /**
     * Passes the activity, the identifier list and the role to UnionAdmob.setPreLoadAdList.
     */
    public void setPreLoadAdList(final Activity activity, final List<String> identifyList, final UnionRole role){
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                UnionAdmob.setPreLoadAdList(activity,identifyList,role);
            }
        });
    }

    /**
     * Turns UnionAdmob's automatic ad loading on or off through a single flag.
     */
    public void setAutoLoadAd(final Activity activity, final boolean autoLoadAd){
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                UnionAdmob.setAutoLoadAd(autoLoadAd);
            }
        });
    }

    /**
     * The role is accepted for a shared signature, but only the activity, identify and listener
     * reach UnionAdmob.loadAd.
     */
    public void loadAd(final Activity activity, final String identify, final UnionRole role, final AdLoadListener loadListener){
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                UnionAdmob.loadAd(activity,identify,loadListener);
            }
        });
    }

    /**
     * Shows the ad named by identify and reports its outcome to adListener.
     */
    public void showAd(final Activity activity, final String identify, final UnionRole role, final AdListener adListener){
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                UnionAdmob.showAd(activity,identify,role,adListener);
            }
        });
    }

    /**
     * Hands the activity, identify, role and listener to UnionAdmob.loadAdToShow.
     */
    public void loadAdToShow(final Activity activity, final String identify, final UnionRole role, final AdListener adListener){
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                UnionAdmob.loadAdToShow(activity,identify,role,adListener);
            }
        });
    }

    /**
     * Returns false when the plugin is off. Otherwise it returns UnionAdmob.isAdReadyToLoad for
     * that identifier.
     */
    public boolean isAdReady(Activity activity,String identify){
        if (enable(activity.getApplicationContext())) {
            return UnionAdmob.isAdReadyToLoad(activity,identify);
        }
        return false;
    }

}
