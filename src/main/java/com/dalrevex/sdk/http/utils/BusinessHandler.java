package com.dalrevex.sdk.http.utils;

import android.content.Context;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.http.bean.Resp;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import okhttp3.Request;

/**
 * Side effects of the answers on the Retrofit path, as the Volley path does them: logout clears
 * the user, the config is kept, login answers are persisted by AuthManager.
 */
public class BusinessHandler {

    public static void process(Request request, Resp<?> resp) {
        String url = request.url().toString();
        Context context = AppLifecycleMonitor.getInstance().getAppContext();
        if (url.contains("/api/v1/logOut")) {
            AuthManager.logout(context);
        } else if (url.contains("api/v1/config")) {
            ConfigPersisted.persisted(resp.getData());
        } else {
            AuthManager.persistedUnionUser(context, url, resp.getData());
        }
    }

    public static void handleFailure(Request request, Resp<?> resp) {
        Logger.print("BusinessHandler", "failure", request.url(), resp.getErrCode(), resp.getMessage());
    }

    public static void handleHttpError(Request request, int code, String message) {
        Logger.print("BusinessHandler", "http error", request.url(), code, message);
    }

    public static void handleException(Request request, Throwable e) {
        Logger.print("BusinessHandler", "exception", request.url(), e);
    }
}
