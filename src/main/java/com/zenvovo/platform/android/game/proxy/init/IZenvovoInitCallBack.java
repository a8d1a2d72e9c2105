/*
 * The init result; BaseInitSuccess and BaseInitFailure in BaseZenvovoGameSdkProxy call these
 * methods.
 */
package com.zenvovo.platform.android.game.proxy.init;

public interface IZenvovoInitCallBack {
    void onInitSuccess();

    void onInitFailure(String msg);
}
