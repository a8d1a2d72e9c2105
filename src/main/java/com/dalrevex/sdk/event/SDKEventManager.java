package com.dalrevex.sdk.event;

import android.app.Activity;

import com.dalrevex.sdk.bean.UnionConfig;
import com.dalrevex.sdk.storage.ConfigStorage;

/**
 * Switch of the new event system: on when the SDK config says upload_track_event.
 */
public class SDKEventManager {

    private static volatile SDKEventManager instance;

    private SDKEventManager() {
    }

    public static SDKEventManager getInstance() {
        if (instance == null) {
            synchronized (SDKEventManager.class) {
                if (instance == null) {
                    instance = new SDKEventManager();
                }
            }
        }
        return instance;
    }

    public boolean newTrackEventEnable() {
        UnionConfig cfg = ConfigStorage.getInstance().getCfg();
        return cfg != null && cfg.isTracking();
    }

    // Fetches the event configs and reports the pre-set events kept in the database
    public void init(Activity activity) {
        UnionEvent.init(activity);
    }
}
