/*
 * Adds a draggable label to the foreground activity's content view, placed at the start edge and
 * centred vertically, and keeps at most one label through the shared view field. Dragging changes
 * only the view's translation, so its layout position stays the same and only the drawn offset
 * moves.
 */
package com.dalrevex.sdk.feature;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.common.utils.Screen;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

/**
 * A small "SANDBOX" label that can be dragged around, shown on the current activity while the
 * SDK runs against a sandbox environment.
 */
public class SandboxFloatDragView {
    private static SandboxFloatDragView instance;
    private TextView view;

    public static synchronized SandboxFloatDragView get() {
        if (instance == null) {
            instance = new SandboxFloatDragView();
        }
        return instance;
    }

    /**
     * Works on views directly, so it must run on the UI thread; any earlier label is removed
     * before the new one is built.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void add() {
        Activity activity = AppLifecycleMonitor.getInstance().getActivity();
        if (activity == null) {
            Logger.print("SandboxFloatDragView", "add", "no activity");
            return;
        }
        remove();
        view = new TextView(activity);
        view.setText("SANDBOX");
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xCCD61C36);
        int padding = Screen.dip2px(activity, 6);
        view.setPadding(padding, padding, padding, padding);
        view.setOnTouchListener(new View.OnTouchListener() {
            private float lastX, lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw screen coordinates are used because coordinates relative to the view shift
                // as the label itself moves; a drag from (100, 200) to (130, 190) adds 30 to the x
                // translation and subtracts 10 from y.
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    v.setTranslationX(v.getTranslationX() + event.getRawX() - lastX);
                    v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
                }
                // Stored for every action, so ACTION_DOWN sets the starting point and each move is
                // measured from the one before it.
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Consuming every event keeps the following move events coming to this view.
                return true;
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void remove() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
