package com.dalrevex.sdk.common.interfaces;

/**
 * Events of loading a rewarded ad.
 */
public interface AdLoadListener {
    void onAdLoadStart();

    void onAdLoadSuccess(String identification);

    void onAdLoadFail(String msg);
}
