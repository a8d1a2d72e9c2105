package com.dalrevex.sdk.common.interfaces;

/**
 * Events of showing a rewarded ad.
 */
public interface AdListener {
    void onAdPlayStart();

    void onAdPlayEnd();

    void onAdPlayClose();

    void onAdPlayClicked();

    void onAdPlayFailed(String msg);

    void onAdPlayReward(String data);
}
