/*
 * Defines the hooks a concrete channel has to implement: the Application's attach, create and
 * terminate, event tracking as a name plus a map, and the Activity callbacks. It also gates
 * optional work on whether the channel is enabled.
 */
package com.dalrevex.sdk.base.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.dalrevex.sdk.base.plugin.EnableDoing;
import com.dalrevex.sdk.common.utils.Clazz;

import java.util.Map;

/**
 * Base of the channels: a channel is enabled when its channel class (clazzName) is on the class path.
 */
public abstract class ChannelBase {

    /**
     * Package-private, so only subclasses in this package can extend it, and the Context passed in
     * is not kept.
     */
    ChannelBase(Context context) {
    }

    abstract String clazzName();

    /**
     * Ignores the Context and decides only by the class name that the subclass returns.
     */
    public boolean enable(Context context) {
        return Clazz.isDependency(clazzName());
    }

    /**
     * Runs doing synchronously on the caller's thread when the channel is enabled; otherwise the
     * work is dropped without any signal.
     */
    void enableDoing(Context context, EnableDoing doing) {
        if (enable(context)) {
            doing.doing();
        }
    }

    public abstract void channelAttachBaseContext(Application app, Context base);

    public abstract void channelOnCreate(Application app);

    public abstract void channelOnTerminate(Application app);

    public abstract void trackEvent(Context context, String name, Map<String, Object> eventData);

    public abstract void onStart(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onRestart(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onStop(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onNewIntent(Activity activity, Intent intent);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract boolean onKeyDown(Activity activity, int keyCode, KeyEvent event);
}
