/*
 * Singleton holding the current UnionConfig. init first loads the last config written to the file
 * cache, then asks the backend for a fresh one. setCfg replaces the in-memory config and writes it
 * to the same cache key, so a later init starts from it.
 */
package com.dalrevex.sdk.storage;

import android.content.Context;
import android.text.TextUtils;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.UnionConfig;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.GetSdkConfig;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

/**
 * The SDK config from /api/v1/config. init asks the backend (the answer is kept through
 * ConfigPersisted); the last config kept serves until then.
 */
public class ConfigStorage {
    private static final String CACHE_KEY = "union_sdk_config";
    private static ConfigStorage instance;
    /**
     * Stays null until the cache or setCfg supplies a config, so getCfg callers must allow null.
     */
    private UnionConfig cfg;

    private ConfigStorage() {
    }

    public static synchronized ConfigStorage getInstance() {
        if (instance == null) {
            instance = new ConfigStorage();
        }
        return instance;
    }

    public void init(Context context) {
        String json = Cache.getInstance().getFileCache(context).readString(CACHE_KEY);
        // The cached copy is parsed only while no config is held, so a repeated init never
        // overwrites a newer in-memory config.
        if (cfg == null && !TextUtils.isEmpty(json)) {
            cfg = GsonUtils.parse(json, UnionConfig.class);
        }
        // This callback only logs the answer and does not set cfg itself.
        HttpClient.getInstance().getSdkConfig(new GetSdkConfig(), new DispatcherSuccess<UnionConfig>() {
            @Override
            public void onSuccess(String msg, UnionConfig data) {
                Logger.print("ConfigStorage", "config loaded", data);
            }
        });
    }

    public UnionConfig getCfg() {
        return cfg;
    }

    public void setCfg(UnionConfig cfg) {
        this.cfg = cfg;
        // Without an app context, the new config changes only in memory and is not written to the
        // cache.
        Context context = AppLifecycleMonitor.getInstance().getAppContext();
        if (context != null) {
            Cache.getInstance().getFileCache(context).writeString(CACHE_KEY, GsonUtils.toJson(cfg));
        }
    }
}
