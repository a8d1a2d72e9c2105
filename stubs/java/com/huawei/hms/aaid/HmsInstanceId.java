// Stand-in for Huawei HMS' instance id (com.huawei.hms:opendevice, not served): the AAID is a random id
// kept on the device, as the real one is.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class HmsInstanceId {
    private final Context context;

    private HmsInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getId() {
        SharedPreferences sp = context.getSharedPreferences("hms-aaid", Context.MODE_PRIVATE);
        String id = sp.getString("aaid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("aaid", id).apply();
        }
        return id;
    }
}
