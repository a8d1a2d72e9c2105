/*
 * Loads AdMob rewarded ads into a static map keyed by ad unit id and shows them from there,
 * reporting progress to the caller's listeners. A load puts the ad in the map and showAd takes it
 * out, so each loaded ad is shown at most once. The unit then needs a new load before it can show
 * again; with autoLoadAd on, closing an ad starts that reload. Preloads and autoloads pass no
 * listener, so their results reach only the map or the log.
 */
package com.dalrevex.sdk.admob;

import android.app.Activity;
import android.content.Context;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.common.interfaces.AdListener;
import com.dalrevex.sdk.common.interfaces.AdLoadListener;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rewarded ads through AdMob; identify is the AdMob ad unit id.
 */
public class UnionAdmob {
    private static final String TAG = "plugin-admob";
    private static final Map<String, RewardedAd> ads = new HashMap<>();
    /**
     * Caps how many units setPreLoadAdList loads; unlimited until it is set.
     */
    private static int maxPreLoadAdNumber = Integer.MAX_VALUE;
    private static boolean autoLoadAd;

    public static void initSDK(Context context, Activity activity, Dispatcher<JsonObject> dispatcher) {
        // The dispatcher hears success once initialization completes, whatever status the adapters
        // report.
        MobileAds.initialize(context, status ->
                DispatcherManager.getInstance().onSuccess(dispatcher, "Init successful", new JsonObject()));
    }

    public static void setMaxPreLoadAdNumber(int max) {
        maxPreLoadAdNumber = max;
    }

    public static void setPreLoadAdList(Activity activity, List<String> identifyList, UnionRole role) {
        // Loads the first maxPreLoadAdNumber units in list order: five ids with a cap of 3 load
        // the first three, and a cap of 0 loads none.
        for (int i = 0; i < identifyList.size() && i < maxPreLoadAdNumber; i++) {
            load(activity, identifyList.get(i), null);
        }
    }

    /**
     * When on, an ad unit is loaded again after its ad has been shown.
     */
    public static void setAutoLoadAd(boolean autoLoad) {
        autoLoadAd = autoLoad;
    }

    public static void loadAd(Activity activity, String identify, AdLoadListener listener) {
        listener.onAdLoadStart();
        load(activity, identify, listener);
    }

    public static void showAd(final Activity activity, final String identify, UnionRole role, final AdListener listener) {
        // Because the ad is removed up front, a failed show also leaves the unit empty.
        RewardedAd ad = ads.remove(identify);
        if (ad == null) {
            listener.onAdPlayFailed("No ad is ready: " + identify);
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                listener.onAdPlayStart();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // End is reported before close each time the ad is dismissed.
                listener.onAdPlayEnd();
                listener.onAdPlayClose();
                if (autoLoadAd) {
                    load(activity, identify, null);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError error) {
                listener.onAdPlayFailed(error.getCode() + " " + error.getMessage());
            }

            @Override
            public void onAdClicked() {
                listener.onAdPlayClicked();
            }
        });
        // The reward reaches the listener as a JSON string holding the reward type and amount.
        ad.show(activity, reward -> {
            JsonObject data = new JsonObject();
            data.addProperty("type", reward.getType());
            data.addProperty("amount", reward.getAmount());
            listener.onAdPlayReward(data.toString());
        });
    }

    public static void loadAdToShow(final Activity activity, final String identify, final UnionRole role, final AdListener listener) {
        // A loaded ad shows at once. Otherwise the load listener below shows it on success, or
        // turns the load error into a play failure.
        if (ads.containsKey(identify)) {
            showAd(activity, identify, role, listener);
            return;
        }
        load(activity, identify, new AdLoadListener() {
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

    public static boolean isAdReadyToLoad(Activity activity, String identify) {
        // True only while a loaded, not yet shown ad sits in the map for this unit.
        return ads.containsKey(identify);
    }

    private static void load(Activity activity, final String identify, final AdLoadListener listener) {
        RewardedAd.load(activity, identify, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                // A second load for the same unit replaces the earlier ad in the map.
                ads.put(identify, ad);
                if (listener != null) listener.onAdLoadSuccess(identify);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                Logger.print(TAG, "onAdFailedToLoad", identify, error.getMessage());
                // Errors reach the listener as the numeric code, a space and the message.
                if (listener != null) listener.onAdLoadFail(error.getCode() + " " + error.getMessage());
            }
        });
    }
}
