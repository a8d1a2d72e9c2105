/*
 * Wraps VK login: init must run before login. login reports through VK's auth callback to the
 * dispatcher, with the user id on success and VK's error code on failure.
 */
package com.dalrevex.sdk.vk;

import android.app.Activity;
import android.content.Context;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.google.gson.JsonObject;
import com.vk.api.sdk.VK;
import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;

/**
 * VK login: the answer carries the VK user id as openId.
 */
public class UnionVK {
    private static final String TAG = "plugin-vk";

    public static void init(Context context) {
        // The application context is used, whatever context the caller passes.
        VK.initialize(context.getApplicationContext());
    }

    public static void login(Activity activity, final Dispatcher<JsonObject> dispatcher) {
        VK.login(activity, new VKAuthCallback() {
            @Override
            public void onLogin(VKAccessToken token) {
                JsonObject data = new JsonObject();
                // The user id is stored in openId as its string form.
                data.addProperty("openId", String.valueOf(token.getUserId()));
                DispatcherManager.getInstance().onSuccess(dispatcher, "login success", data);
            }

            @Override
            public void onLoginFailed(int errorCode) {
                Logger.print(TAG, "onLoginFailed", errorCode);
                // VK's error code is passed on unchanged as the failure code.
                DispatcherManager.getInstance().onFailure(dispatcher, errorCode, "VK login failed");
            }
        });
    }
}
