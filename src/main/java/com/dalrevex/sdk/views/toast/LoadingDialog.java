/*
 * Full-width, untitled dialog with a transparent background that shows a loading layout with an
 * optional message line. Its overrides of BaseDialog's hooks set up the window and layout, look up
 * the tip TextView, and make the dialog non-cancelable. showTips then animates changes to the tip.
 * tips stays null until initView has run, so showTips depends on that.
 */
package com.dalrevex.sdk.views.toast;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.views.dialog.BaseDialog;

public class LoadingDialog extends BaseDialog {
    private TextView tips;

    public LoadingDialog(@NonNull Activity activity) {
        super(activity);
    }

    public LoadingDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    @Override
    protected void beforeInitView() {
        Logger.print("LoadingDialog", "beforeInitView");
        try {
            // requestFeature throws once content has been added to the window. The error is logged
            // and setup continues.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("SwitchAccountDialog", "beforeInitView", "requestFeature error", e);
        }
        // The layout and view id are looked up by name through Resource, using the context held by
        // BaseDialog.
        setContentView(Resource.getLayout(context, "union_loading"));
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The window fills the screen width and wraps its content height.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        Logger.print("LoadingDialog", "initView");
        tips = (TextView) findViewById(Resource.getId(context, "union_loading_txt"));
    }

    @Override
    protected void initListener() {
        Logger.print("LoadingDialog", "initListener");
        // The dialog starts non-cancelable; ViewManager turns cancel on after 5 seconds.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // The listener is empty, so a cancel just closes the dialog with no extra action.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    @Override
    protected void initData() {
        Logger.print("LoadingDialog", "initData");
    }

    public void showTips(String msg) {
        if (tips.getParent() instanceof ViewGroup) {
            // A 100 ms AutoTransition animates the tip showing, hiding or changing size.
            TransitionManager.beginDelayedTransition((ViewGroup) tips.getParent(), new AutoTransition().setDuration(100));
        }
        // A null or empty message hides the tip and keeps its previous text.
        tips.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(msg)) {
            tips.setText(msg);
        }
    }

    /**
     * Unlike the String variant, this one never changes visibility, uses the default transition
     * duration and also calls show().
     */
    public void showTips(int res) {
        if (tips.getParent() instanceof ViewGroup) {
            TransitionManager.beginDelayedTransition((ViewGroup) tips.getParent());
        }
        tips.setText(res);
        show();
    }

    @Override
    public boolean isHideNavigation() {
        return true;
    }
}
