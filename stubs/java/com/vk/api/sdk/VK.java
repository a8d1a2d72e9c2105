// Stand-in for the VK SDK (com.vk:android-sdk-core, not served): login signs in one local account.
package com.vk.api.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.vk.api.sdk.auth.VKAccessToken;
import com.vk.api.sdk.auth.VKAuthCallback;

public class VK {
    private static boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
        Log.d("VK", "initialize");
    }

    public static void login(Activity activity, VKAuthCallback callback) {
        if (!initialized) {
            callback.onLoginFailed(VKAuthCallback.AUTH_CANCELED);
            return;
        }
        callback.onLogin(new VKAccessToken(1L));
    }
}
