/*
 * Wraps another Dispatcher: the loading view appears as soon as the wrapper is built, and each of
 * the three outcomes dismisses it before passing the result through DispatcherManager to the
 * wrapped dispatcher.
 */
package com.dalrevex.sdk.http.callback;

import android.app.Activity;

import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.Toaster;
import com.dalrevex.sdk.views.ViewManager;

/**
 * Shows the loading view while a request runs, dismisses it on any outcome and hands the outcome
 * on. Failures and errors are toasted unless toastFailure is false (callers that show their own
 * prompt).
 */
public class DispatcherWithLoading<T> implements Dispatcher<T> {
    private final Activity activity;
    private final boolean toastFailure;
    private final Dispatcher<T> dispatcher;

    public DispatcherWithLoading(Activity activity, Dispatcher<T> dispatcher) {
        this(activity, true, dispatcher);
    }

    public DispatcherWithLoading(Activity activity, boolean toastFailure, Dispatcher<T> dispatcher) {
        this.activity = activity;
        this.toastFailure = toastFailure;
        this.dispatcher = dispatcher;
        // Shown at construction; only the three outcome callbacks dismiss it.
        ViewManager.showLoading(activity);
    }

    /**
     * Gives callers direct access to the wrapped dispatcher, without the loading and toast
     * handling.
     */
    public Dispatcher<T> getDispatcher() {
        return dispatcher;
    }

    @Override
    public void onSuccess(String msg, T data) {
        // Dismissed first, so the toast and the caller's handling run with the loading view
        // already gone.
        ViewManager.dismissLoading();
        DispatcherManager.getInstance().onSuccess(dispatcher, msg, data);
    }

    @Override
    public void onFailure(int code, String msg) {
        ViewManager.dismissLoading();
        if (toastFailure) {
            Toaster.show(activity, msg);
        }
        // The wrapped dispatcher gets the failure whether or not it was toasted.
        DispatcherManager.getInstance().onFailure(dispatcher, code, msg);
    }

    @Override
    public void onError(Exception e) {
        ViewManager.dismissLoading();
        if (toastFailure) {
            Toaster.show(activity, e.getMessage());
        }
        DispatcherManager.getInstance().onError(dispatcher, e);
    }
}
