/*
 * Shows the conditions for deleting the account in a non-cancellable dialog whose confirm button
 * works only while the agreement box is ticked. Its texts come from the UI configuration, and the
 * regret time from the bundle is put into the conditions. Confirming opens the cancellation dialog
 * in its confirm mode with the same bundle and closes this one; cancelling just closes it.
 */
package com.dalrevex.sdk.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.UnionLoginUIContent;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.storage.UIDataStorage;
import com.dalrevex.sdk.views.dialog.BaseDialog;

/**
 * The conditions of deleting the account; once the user ticks that they accept them, continuing
 * opens the confirm page of the cancellation dialog with the same bundle.
 */
public class AccountCancellationConditionsDialog extends BaseDialog {
    private TextView tvTitle, tvContent;
    private CheckBox cbAgree;
    private Button btnCancel, btnConfirm;
    private final Bundle bundle;

    public AccountCancellationConditionsDialog(Activity activity, Bundle bundle) {
        super(activity);
        this.bundle = bundle;
    }

    @Override
    protected void beforeInitView() {
        // requestFeature must come before any content is set and throws once content exists; the
        // failure is only logged, so the dialog still opens.
        try {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("AccountCancellationConditionsDialog", "beforeInitView", "requestFeature error", e);
        }
        setContentView(Resource.getLayout(context, "union_dialog_account_cancellation_conditions"));
        // The transparent window background lets the layout's own shape show, and the layout makes
        // the dialog as wide as the screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(Resource.getId(context, "tv_title"));
        tvContent = findViewById(Resource.getId(context, "tv_content"));
        cbAgree = findViewById(Resource.getId(context, "cb_agree"));
        btnCancel = findViewById(Resource.getId(context, "btn_cancel"));
        btnConfirm = findViewById(Resource.getId(context, "btn_confirm"));
    }

    @Override
    protected void initListener() {
        // Neither outside touches nor the back key close the dialog, so the two buttons are the
        // only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unticking disables confirm again, so the user cannot continue without accepting
                // the conditions.
                btnConfirm.setEnabled(isChecked);
            }
        });
        btnCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        btnConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The next dialog is shown before this one is dismissed, and the bundle is passed
                // on to it as is.
                new AccountCancellationDialog(activityWeak.get(), "confirm", bundle).show();
                dismiss();
            }
        });
    }

    @Override
    protected void initData() {
        // Confirm starts disabled, because the box starts unticked and the listener enables the
        // button only when the box changes.
        btnConfirm.setEnabled(false);
        UnionLoginUIContent content = UIDataStorage.getCfg().content;
        tvTitle.setText(content.logoffAgreementHeadline);
        // {n1} in the conditions is the regret time in days, as in the success texts
        String conditions = content.logoffAgreementContent == null ? "" : content.logoffAgreementContent;
        // The conditions text has already been turned from null into an empty string. A missing
        // bundle or key gives 0; with regretTime 7, "keep for {n1} days" reads "keep for 7 days".
        tvContent.setText(conditions.replace("{n1}", (bundle == null ? 0 : bundle.getInt("regretTime")) + ""));
        cbAgree.setText(content.logoffAgreementCheck);
        btnCancel.setText(content.logoffDismiss);
        btnConfirm.setText(content.logoffConform);
    }

    @Override
    public boolean isHideNavigation() {
        return true;
    }
}
