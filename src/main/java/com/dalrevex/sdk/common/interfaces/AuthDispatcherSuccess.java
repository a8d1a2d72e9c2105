package com.dalrevex.sdk.common.interfaces;

/**
 * Login success hook: besides the plain success it is told the third-party type (authUrl) the
 * user signed in with.
 */
public abstract class AuthDispatcherSuccess<T> extends DispatcherSuccess<T> {
    public abstract void onSuccess(String msg, String authUrl, T data);
}
