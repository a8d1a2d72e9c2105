/*
 * Login and logout; ZenvovoGameSdkProxy.Login passes in the session callback registered at Init.
 */
package com.zenvovo.platform.android.game.proxy.session;

import android.app.Activity;

public interface IZenvovoSessionManager {
    void Login(Activity activity, IZenvovoSessionCallBack callBack);

    void Logout(Activity activity, IZenvovoSessionCallBack callBack);
}
