package com.dalrevex.sdk.share;

/**
 * Result of a share.
 */
public interface ShareCallback {
    void onSuccess(String msg);

    void onFailure(String msg);
}
