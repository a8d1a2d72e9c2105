/*
 * Channel adapter that, when enabled, relays only application create and terminate to the target
 * class by reflection. Attach, event tracking and all activity callbacks are empty, and onKeyDown
 * always returns false. Each relay looks up the class by name, fetches its instance through a
 * static getInstance, and invokes the matching method with the Application. The singleton keeps
 * the application context read from AppLifecycleMonitor on its first access.
 */
package com.dalrevex.sdk.base.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.dalrevex.sdk.base.plugin.EnableDoing;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import java.lang.reflect.Method;
import java.util.Map;

public class ChannelQC extends ChannelBase {
    private static volatile ChannelQC INSTANCE;

    //构造方法
    private ChannelQC(Context context) {
        super(context);
    }

    //懒汉式单例，DCL 双重检查是否为null
    public static ChannelQC getInstance() {
        if (INSTANCE == null) {
            synchronized (ChannelQC.class) {
                if (INSTANCE == null) {
                    // The context is read only on the first call; every later caller gets this
                    // same instance and the context captured then.
                    INSTANCE = new ChannelQC(AppLifecycleMonitor.getInstance().getAppContext());
                }
            }
        }
        return INSTANCE;
    }

    @Override
    String clazzName() {
        // Hands the QC name to the base class, although the relays below load the SDKBASE class.
        return ChannelName.QC;
    }

    @Override
    public boolean enable(Context context) {
        return super.enable(context);
    }

    @Override
    public void channelAttachBaseContext(final Application app, final Context base) {
    }

    @Override
    public void channelOnCreate(final Application app) {
        // The relay body is not run directly; it is handed to enableDoing together with the
        // application context.
        enableDoing(app.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                try {
                    Class channelCls = Class.forName(ChannelName.SDKBASE);
                    // invoke receives the Class object as its receiver, which reflection ignores
                    // when getInstance is static.
                    Object sdk = channelCls.getMethod("getInstance").invoke(channelCls);
                    Method channelOnCreate = channelCls.getMethod("channelOnCreate", Application.class);
                    channelOnCreate.invoke(sdk, app);
                } catch (Exception e) {
                    // A missing class or method, or an exception thrown by the target, is only
                    // printed; the caller never sees it.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void channelOnTerminate(final Application app) {
        // ChannelManager has no terminate forwarding, so this runs only when called on the
        // singleton directly.
        enableDoing(app.getApplicationContext(), new EnableDoing() {
            @Override
            public void doing() {
                try {
                    Class channelCls = Class.forName(ChannelName.SDKBASE);
                    Object sdk = channelCls.getMethod("getInstance").invoke(channelCls);
                    Method channelOnTerminate = channelCls.getMethod("channelOnTerminate", Application.class);
                    channelOnTerminate.invoke(sdk, app);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void trackEvent(Context context, String name, Map<String, Object> eventData) {
    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event) {
        // Always reports the key as unhandled.
        return false;
    }
}
