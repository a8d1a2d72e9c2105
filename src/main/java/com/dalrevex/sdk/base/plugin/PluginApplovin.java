/*
 * Routes the SDK's ad calls to the UnionAdManager singleton, with the same public ad methods as
 * PluginAdmob. A single lazily built instance is made from AppLifecycleMonitor's application
 * context. initActivity either starts UnionAdManager or, when the plugin is off, reports success
 * to the dispatcher itself, so callers get a callback in both cases. The three preload setters go
 * through enableDoing with empty bodies, and the query methods return false or an empty string
 * when the plugin is off.
 */
package com.dalrevex.sdk.base.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.applovin.UnionAdManager;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.common.interfaces.AdListener;
import com.dalrevex.sdk.common.interfaces.AdLoadListener;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.event.SDKEventBody;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import java.util.HashMap;
import java.util.List;

public class PluginApplovin extends PluginBase {
    /**
     * Volatile, so the double-checked lock in getInstance never returns a partly built object.
     */
    private static volatile PluginApplovin INSTANCE;

    public static PluginApplovin getInstance() {
        if (INSTANCE == null) {
            synchronized (PluginApplovin.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PluginApplovin(AppLifecycleMonitor.getInstance().getAppContext());
                }
            }
        }
        return INSTANCE;
    }

    private PluginApplovin(Context context) {
        super(context);
    }

    @Override
    String clazzName() {
        // The fully qualified name of the UnionAdManager class this plugin drives.
        return "com.dalrevex.sdk.applovin.UnionAdManager";
    }

    @Override
    public void initApplication(Context context, Dispatcher<JsonObject> dispatcher) {

    }

    @Override
    public void initActivity(Activity activity, Dispatcher<JsonObject> dispatcher) {
        Logger.print("PluginApplovin", "initActivity");
        // This method checks enable directly instead of using enableDoing, so it can choose a
        // fallback path.
        if (enable(activity.getApplicationContext())) {
            UnionAdManager.getInstance().init(activity, dispatcher);
        } else {
            // When the plugin is off, the dispatcher still gets a success with an empty
            // JsonObject, so a caller waiting on initialization is not left without a callback.
            DispatcherManager.getInstance().onSuccess(dispatcher, "Init successful", new JsonObject());
        }
    }

    @Override
    public void initActivity(Activity activity, SDKEventBody eventBody, Dispatcher<JsonObject> dispatcher) {

    }

    @Override
    public void preLoad(Application application) {

    }

    @Override
    public void relationThirdId(final Activity activity, String unionId, final String thirdId) {
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                // The third-party id is used as the ad manager's user identifier; unionId is not
                // passed on.
                UnionAdManager.getInstance().setUserIdentifier(activity, thirdId);
            }
        });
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
    public void trackEvent(Context context, String eventName, HashMap<String, Object> data) {

    }

    @Override
    public void trackRevenueEvent(Context context, String eventName, UnionPay unionPay) {

    }

    @Override
    public void trackSpecialRevenueEvent(Context context, SDKSpecialEvent event, HashMap<String, Object> data) {

    }

    @Override
    public void trackPreRevenueEvent(Context context, String eventName, double revenue, String currency, double price, HashMap<String, Object> eventData) {

    }

    /**
     * Accepts the same arguments as PluginAdmob.setMaxPreLoadAdNumber, but the value is not stored
     * or forwarded.
     */
    public void setMaxPreLoadAdNumber(final Activity activity, final int maxPreLoadAdNumber) {
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                //Applovin SDK doing nothing
            }
        });
    }

    public void setPreLoadAdList(Activity activity, final List<String> identifyList, final UnionRole role) {
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                //Applovin SDK doing nothing
            }
        });
    }

    public void setAutoLoadAd(final Activity activity, final boolean autoLoadAd) {
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                //Applovin SDK doing nothing
            }
        });
    }

    public void loadAd(final Activity activity, final String identify, final UnionRole role, final AdLoadListener loadListener) {
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                // Unlike PluginAdmob.loadAd, the role is forwarded to the ad manager.
                UnionAdManager.getInstance().loadAd(activity, identify, role, loadListener);
            }
        });
    }

    public void showAd(final Activity activity, final String identify, final UnionRole role, final AdListener adListener) {
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                // Shows the ad named by identify for this role and reports its outcome to
                // adListener.
                UnionAdManager.getInstance().showAd(activity, identify, role, adListener);
            }
        });
    }

    public void loadAdToShow(final Activity activity, final String identify, final UnionRole role, final AdListener adListener) {
        enableDoing(activity.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                // Hands the activity, identify, role and listener to UnionAdManager.loadAdToShow.
                UnionAdManager.getInstance().loadAdToShow(activity, identify, role, adListener);
            }
        });
    }

    public boolean isAdReady(Activity activity, String identify) {
        if (enable(activity.getApplicationContext())) {
            // Returns false when the plugin is off. Otherwise it returns the ad manager's
            // isAdReadyToLoad result for this identifier.
            return UnionAdManager.getInstance().isAdReadyToLoad(activity, identify);
        }
        return false;
    }

    public String getAdInfo(Activity activity) {
        if (enable(activity.getApplicationContext())) {
            // Returns an empty string rather than null when the plugin is off, so callers can use
            // the result without a null check.
            return UnionAdManager.getInstance().getAdInfo();
        }
        return "";
    }

}
