/*
 * Adapts a Retrofit callback for Resp<T> bodies into three dispatcher outcomes through
 * DispatcherManager. A successful HTTP response whose body reports success goes to
 * BusinessHandler.process and then onSuccess, a body reporting failure goes to handleFailure and
 * onFailure, and a non-2xx status or empty body goes to handleHttpError and onFailure. A thrown
 * transport error goes to onError. Each path removes the request's TrafficMetadata entry, but only
 * when a dispatcher is set.
 */
package com.dalrevex.sdk.http.callback;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.http.bean.Resp;
import com.dalrevex.sdk.http.model.TrafficMetadata;
import com.dalrevex.sdk.http.utils.BusinessHandler;
import com.dalrevex.sdk.http.utils.HttpErrorMapper;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HttpCallback<T> implements Callback<Resp<T>> {
    private Dispatcher<T> callback;

    public HttpCallback(Dispatcher<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<Resp<T>> call, Response<Resp<T>> response) {
        Logger.print("HttpCallback","onResponse: ",call,response.isSuccessful(),response.body(),response.code());
        // Returning here skips BusinessHandler and the finally block, so no handler runs and no
        // metadata is removed when the dispatcher is null.
        if (callback == null) return;
        try {
            if (response.isSuccessful() && response.body() != null) {
                if (response.body().isSuccess()) {
                    Logger.print("HttpCallback", "Request successful: " + response.code());
                    BusinessHandler.process(call.request(), response.body());
                    DispatcherManager.getInstance().onSuccess(callback, response.body().getMessage(), response.body().getData());
                } else {
                    BusinessHandler.handleFailure(call.request(), response.body());
                    DispatcherManager.getInstance().onFailure(callback, response.body().getErrCode(), response.body().getMessage());
                }
            } else {
                Logger.print("HttpCallback", "Request failed with code: " + response.code(), response.message(), response.body());
                BusinessHandler.handleHttpError(call.request(), response.code(), response.message());
                // For a 404 with no body the message reads "HTTP 404: " followed by the status
                // message; a non-null body is used in place of the message.
                DispatcherManager.getInstance().onFailure(callback, response.code(), "HTTP " + response.code() + ": " + (response.body() != null ? response.body() : response.message()));
            }
        } finally {
            TrafficMetadata.remove(call.request());
        }
    }

    @Override
    public void onFailure(Call<Resp<T>> call, Throwable e) {
        Logger.print("HttpCallback","onFailure","Response processing failed: " + e);
        // Host lookup failures and timeouts skip handleException but still reach onError below.
        if (!(e instanceof UnknownHostException) && !(e instanceof SocketTimeoutException)) {
            BusinessHandler.handleException(call.request(), e);
        }
        if (callback == null) return;
        TrafficMetadata.remove(call.request());
        DispatcherManager.getInstance().onError(callback, new Exception(HttpErrorMapper.mapMessage(e)));
    }
}
