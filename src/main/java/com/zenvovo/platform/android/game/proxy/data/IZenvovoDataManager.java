/*
 * Receives a data report of one ZenvovoDataTypes kind, with its string parameters.
 */
package com.zenvovo.platform.android.game.proxy.data;

import android.app.Activity;

public interface IZenvovoDataManager {
    void setDatas(Activity activity, ZenvovoDataTypes type, ParamsContainer params);
}
