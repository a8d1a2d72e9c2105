package com.dalrevex.sdk.common.interfaces;

/**
 * A Dispatcher that is also told when the whole flow has finished.
 */
public interface DispatcherAllCallback<T> extends Dispatcher<T> {
    void onComplete();
}
