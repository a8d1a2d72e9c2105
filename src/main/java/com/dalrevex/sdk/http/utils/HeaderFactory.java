/*
 * Builds a fresh HashMap of headers on each call from MetaData, Device lookups and the current
 * login user, so a new token shows on the next call. The one-argument create includes the
 * advertising id, and the two-argument form can leave it out.
 */
package com.dalrevex.sdk.http.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.common.utils.Device;
import com.dalrevex.sdk.common.utils.MetaData;

import java.util.HashMap;
import java.util.Map;

/**
 * Common request headers: game, platform, device, SDK and app version, language, advertising id
 * and the token of the signed-in user. The map is mutable.
 */
public class HeaderFactory {

    public static Map<String, String> create(Context context) {
        return create(context, false);
    }

    public static Map<String, String> create(Context context, boolean ignoreAdvertisingId) {
        Map<String, String> headers = new HashMap<>();
        MetaData metaData = MetaData.getInstance(context);
        headers.put("gameId", metaData.getGameId());
        headers.put("platform", metaData.getPlatform());
        headers.put("deviceId", Device.get(Device.Info.DEVICE_ID));
        headers.put("sdkVersion", Device.get(Device.Info.SDK_VERSION));
        headers.put("versionCode", Device.get(Device.Info.VERSION_CODE));
        headers.put("language", Device.get(Device.Info.LANGUAGE));
        // Passing true leaves the advertisingId key out entirely rather than sending an empty
        // value.
        if (!ignoreAdvertisingId) {
            headers.put("advertisingId", Device.get(Device.Info.ADVERTISING_ID));
        }
        UnionUser user = AuthManager.currentLoginUser(context);
        // The authorization header is added only for a signed-in user with a non-empty token;
        // otherwise the request goes out without it.
        if (user != null && !TextUtils.isEmpty(user.getToken())) {
            headers.put("authorization", user.getToken());
        }
        return headers;
    }
}
