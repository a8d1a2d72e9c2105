package com.dalrevex.sdk.base.plugin;

/**
 * Work a plugin runs only when it is enabled (PluginBase.enableDoing).
 */
public interface EnableDoing {
    void doing();
}
