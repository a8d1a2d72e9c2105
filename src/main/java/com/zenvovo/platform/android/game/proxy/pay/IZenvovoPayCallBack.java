/*
 * Payment outcomes for the game; ZenvovoGameSdkProxy stores one at Init and passes it with each
 * Pay.
 */
package com.zenvovo.platform.android.game.proxy.pay;

public interface IZenvovoPayCallBack {
    void onSuccess(String orderId, String billNo, String extras);

    void onFail(String msg);

    void onCancel(String msg);

    void onClosePayPage(String orderId, String billNo, String extras);
}
