package com.zenvovo.platform.android.game.proxy.init;

/**
 * Keys of the platform parameters; each is read from the manifest meta-data of the same name.
 */
public enum PlatformParamsType {
    ClientId, PlatformID, PlatformType
}
