package com.dalrevex.sdk.common.interfaces;

import com.dalrevex.sdk.Logger;

/**
 * A Dispatcher that only cares about success; failures and errors are logged and dropped.
 */
public abstract class DispatcherSuccess<T> implements Dispatcher<T> {

    @Override
    public void onFailure(int resultCode, String msg) {
        Logger.print("DispatcherSuccess", "onFailure", String.valueOf(resultCode), msg);
    }

    @Override
    public void onError(Exception e) {
        Logger.print("DispatcherSuccess", "onError", String.valueOf(e));
    }
}
