package com.dalrevex.sdk.base.log;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dalrevex.sdk.common.utils.Device;
import com.dalrevex.sdk.event.LogValue;

/**
 * Install log: the common fields plus the ids that tell the install apart and its install time.
 */
public class InstallLog extends LogValue {

    private final String android_id;
    private final String advertising_id;
    private long install_time;

    public InstallLog(Context context) {
        super(context);
        android_id = Device.get(Device.Info.ANDROID_ID);
        // Empty while ad storage is not granted
        advertising_id = Device.get(Device.Info.ADVERTISING_ID);
        try {
            install_time = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime / 1000;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
