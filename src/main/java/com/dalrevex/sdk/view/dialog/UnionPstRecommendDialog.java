/*
 * Shows a text and two buttons; each button dismisses the dialog and then runs its optional
 * Action. The fluent setters store the content and actions in fields. setContent also writes
 * straight to the text view when it already exists, and initData copies the stored content on
 * creation, so the text appears whether it was set before or after show. Outside touches do not
 * close the dialog, but back does, and then neither action runs.
 */
package com.dalrevex.sdk.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.UnionPay;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.functions.Action;
import com.dalrevex.sdk.views.dialog.BaseDialog;

/**
 * Lets the user choose between Google Play (left) and another payment channel (right). Content
 * and actions may be set after show(), and again each time the dialog is reused.
 */
public class UnionPstRecommendDialog extends BaseDialog {
    private TextView tvContent;
    private Button btnLeft, btnRight;
    /**
     * Kept so that initData can apply text set before the views existed.
     */
    private String content;
    /**
     * Either one may be null; run then does nothing for that button.
     */
    private Action leftAction, rightAction;

    public UnionPstRecommendDialog(Activity activity, UnionPay unionPay) {
        super(activity);
    }

    @Override
    protected void beforeInitView() {
        try {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("UnionPstRecommendDialog", "beforeInitView", "requestFeature error", e);
        }
        setContentView(Resource.getLayout(context, "union_dialog_pst_recommend"));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        tvContent = findViewById(Resource.getId(context, "tv_content"));
        btnLeft = findViewById(Resource.getId(context, "btn_cancel"));
        btnRight = findViewById(Resource.getId(context, "btn_confirm"));
    }

    @Override
    protected void initListener() {
        setCanceledOnTouchOutside(false);
        btnLeft.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog closes before the action runs, and it closes even when the action is
                // null or throws.
                dismiss();
                run(leftAction);
            }
        });
        btnRight.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                run(rightAction);
            }
        });
    }

    @Override
    protected void initData() {
        tvContent.setText(content);
    }

    public UnionPstRecommendDialog setContent(String confirmUi) {
        this.content = confirmUi;
        // tvContent stays null until onCreate has run initView, so before show only the field is
        // set and initData applies it later.
        if (tvContent != null) {
            tvContent.setText(confirmUi);
        }
        return this;
    }

    /**
     * Actions are read at click time, so one can be replaced while the dialog is showing.
     */
    public UnionPstRecommendDialog setLeftAction(Action action) {
        this.leftAction = action;
        return this;
    }

    public UnionPstRecommendDialog setRightAction(Action action) {
        this.rightAction = action;
        return this;
    }

    private void run(Action action) {
        if (action == null) {
            return;
        }
        // If the action throws, the error is logged instead of escaping the click handler.
        try {
            action.run();
        } catch (Throwable e) {
            Logger.print("UnionPstRecommendDialog", "action", e);
        }
    }

    @Override
    public boolean isHideNavigation() {
        return true;
    }
}
