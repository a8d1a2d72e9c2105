/*
 * Login events for the game; BaseZenvovoGameSdkProxy reports login, account switch, failure and
 * logout through these.
 */
package com.zenvovo.platform.android.game.proxy.session;

public interface IZenvovoSessionCallBack {
    void onLoginSuccess(ZenvovoSession session);

    void onLoginFailed(String msg);

    void onLoginCancel();

    void onLogout();

    void onSwitchAccount(ZenvovoSession session);
}
