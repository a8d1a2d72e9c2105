/*
 * Writes the Facebook business token and business id to the file cache, each under its own fixed
 * key. Only writers are defined here.
 */
package com.dalrevex.sdk.storage;

import android.content.Context;

import com.dalrevex.sdk.common.utils.Cache;

/**
 * Facebook business token and id of the signed-in player.
 */
public class WamStorage {
    private static final String KEY_BUSINESS_TOKEN = "wam_facebook_business_token";
    private static final String KEY_BUSINESS_ID = "wam_facebook_business_id";

    public static void setFacebookBusinessToken(Context context, String token) {
        Cache.getInstance().getFileCache(context).writeString(KEY_BUSINESS_TOKEN, token);
    }

    public static void setFacebookBusinessId(Context context, String id) {
        Cache.getInstance().getFileCache(context).writeString(KEY_BUSINESS_ID, id);
    }
}
