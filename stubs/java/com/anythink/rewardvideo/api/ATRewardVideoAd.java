// Stand-in for the TopOn ads SDK's rewarded video: there is no ad network here, so no ad is available.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onRewardedVideoAdFailed(new AdError("4001", "No fill, placement " + placementId));
        }
    }

    public boolean isAdReady() {
        return false;
    }

    public void show(Activity activity) {
        if (listener != null) {
            listener.onRewardedVideoAdPlayFailed(new AdError("4002", "No ad is ready"), null);
        }
    }
}
