/*
 * The payment manager contract; ZenvovoGameSdkProxy.Pay uses the three-argument pay and hands it
 * the callback stored at Init.
 */
package com.zenvovo.platform.android.game.proxy.pay;

import android.app.Activity;
import android.content.Context;

public interface IZenvovoChargerManager {
    ZenvovoPayParams GetPayParams();

    void pay(Context context, ZenvovoPayParams params);

    void pay(Activity activity, ZenvovoPayParams params, IZenvovoPayCallBack callBack);
}
