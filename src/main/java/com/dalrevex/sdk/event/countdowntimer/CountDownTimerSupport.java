/*
 * Counts down on a main-looper Handler by reposting a single Runnable that works out the time left
 * from a fixed deadline instead of counting ticks, so delayed posts do not add up over the run.
 * onTick and onFinish run on the main thread, while onCancel runs on whichever thread calls stop.
 */
package com.dalrevex.sdk.event.countdowntimer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down that ticks on the main looper, so it can be built and started on any thread.
 */
public class CountDownTimerSupport {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long millisInFuture;
    private final long interval;
    /**
     * Deadline on the elapsedRealtime clock, which keeps counting through deep sleep and ignores
     * changes to the wall clock.
     */
    private volatile long stopAt;
    private volatile boolean running;
    private OnCountDownTimerListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopAt - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(left);
            }
            // The last wait is cut to the time left: with interval 1000 and 2500 ms to go, ticks
            // report 1500 and then 500, and the next post, after 500 ms, calls onFinish.
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public CountDownTimerSupport(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Removing any pending tick first lets start be called again as a restart without two
        // ticks running side by side.
        handler.removeCallbacks(tick);
        stopAt = SystemClock.elapsedRealtime() + millisInFuture;
        running = true;
        handler.postDelayed(tick, Math.min(interval, millisInFuture));
    }

    // Stops without telling the listener, ready for the next start
    public void reset() {
        handler.removeCallbacks(tick);
        running = false;
    }

    public void stop() {
        handler.removeCallbacks(tick);
        // onCancel fires only while a count is running, so calling stop after the finish, or
        // twice, tells the listener nothing.
        if (running) {
            running = false;
            if (listener != null) {
                listener.onCancel();
            }
        }
    }
}
