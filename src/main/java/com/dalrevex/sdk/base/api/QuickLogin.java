/*
 * Runs the visitor login request and relays its answer to the caller's dispatcher through
 * DispatcherManager. On success it first records visitor as the latest login type in the file
 * cache, then forwards the message and user. Failures and errors are forwarded unchanged. The
 * request body is a new UnionReqBody, and with isLoading the callback is wrapped in
 * DispatcherWithLoading around the given activity.
 */
package com.dalrevex.sdk.base.api;

import android.app.Activity;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.UnionConstants;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.callback.DispatcherWithLoading;
import com.dalrevex.sdk.http.request.UnionReqBody;

/**
 * The visitor ("quick") login: the backend creates or finds this device's visitor account.
 */
public class QuickLogin {

    /**
     * SwitchAccountDialog finds this method by reflection: keep its name and parameter types.
     *
     * @param isLoading whether the loading view shows while the request runs
     */
    public void defaultLogin(final Activity activity, boolean isLoading, final Dispatcher<UnionUser> dispatcher) {
        Logger.print("Method - defaultLogin", activity, isLoading, dispatcher);
        DispatcherCallback<UnionUser> callback = new DispatcherCallback<UnionUser>() {
            @Override
            public void onSuccess(String msg, UnionUser data) {
                // 记录最新的登录渠道
                Cache.getInstance().getFileCache(activity.getApplicationContext()).writeString(UnionConstants.CACHE_KEY_LATEST_LOGIN_TYPE, UnionConstants.LOGIN_TYPE_VISITOR);
                // The cache write comes first, so the login type is stored before the dispatcher
                // hears success.
                DispatcherManager.getInstance().onSuccess(dispatcher, msg, data);
            }

            @Override
            public void onFailure(int resultCode, String msg) {
                DispatcherManager.getInstance().onFailure(dispatcher, resultCode, msg);
            }

            @Override
            public void onError(Exception e) {
                DispatcherManager.getInstance().onError(dispatcher, e);
            }
        };
        // Without isLoading, the bare callback goes to HttpClient and no loading view shows while
        // the request runs.
        HttpClient.getInstance().signInWithVisitorId(new UnionReqBody(), isLoading ? new DispatcherWithLoading<>(activity, callback) : callback);
    }
}
