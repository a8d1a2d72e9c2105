/*
 * Keeps the event configuration in a static field backed by a JSON copy in the file cache under
 * EVENT_CONFIG. initCfg resets the retry counter and starts fetchConfig, which requests the config
 * through HttpClient and re-enters itself from the failure and error callbacks until it succeeds
 * or runs out of attempts. Either way it then triggers UnionEvent's server and third-party
 * reporting. getCfg returns the in-memory value, loading it from the cache on first use.
 */
package com.dalrevex.sdk.event.storage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.dalrevex.sdk.bean.EventConfig;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.event.UnionEvent;
import com.dalrevex.sdk.http.HttpClient;

public class EventConfigStorage {

    private static EventConfig cfg = null;

    public final static String EVENT_CONFIG = "event_config";

    /**
     * Shared across calls, reset only by initCfg and incremented before each attempt.
     */
    private static int curRetryTimes = 0;

    private final static int maxRetryTimes = 3;

    private static void fetchConfig(final Activity activity) {
        try {
            ++curRetryTimes;
            // After initCfg resets the count to 0, attempts 1 to 3 send requests; the fourth entry
            // (count 4) stops and falls back to the cached config.
            if (curRetryTimes > maxRetryTimes){
                // 上报所有第三方事件
                UnionEvent.sendAllToServerByStateIsReportThird(activity);
                cfg = EventConfigStorage.getEventConfig(activity);
                if (null != cfg) {
                    UnionEvent.toFindAllAndReportThird(activity);
                }
                // 不继续获取配置
                return;
            }
            DispatcherCallback<EventConfig> callback = new DispatcherCallback<EventConfig>() {
                @Override
                public void onSuccess(String msg, EventConfig data) {
                    UnionEvent.sendAllToServerByStateIsReportThird(activity);
                    if (null != data){
                        // Clamps the polling interval to at least 60000 ms, so a server value of
                        // 30000 becomes 60000.
                        if (data.polling < 60 * 1000L) {
                            data.polling = 60 * 1000L;
                        }
                    }
                    // Replaces both the in-memory and the cached config, even when data is null.
                    cfg = data;
                    EventConfigStorage.setEventConfig(activity, EventConfigStorage.cfg);
                    UnionEvent.toFindAllAndReportThird(activity);
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Each retry is a recursive call, and the retry counter bounds how deep it
                    // goes.
                    fetchConfig(activity);
                }

                @Override
                public void onError(Exception e) {
                    fetchConfig(activity);
                }
            };
            HttpClient.getInstance().getEventConfigs(callback);
        } catch (Exception e) {
            Log.e("EventConfigStorage", "fetchConfig error");
        }
    }

    public static EventConfig getCfg(Context context) {
        if (null == cfg) {
            cfg = EventConfigStorage.getEventConfig(context);
        }
        return cfg;
    }

    public static void initCfg(Activity activity) {
        try {
            curRetryTimes = 0;
            EventConfigStorage.fetchConfig(activity);
        } catch (Exception e) {
            Log.e("EventConfigStorage", "initCfg error");
        }
    }

    public static EventConfig getEventConfig(Context context) {
        String cfgJsonString = Cache.getInstance().getFileCache(context).readString(EVENT_CONFIG, "");
        // An empty or unparsable cache yields null, so getCfg leaves cfg null and reads the cache
        // again on its next call.
        if (!TextUtils.isEmpty(cfgJsonString)) {
            try {
                return new Gson().fromJson(cfgJsonString, EventConfig.class);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static void setEventConfig(Context context, EventConfig cfg) {
        try {
            Gson gson = new Gson();
            String cfgJsonString = gson.toJson(cfg);
            Cache.getInstance().getFileCache(context).writeString(EVENT_CONFIG, cfgJsonString);
        } catch (Exception e) {
            Log.e("EventConfigStorage", "setEventConfig error");
        }
    }


}
