/*
 * The two outcomes of an exit request given to IZenvovoExitManager.exit.
 */
package com.zenvovo.platform.android.game.proxy.exit;

public interface IZenvovoExitCallBack {
    void onGameExit();

    void onChannelExit();
}
