/*
 * Application subclass that installs MultiDex while its base context is attached and hands itself
 * to UnionSDK when it is created.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.dalrevex.sdk.UnionSDK;

public class ZenvovoApplication extends Application {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //解决 65535 方法限制
        Log.e("ZenvovoApplication","-------attachBaseContext------");
        // Must come after super.attachBaseContext, because MultiDex needs the attached base
        // context to load the extra dex files.
        MultiDex.install(this);
        Log.e("ZenvovoApplication","-------值------");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The SDK's lifecycle monitor and crash handler must see the first activity.
        UnionSDK.getInstance().applicationOnCreate(this);
    }
}
