/*
 * Shows a one-button notice after a payment; when the user confirms, it closes and completes the
 * dispatcher held by Pst. Back and outside touches are both disabled, so confirming is the only
 * way this dialog reports.
 */
package com.dalrevex.sdk.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.pst.Pst;
import com.dalrevex.sdk.views.dialog.BaseDialog;

/**
 * Shown after a payment in a custom tab: once the user confirms, the purchase dispatcher is
 * completed, as it is directly for other games.
 */
public class UnionPstResultDialog extends BaseDialog {
    private Button btnConfirm;

    public UnionPstResultDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void beforeInitView() {
        try {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("UnionPstResultDialog", "beforeInitView", "requestFeature error", e);
        }
        setContentView(Resource.getLayout(context, "union_dialog_pst_result"));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        // The shared layout includes a cancel button, which is hidden here so that confirm is the
        // only choice.
        findViewById(Resource.getId(context, "btn_cancel")).setVisibility(View.GONE);
        btnConfirm = findViewById(Resource.getId(context, "btn_confirm"));
    }

    @Override
    protected void initListener() {
        setCanceledOnTouchOutside(false);
        // Without this, back could close the dialog and this dialog would never complete Pst's
        // dispatcher.
        setCancelable(false);
        btnConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                // The dispatcher is fetched from Pst at click time, not when the dialog is built.
                DispatcherManager.getInstance().onComplete(Pst.getDispatcher());
            }
        });
    }

    /**
     * Nothing to fill: the layout's own text is shown.
     */
    @Override
    protected void initData() {
    }

    @Override
    public boolean isHideNavigation() {
        return true;
    }
}
