/*
 * Wraps AppLovin MAX rewarded ads behind a singleton. Per ad unit id it keeps one MaxRewardedAd,
 * the listener waiting on its load and the listener of its current show. getAd builds each unit's
 * ad once and gives it a listener that looks those maps up by unit id, so the SDK's callbacks
 * reach whichever caller registered last. Load listeners leave the map when the load answers; show
 * listeners stay through display, reward and clicks, and leave on hide or display failure. Paid
 * impressions are forwarded to SDKTrackManager with Firebase- and AppsFlyer-style parameters.
 */
package com.dalrevex.sdk.applovin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinMediationProvider;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.base.event.SDKTrackManager;
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.common.interfaces.AdListener;
import com.dalrevex.sdk.common.interfaces.AdLoadListener;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.MetaData;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Rewarded ads through AppLovin MAX; identify is the MAX ad unit id.
 */
public class UnionAdManager {
    private static final String TAG = "plugin-applovin";
    /**
     * volatile together with the double check in getInstance, so threads racing on the first call
     * share one instance.
     */
    private static volatile UnionAdManager instance;
    /**
     * One ad object per unit id, created in getAd and reused for every later load and show.
     */
    private final Map<String, MaxRewardedAd> ads = new HashMap<>();
    /**
     * At most one pending load listener per unit. A new loadAd for the same unit before the first
     * answers replaces it, so only the latest listener hears the result.
     */
    private final Map<String, AdLoadListener> loadListeners = new HashMap<>();
    /**
     * The listener of the show in progress for each unit, looked up by the ad callbacks.
     */
    private final Map<String, AdListener> adListeners = new HashMap<>();
    private final Map<String, Boolean> showOnLoad = new HashMap<>();
    /**
     * Overwritten by every successful load of any unit, so it describes the most recent one.
     */
    private String adInfo = "";

    public static UnionAdManager getInstance() {
        if (instance == null) {
            synchronized (UnionAdManager.class) {
                if (instance == null) {
                    instance = new UnionAdManager();
                }
            }
        }
        return instance;
    }

    private UnionAdManager() {
    }

    /**
     * The SDK key is the manifest key APPLOVIN_SDK_KEY; without one no ads are served and init
     * answers at once, as when the plugin is off.
     */
    public void init(Activity activity, final Dispatcher<JsonObject> dispatcher) {
        String sdkKey = MetaData.getInstance(activity).getValue("APPLOVIN_SDK_KEY");
        if (TextUtils.isEmpty(sdkKey)) {
            Logger.print(TAG, "init", "APPLOVIN_SDK_KEY is not set");
            DispatcherManager.getInstance().onSuccess(dispatcher, "Init successful", new JsonObject());
            return;
        }
        AppLovinSdkInitializationConfiguration config = AppLovinSdkInitializationConfiguration.builder(sdkKey, activity)
                .setMediationProvider(AppLovinMediationProvider.MAX)
                .build();
        // The dispatcher hears only success, once the SDK reports it is initialized.
        AppLovinSdk.getInstance(activity).initialize(config, configuration -> {
            Logger.print(TAG, "init", "onSdkInitialized");
            DispatcherManager.getInstance().onSuccess(dispatcher, "Init successful", new JsonObject());
        });
    }

    public void setUserIdentifier(Activity activity, String userId) {
        AppLovinSdk.getInstance(activity).getSettings().setUserIdentifier(userId);
    }

    public void loadAd(Activity activity, String identify, UnionRole role, AdLoadListener listener) {
        listener.onAdLoadStart();
        // Without init, no ad object is built and the listener gets a failure right after its
        // start.
        if (!AppLovinSdk.getInstance(activity).isInitialized()) {
            listener.onAdLoadFail("AppLovin SDK is not initialized");
            return;
        }
        loadListeners.put(identify, listener);
        getAd(activity, identify).loadAd();
    }

    public void showAd(Activity activity, String identify, UnionRole role, AdListener listener) {
        MaxRewardedAd ad = ads.get(identify);
        if (ad == null || !ad.isReady()) {
            listener.onAdPlayFailed("No ad is ready: " + identify);
            return;
        }
        adListeners.put(identify, listener);
        // Custom data is serverId-roleId, so server 7 and role 1001 give "7-1001". With no role it
        // is null, and the placement argument is always null.
        ad.showAd((String) null, role == null ? null : role.getServerId() + "-" + role.getRoleId(), activity);
    }

