package com.dalrevex.sdk.base.plugin;

import android.content.Context;

import com.dalrevex.sdk.common.utils.Clazz;

/**
 * Base of the plugins: a plugin is enabled when its module class (clazzName) is on the class path.
 */
public abstract class PluginBase implements PluginFunction {

    PluginBase(Context context) {
    }

    /**
     * Module class whose presence enables the plugin; "" means never enabled.
     */
    abstract String clazzName();

    public boolean enable(Context context) {
        return Clazz.isDependency(clazzName());
    }

    /**
     * Runs doing only while the plugin is enabled.
     */
    void enableDoing(Context context, EnableDoing doing) {
        if (enable(context)) {
            doing.doing();
        }
    }
}
