package com.dalrevex.sdk.common.utils;

import android.content.Context;

/**
 * Holds the SDK's key-value file cache, an SpOperator over the "union_sdk_cache" preferences
 * (reads of missing numbers give -1, strings "", booleans false).
 */
public class Cache {
    private static volatile Cache instance;
    private final SpOperator fileCache = new SpOperator();

    private Cache() {
    }

    public static Cache getInstance() {
        if (instance == null) {
            synchronized (Cache.class) {
                if (instance == null) {
                    instance = new Cache();
                }
            }
        }
        return instance;
    }

    public SpOperator getFileCache(Context context) {
        if (fileCache.isInvalid() && context != null) {
            fileCache.init(context, "union_sdk_cache");
        }
        return fileCache;
    }
}
