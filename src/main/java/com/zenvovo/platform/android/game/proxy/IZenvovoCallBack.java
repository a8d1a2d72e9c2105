package com.zenvovo.platform.android.game.proxy;

/**
 * Result of a callFunction call, handed back to the game side.
 */
public interface IZenvovoCallBack<T> {
    void onSuccess(T result);

    void onError(T result);

    void onOther(T result);
}
