/*
 * Callbacks of CountDownTimerSupport; onCancel runs on the thread that calls stop.
 */
package com.dalrevex.sdk.event.countdowntimer;

public interface OnCountDownTimerListener {

    void onTick(long millisUntilFinished);

    void onFinish();

    void onCancel();
}
