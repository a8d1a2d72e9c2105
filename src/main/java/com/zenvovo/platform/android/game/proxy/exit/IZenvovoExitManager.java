/*
 * The exit flow behind ZenvovoGameSdkProxy's Exit and GetExitUI; results go to
 * IZenvovoExitCallBack.
 */
package com.zenvovo.platform.android.game.proxy.exit;

import android.app.Activity;

public interface IZenvovoExitManager {
    void exit(Activity activity, IZenvovoExitCallBack callBack);

    int GetExitUI(Activity activity);
}
