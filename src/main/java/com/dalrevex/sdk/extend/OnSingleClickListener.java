/*
 * Forwards a click to onSingleClick only if at least the interval (500 ms by default, or the
 * constructor's value) has passed since the previous click. Suppressed clicks still reset the
 * timer, so steady rapid tapping stays suppressed.
 */
package com.dalrevex.sdk.extend;

import android.util.Log;
import android.view.View;

/**
 * Prevent multiple clicks on a button within a short time
 */

public abstract class OnSingleClickListener implements View.OnClickListener {

    private long lastPressTime;

    private long DOUBLE_PRESS_INTERVAL = 500;

    public OnSingleClickListener(){

    }

    public OnSingleClickListener(long time){
        DOUBLE_PRESS_INTERVAL = time;
    }

    @Override
    public void onClick(View v) {
        long pressTime = System.currentTimeMillis();
        if (pressTime - lastPressTime >= DOUBLE_PRESS_INTERVAL) {
            onSingleClick(v);
        }else{
            Log.d("onSingleClick","double click");
        }
        lastPressTime = pressTime;
    }

    public abstract void onSingleClick(View view);

}
