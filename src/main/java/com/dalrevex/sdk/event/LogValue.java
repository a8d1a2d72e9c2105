/*
 * Collects device, app and network details once, in the constructor, into fields that LogUtils
 * turns into a map through Gson, so each field name becomes a key of the uploaded log entry.
 */
package com.dalrevex.sdk.event;

import android.content.Context;
import android.os.Build;

import com.dalrevex.sdk.common.utils.Device;
import com.dalrevex.sdk.common.utils.MetaData;

/**
 * Common device and app fields sent with every SDK log entry.
 */
public class LogValue {

    private final String device_id;
    private final String app_id;
    private final String game_id;
    private final String platform;
    private final String sdk_version;
    private final String app_version;
    private final String os_version;
    private final String model;
    private final String language;
    // Not private: HeartbeatLogValue reads and sets these two
    String net_type;
    String net_op;

    /**
     * Every value is read here a single time, so a later change of network or SIM shows only in a
     * new instance or when the two package-visible network fields are set again.
     */
    public LogValue(Context context) {
        MetaData metaData = MetaData.getInstance(context);
        device_id = Device.get(Device.Info.DEVICE_ID);
        app_id = metaData.getValue("UNION_APP_ID");
        game_id = metaData.getGameId();
        platform = metaData.getPlatform();
        sdk_version = Device.get(Device.Info.SDK_VERSION);
        app_version = Device.get(Device.Info.VERSION_NAME);
        os_version = Build.VERSION.RELEASE;
        model = Build.MODEL;
        language = Device.getLanguage();
        net_type = Device.getNetworkType(context);
        net_op = Device.get(Device.Info.SIM_OPERATOR_NAME);
    }
}