    /**
     * Shows at once when an ad is ready, else loads and shows when it has loaded.
     */
    public void loadAdToShow(final Activity activity, final String identify, final UnionRole role, final AdListener listener) {
        if (isAdReadyToLoad(activity, identify)) {
            showAd(activity, identify, role, listener);
            return;
        }
        loadAd(activity, identify, role, new AdLoadListener() {
            @Override
            public void onAdLoadStart() {
            }

            @Override
            public void onAdLoadSuccess(String identification) {
                showAd(activity, identify, role, listener);
            }

            @Override
            public void onAdLoadFail(String msg) {
                listener.onAdPlayFailed(msg);
            }
        });
    }

    public boolean isAdReadyToLoad(Activity activity, String identify) {
        MaxRewardedAd ad = ads.get(identify);
        // True only when the unit's ad exists and MAX says it is ready; a unit never loaded gives
        // false.
        return ad != null && ad.isReady();
    }

    /**
     * The last loaded ad as JSON, "" before any.
     */
    public String getAdInfo() {
        return adInfo;
    }

    private MaxRewardedAd getAd(final Activity activity, final String identify) {
        MaxRewardedAd ad = ads.get(identify);
        if (ad != null) {
            return ad;
        }
        ad = MaxRewardedAd.getInstance(identify, activity);
        final Context context = activity.getApplicationContext();
        ad.setListener(new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward reward) {
                JsonObject data = new JsonObject();
                data.addProperty("label", reward.getLabel());
                data.addProperty("amount", reward.getAmount());
                // The reward uses get, not remove, so the listener is still there for onAdHidden.
                AdListener listener = adListeners.get(identify);
                if (listener != null) listener.onAdPlayReward(data.toString());
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                JsonObject info = new JsonObject();
                info.addProperty("adUnitId", maxAd.getAdUnitId());
                info.addProperty("network", maxAd.getNetworkName());
                info.addProperty("format", maxAd.getFormat().getLabel());
                info.addProperty("revenue", maxAd.getRevenue());
                // getAdInfo returns this JSON of unit id, network, format label and revenue.
                adInfo = info.toString();
                AdLoadListener listener = loadListeners.remove(identify);
                // Only a load started through loadAd has a listener here; removing it makes each
                // load answer once.
                if (listener != null) listener.onAdLoadSuccess(identify);
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                AdListener listener = adListeners.get(identify);
                if (listener != null) listener.onAdPlayStart();
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                // Hiding ends the show: the listener leaves the map, then hears end and close.
                AdListener listener = adListeners.remove(identify);
                if (listener != null) {
                    listener.onAdPlayEnd();
                    listener.onAdPlayClose();
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                AdListener listener = adListeners.get(identify);
                if (listener != null) listener.onAdPlayClicked();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Keyed by identify from getAd, the unit this ad object was made for, rather than
                // by the adUnitId argument.
                AdLoadListener listener = loadListeners.remove(identify);
                if (listener != null) listener.onAdLoadFail(error.getCode() + " " + error.getMessage());
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
                // A failed display also ends the show, so the listener is removed before it hears
                // the failure.
                AdListener listener = adListeners.remove(identify);
                if (listener != null) listener.onAdPlayFailed(error.getCode() + " " + error.getMessage());
            }
        });
        // Every paid impression of this unit is sent as ad_impression, with its revenue in both
        // parameter sets and the currency fixed to USD.
        ad.setRevenueListener(maxAd -> {
            // Firebase takes "firebase_analytic_" parameters, AppsFlyer the ad revenue ones
            HashMap<String, Object> firebaseParams = new HashMap<>();
            firebaseParams.put("firebase_analytic_value", maxAd.getRevenue());
            firebaseParams.put("firebase_analytic_currency", "USD");
            firebaseParams.put("firebase_analytic_ad_platform", "appLovin");
            firebaseParams.put("firebase_analytic_ad_source", maxAd.getNetworkName());
            firebaseParams.put("firebase_analytic_ad_format", maxAd.getFormat().getLabel());
            firebaseParams.put("firebase_analytic_ad_unit_name", maxAd.getAdUnitId());
            // Revenue precision goes along in the Firebase set only.
            firebaseParams.put("precisionType", maxAd.getRevenuePrecision());
            HashMap<String, Object> appsflyerParams = new HashMap<>();
            appsflyerParams.put("ad_revenue", maxAd.getRevenue());
            appsflyerParams.put("ad_currency", "USD");
            appsflyerParams.put("ad_network", maxAd.getNetworkName());
            appsflyerParams.put("ad_unit", maxAd.getAdUnitId());
            // Uses the application context captured when the ad was built.
            SDKTrackManager.getInstance().trackAdPaidEvent(context, "ad_impression", maxAd.getRevenue(), firebaseParams, appsflyerParams);
        });
        // Once stored, later getAd calls for this unit return this object, so its listeners are
        // set only once.
        ads.put(identify, ad);
        return ad;
    }
}
