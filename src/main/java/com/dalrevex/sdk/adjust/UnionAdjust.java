/*
 * Starts Adjust, keeps its device id, and keeps influencer-style attributions for later reads,
 * while events go out through the TrackEvent singleton. init must run first: it sets the
 * attribution listener and the platform and uuid callback parameters, then asks Adjust for its id.
 * A matching attribution is written both to a static field and to the file cache under one key.
 * That way getAttributionString still finds it after a restart, and cleanAttributionData clears
 * both places.
 */
package com.dalrevex.sdk.adjust;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.adjust.analytics.TrackEvent;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.event.SDKSpecialEvent;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * Adjust attribution and event tracking.
 */
public class UnionAdjust {
    public static final String TAG = "plugin-adjust";
    private static final String KOL_KEY = "kol_adjust";
    /**
     * Set only by onAdidRead; null before Adjust's getAdid callback has run.
     */
    private static String adid;
    private static String attributionString;

    public static void init(final Context context, String appToken, String platform, String uuid, boolean isSandbox) {
        Logger.print(TAG, "init", platform, uuid, isSandbox);
        AdjustConfig config = new AdjustConfig(context.getApplicationContext(), appToken,
                isSandbox ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION);
        // Verbose logging is turned on only in sandbox, so production builds keep Adjust's default
        // level.
        if (isSandbox) {
            config.setLogLevel(LogLevel.VERBOSE);
        }
        config.setExternalDeviceId(uuid);
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                onAttribution(context.getApplicationContext(), attribution);
            }
        });
        // Global callback parameters go on every event Adjust sends from here on, tying each one
        // to platform and uuid.
        Adjust.addGlobalCallbackParameter("platform", platform);
        Adjust.addGlobalCallbackParameter("uuid", uuid);
        Adjust.initSdk(config);
        Adjust.getAdid(UnionAdjust::onAdidRead);
    }

    /**
     * Adjust's device id, empty until Adjust has given it.
     */
    public static String adjustId() {
        return adid;
    }

    static void onAdidRead(String id) {
        Logger.print(TAG, "adid", id);
        adid = id;
    }

    /**
     * Kol campaigns (network starting with "kol") are kept for the attribution reward.
     */
    private static void onAttribution(Context context, AdjustAttribution attribution) {
        // The match ignores case: a network of "KOL_Twitch" lowers to "kol_twitch" and is kept.
        // "Organic" or a null network returns without touching the stored value.
        if (attribution == null || attribution.network == null
                || !attribution.network.toLowerCase().startsWith("kol")) {
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("network", attribution.network);
        json.addProperty("campaign", attribution.campaign);
        json.addProperty("adgroup", attribution.adgroup);
        json.addProperty("creative", attribution.creative);
        json.addProperty("extra", attribution.trackerName);
        // The newest kol attribution replaces the earlier one, both in memory and in the cache.
        attributionString = json.toString();
        Cache.getInstance().getFileCache(context).writeString(KOL_KEY, attributionString);
    }

    public static void trackEvent(Context context, String eventName, HashMap<String, Object> params) {
        TrackEvent.getInstance().trackEvent(eventName, params);
    }

    public static void trackRevenueEvent(String eventName, double amount, String currency, HashMap<String, Object> params) {
        TrackEvent.getInstance().trackRevenueEvent(eventName, amount, currency, params);
    }

    public static void trackSpecialEvent(Context context, SDKSpecialEvent event, HashMap<String, Object> params) {
        TrackEvent.getInstance().trackSpecialEvent(event, params);
    }

    public static String getAttributionString(Context context) {
        // An empty field, as on the first call after a restart or after a clean, falls back to the
        // file cache and keeps what it reads in the field.
        if (TextUtils.isEmpty(attributionString)) {
            attributionString = Cache.getInstance().getFileCache(context).readString(KOL_KEY);
        }
        return attributionString;
    }

    public static void cleanAttributionData(Context context) {
        attributionString = null;
        Cache.getInstance().getFileCache(context).remove(KOL_KEY);
    }

    public static void onResume() {
        Adjust.onResume();
    }

    public static void onPause() {
        Adjust.onPause();
    }
}
