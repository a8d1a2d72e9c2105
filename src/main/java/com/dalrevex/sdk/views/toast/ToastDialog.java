/*
 * Toast-like dialog that shows one text line on a drawable background and closes itself after a
 * set time. showMsg sets the text and shows. Each show() first schedules a dismiss on a new
 * java.util.Timer after showTime milliseconds (default 1000), then displays the dialog.
 */
package com.dalrevex.sdk.views.toast;

import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.views.DefaultDialog;

import java.util.Timer;
import java.util.TimerTask;

public class ToastDialog extends DefaultDialog {
    private final TextView tips;
    public static final int DIALOG_SHOW_TIME_SHORT = 1000;
    public static final int DIALOG_SHOW_TIME_LONG = 3000;
    private int showTime = DIALOG_SHOW_TIME_SHORT;
    private Timer timer;

    public ToastDialog(@NonNull Context context) {
        // The style and background drawable are looked up by name through Resource.
        super(context, Resource.getStyle(context, "UnionToastDialog"));
        try {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("ToastDialog", "beforeInitView", "requestFeature error", e);
        }
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        tips = new TextView(context);
        tips.setBackgroundResource(Resource.getDrawable(context, "union_text_toast_bg"));
        // The 20 padding on each side is raw pixels, not dp.
        tips.setPadding(20, 20, 20, 20);
        setContentView(tips);
        setCancelable(true);
    }

    public void showMsg(String msg) {
        tips.setText(msg);
        show();
    }

    @Override
    public void show() {
        // The dismiss runs on the Timer's own background thread. An earlier pending timer is
        // cancelled, so only the latest show's dismiss runs.
        dismissDialog();
        super.show();
    }

    private void dismissDialog() {
        if (timer != null) {
            timer.cancel();
        }
        final Timer current = new Timer();
        timer = current;
        current.schedule(new TimerTask() {
            @Override
            public void run() {
                dismiss();
                current.cancel();
            }
        }, getShowTime());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
    }

    private int getShowTime() {
        return showTime;
    }

    /**
     * In milliseconds, for example DIALOG_SHOW_TIME_LONG = 3000. It only affects shows started
     * after this call.
     */
    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }
}
