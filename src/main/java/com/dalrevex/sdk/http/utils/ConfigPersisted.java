/*
 * Stores the answer data only when it is a UnionConfig; any other type, or null, fails the
 * instanceof test and is ignored.
 */
package com.dalrevex.sdk.http.utils;

import com.dalrevex.sdk.bean.UnionConfig;
import com.dalrevex.sdk.storage.ConfigStorage;

/**
 * Keeps the SDK config answered by /api/v1/config.
 */
public class ConfigPersisted {

    public static void persisted(Object data) {
        if (data instanceof UnionConfig) {
            ConfigStorage.getInstance().setCfg((UnionConfig) data);
        }
    }
}
