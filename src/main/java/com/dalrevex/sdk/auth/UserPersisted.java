/*
 * Keeps the user in a static field backed by the file cache; setAuthUser updates both places.
 * getAuthUser reads the field, and when it is empty it loads the JSON from the cache and keeps the
 * parsed user, so the first read after a restart restores it. Both methods lock the class, so a
 * read never sees half of a write.
 */
package com.dalrevex.sdk.auth;

import android.content.Context;
import android.text.TextUtils;

import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.common.utils.GsonUtils;

/**
 * Keeps the signed-in user (with its token) in memory and in the file cache; null clears it.
 */
public class UserPersisted {
    private static final String CACHE_KEY = "union_auth_user";
    private static UnionUser user;

    public static synchronized void setAuthUser(Context context, UnionUser authUser) {
        user = authUser;
        if (authUser == null) {
            Cache.getInstance().getFileCache(context).remove(CACHE_KEY);
        } else {
            Cache.getInstance().getFileCache(context).writeString(CACHE_KEY, GsonUtils.toJson(authUser));
        }
    }

    public static synchronized UnionUser getAuthUser(Context context) {
        if (user == null && context != null) {
            String json = Cache.getInstance().getFileCache(context).readString(CACHE_KEY);
            if (!TextUtils.isEmpty(json)) {
                user = GsonUtils.parse(json, UnionUser.class);
            }
        }
        return user;
    }
}
