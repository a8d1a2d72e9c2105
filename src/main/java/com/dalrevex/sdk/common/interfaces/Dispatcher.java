package com.dalrevex.sdk.common.interfaces;

/**
 * The result callback every SDK call takes: success with a message and data, a coded failure, or
 * an exception. Callers reach it through DispatcherManager.
 */
public interface Dispatcher<T> {
    void onSuccess(String msg, T data);

    void onFailure(int resultCode, String msg);

    void onError(Exception e);
}
