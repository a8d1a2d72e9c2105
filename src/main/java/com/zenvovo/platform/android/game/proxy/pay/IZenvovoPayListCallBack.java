/*
 * The product list result: GetPayList gives a JSON map of SKUs or a JSON error with code and msg.
 */
package com.zenvovo.platform.android.game.proxy.pay;

public interface IZenvovoPayListCallBack {
    void onSuccess(String result);

    void onFail(String result);
}
