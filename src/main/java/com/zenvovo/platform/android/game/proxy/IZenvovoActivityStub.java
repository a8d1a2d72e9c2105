/*
 * Lists the activity lifecycle and result callbacks a host activity forwards to the SDK. It adds
 * applicationInit, which takes the game's init, session and pay callbacks, and a named-function
 * call.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;

/**
 * Lifecycle contract between the host activity and the SDK.
 */
public interface IZenvovoActivityStub {
    /**
     * Takes the same three callbacks that ZenvovoGameSdkProxy.Init passes to the stub.
     */
    void applicationInit(Activity activity, IZenvovoInitCallBack callBack, IZenvovoSessionCallBack sessionCallBack, IZenvovoPayCallBack payCallback);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onSaveInstanceState(Bundle outState);

    /**
     * An entry point by name, in the same style as ZenvovoGameSdkProxy.callFunction.
     */
    Object callFunction(Activity activity, String name, Object... params);
}
