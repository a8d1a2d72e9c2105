package com.dalrevex.sdk.event;

import android.app.Activity;
import android.content.Context;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.base.log.InstallLog;
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.request.UploadLogs;

import java.util.HashMap;

/**
 * The SDK's own event log: each entry is uploaded at once to the SDK log endpoint. Also keeps the
 * current role for the heartbeat and sends the install log once consent allows it.
 */
public class LogManager {

    private static final String KEY_UPDATE_INSTALL = "update_install_log";

    private static volatile LogManager instance;
    private final LogUtils utils = new LogUtils();
    private volatile UnionRole role;

    private LogManager() {
    }

    public static LogManager getInstance() {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager();
                }
            }
        }
        return instance;
    }

    public void sdkLog(Context context, String eventName, HashMap<String, Object> params) {
        sdkLog(context, eventName, params, null);
    }

    /**
     * dispatcher may be null; otherwise it gets the upload's result.
     */
    public void sdkLog(Context context, String eventName, HashMap<String, Object> params, DispatcherCallback<String> dispatcher) {
        String body = utils.generateLogEntityList(eventName, new LogValue(context), params);
        HttpClient.getInstance().uploadLogs(new UploadLogs(body), dispatcher);
    }

    public void setRole(UnionRole role) {
        this.role = role;
    }

    // null until the game reports a role
    public UnionRole getRole() {
        return role;
    }

    /**
     * Sends the install log again once the ad id may be collected; once per install.
     */
    public void updateUploadInstalls(final Context context, InstallLog installLog) {
        if (Cache.getInstance().getFileCache(context).readBoolean(KEY_UPDATE_INSTALL)) {
            return;
        }
        String body = utils.generateLogEntityList(KEY_UPDATE_INSTALL, installLog);
        HttpClient.getInstance().uploadLogs(new UploadLogs(body), true, new DispatcherSuccess<String>() {
            @Override
            public void onSuccess(String msg, String data) {
                Cache.getInstance().getFileCache(context).writeBoolean(KEY_UPDATE_INSTALL, true);
            }
        });
    }

    // Entries are uploaded as they come, so nothing is held over a stop
    public void onResume(Activity activity) {
        Logger.print("LogManager", "onResume", activity);
    }

    public void onStop(Activity activity) {
        Logger.print("LogManager", "onStop", activity);
    }

    public void stopHeartbeat() {
        HeartbeatLogManager.getInstance().stopHeartbeat();
    }
}
