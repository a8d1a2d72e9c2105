/*
 * Wraps TopOn rewarded videos behind static calls keyed by placement id. getAd creates one
 * ATRewardVideoAd per id on first use, caches it in ads and attaches a listener that forwards SDK
 * events to the callbacks stored under the same id in loadListeners and adListeners. A load
 * callback is removed by the first load result, so it fires once. A play callback stays through
 * start, end, click and reward, and is removed on close or play failure. All state is static and
 * shared by every caller, held in plain HashMaps with no locking.
 */
package com.dalrevex.sdk.topon;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.common.interfaces.AdListener;
import com.dalrevex.sdk.common.interfaces.AdLoadListener;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.MetaData;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rewarded videos through TopOn; identify is the TopOn placement id.
 */
public class UnionTopOn {
    private static final String TAG = "plugin-topon";
    /**
     * One ad object per placement id, reused for every later load and show of that id; the shown
     * code only ever adds entries.
     */
    private static final Map<String, ATRewardVideoAd> ads = new HashMap<>();
    /**
     * Pending load callbacks, at most one per id, so a second loadAd before the result replaces
     * the first, which then hears nothing.
     */
    private static final Map<String, AdLoadListener> loadListeners = new HashMap<>();
    private static final Map<String, AdListener> adListeners = new HashMap<>();
    /**
     * Cap on how many ids setPreLoadAdList loads; the default leaves the list effectively
     * uncapped.
     */
    private static int maxPreLoadAdNumber = Integer.MAX_VALUE;
    private static boolean autoLoadAd;

    /**
     * App id and key are the manifest keys TOPON_APP_ID and TOPON_APP_KEY.
     */
    public static void initSDK(Context context, Activity activity, Dispatcher<JsonObject> dispatcher) {
        MetaData metaData = MetaData.getInstance(context);
        ATSDK.init(context, metaData.getValue("TOPON_APP_ID"), metaData.getValue("TOPON_APP_KEY"));
        DispatcherManager.getInstance().onSuccess(dispatcher, "Init successful", new JsonObject());
    }

    public static void setMaxPreLoadAdNumber(int max) {
        maxPreLoadAdNumber = max;
    }

    /**
     * Loads the first placements of the list, up to the pre-load maximum.
     */
    public static void setPreLoadAdList(Activity activity, List<String> placementIds, UnionRole role) {
        // Stops at whichever limit comes first: with five ids and a maximum of 3, indices 0 to 2
        // are loaded, and a maximum of 0 or less loads none. No load callback is stored, so these
        // loads report to nobody.
        for (int i = 0; i < placementIds.size() && i < maxPreLoadAdNumber; i++) {
            getAd(activity, placementIds.get(i)).load();
        }
    }

    /**
     * When on, a placement is loaded again after its ad has closed.
     */
    public static void setAutoLoadAd(boolean autoLoad) {
        autoLoadAd = autoLoad;
    }

    public static void loadAd(Activity activity, String placementId, UnionRole role, AdLoadListener listener) {
        listener.onAdLoadStart();
        // Stored before the load starts so the result finds it; it is taken by the first loaded or
        // failed event of this id.
        loadListeners.put(placementId, listener);
        getAd(activity, placementId).load();
    }

    public static void showAd(Activity activity, String placementId, UnionRole role, AdListener listener) {
        // An id never loaded counts as not ready, so the call fails here without creating the ad.
        if (!isAdReady(placementId)) {
            listener.onAdPlayFailed("No ad is ready: " + placementId);
            return;
        }
        // Registered before show so the start, reward and close events that show causes reach this
        // listener; it replaces any earlier one for the id.
        adListeners.put(placementId, listener);
        ads.get(placementId).show(activity);
    }

    public static void loadAdToShow(final Activity activity, final String placementId, final UnionRole role, final AdListener listener) {
        // A ready ad is shown at once. Otherwise a one-shot load callback shows it on success, and
        // showAd checks readiness again, reporting a play failure if the ad is still not ready.
        if (isAdReady(placementId)) {
            showAd(activity, placementId, role, listener);
            return;
        }
        loadAd(activity, placementId, role, new AdLoadListener() {
            @Override
            public void onAdLoadStart() {
            }

            @Override
            public void onAdLoadSuccess(String identification) {
                showAd(activity, placementId, role, listener);
            }

            @Override
            public void onAdLoadFail(String msg) {
                listener.onAdPlayFailed(msg);
            }
        });
    }

    public static boolean isAdReady(String placementId) {
        ATRewardVideoAd ad = ads.get(placementId);
        return ad != null && ad.isAdReady();
    }

    private static ATRewardVideoAd getAd(Activity activity, final String placementId) {
        ATRewardVideoAd ad = ads.get(placementId);
        if (ad != null) {
            return ad;
        }
        // Built on the application context, so the ad kept in the static map holds no reference to
        // the activity through this argument.
        final ATRewardVideoAd newAd = new ATRewardVideoAd(activity.getApplicationContext(), placementId);
        newAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                // remove makes the callback one-shot; loads started by preloading or auto reload
                // have no callback and stay silent.
                AdLoadListener listener = loadListeners.remove(placementId);
                if (listener != null) listener.onAdLoadSuccess(placementId);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError error) {
                Logger.print(TAG, "onRewardedVideoAdFailed", placementId, error.getFullErrorInfo());
                AdLoadListener listener = loadListeners.remove(placementId);
                if (listener != null) listener.onAdLoadFail(error.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo info) {
                // get, not remove: the same listener must still receive the later end, click,
                // reward and close events.
                AdListener listener = adListeners.get(placementId);
                if (listener != null) listener.onAdPlayStart();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo info) {
                AdListener listener = adListeners.get(placementId);
                if (listener != null) listener.onAdPlayEnd();
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError error, ATAdInfo info) {
                // A play failure ends the show, so the listener is dropped here, as it is on
                // close.
                AdListener listener = adListeners.remove(placementId);
                if (listener != null) listener.onAdPlayFailed(error.getFullErrorInfo());
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo info) {
                AdListener listener = adListeners.remove(placementId);
                if (listener != null) listener.onAdPlayClose();
                if (autoLoadAd) {
                    // Reloads the same cached instance with no load callback, so a later showAd
                    // can find it ready.
                    newAd.load();
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo info) {
                AdListener listener = adListeners.get(placementId);
                if (listener != null) listener.onAdPlayClicked();
            }

            @Override
            public void onReward(ATAdInfo info) {
                AdListener listener = adListeners.get(placementId);
                if (listener != null) listener.onAdPlayReward(placementId);
            }
        });
        // Cached only after the listener is attached, so every ad in the map forwards its events.
        ads.put(placementId, newAd);
        return newAd;
    }
}
