/*
 * Asks the user to accept the privacy policy and the terms of service, offering both documents as
 * links that open in the SDK's web view dialog. The link targets are read from ConfigStorage's
 * config at tap time. The link labels are read from UIDataStorage once, when initData runs.
 * Neither back nor an outside touch closes the dialog, so the dispatcher hears only from the two
 * buttons. Each button dismisses the dialog first and then reports success with "disagree" or
 * "agree".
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
import com.dalrevex.sdk.bean.UnionConfig;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.storage.ConfigStorage;
import com.dalrevex.sdk.storage.UIDataStorage;
import com.dalrevex.sdk.views.dialog.BaseDialog;
import com.dalrevex.sdk.webview.WebViewDialogManager;

/**
 * Shows the privacy policy and terms links and answers the dispatcher with the user's choice:
 * "agree" or "disagree".
 */
public class UnionPrivacyPolicyDialog extends BaseDialog {
    private TextView tvPrivacyPolicy, tvUserAgreement;
    private Button btnCancel, btnConfirm;
    /**
     * Answered by whichever button is pressed first; both buttons report a success and carry the
     * choice as the result data.
     */
    private final Dispatcher<String> dispatcher;

    public UnionPrivacyPolicyDialog(Activity activity, Dispatcher<String> dispatcher) {
        super(activity);
        this.dispatcher = dispatcher;
    }

    @Override
    protected void beforeInitView() {
        try {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("UnionPrivacyPolicyDialog", "beforeInitView", "requestFeature error", e);
        }
        setContentView(Resource.getLayout(context, "union_dialog_privacy_policy"));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        tvPrivacyPolicy = findViewById(Resource.getId(context, "tv_privacy_policy"));
        tvUserAgreement = findViewById(Resource.getId(context, "tv_user_agreement"));
        btnCancel = findViewById(Resource.getId(context, "btn_cancel"));
        btnConfirm = findViewById(Resource.getId(context, "btn_confirm"));
    }

    @Override
    protected void initListener() {
        setCanceledOnTouchOutside(false);
        // setCancelable(false) also blocks back, so the dialog cannot close without giving the
        // dispatcher an answer.
        setCancelable(false);
        tvPrivacyPolicy.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The config is read on each tap rather than stored, so one loaded after the
                // dialog opened is used; with no config the tap does nothing.
                UnionConfig cfg = ConfigStorage.getInstance().getCfg();
                if (cfg != null) {
                    WebViewDialogManager.getInstance().openUrl(activityWeak.get(), cfg.getPrivacyAgreementUrl());
                }
            }
        });
        tvUserAgreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                UnionConfig cfg = ConfigStorage.getInstance().getCfg();
                if (cfg != null) {
                    WebViewDialogManager.getInstance().openUrl(activityWeak.get(), cfg.getTeamOfServiceUrl());
                }
            }
        });
        btnCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The dialog closes before the dispatcher hears the choice.
                dismiss();
                // Disagree is still reported through onSuccess: a refusal is a normal result here,
                // not a failure.
                DispatcherManager.getInstance().onSuccess(dispatcher, "success", "disagree");
            }
        });
        btnConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                DispatcherManager.getInstance().onSuccess(dispatcher, "success", "agree");
            }
        });
    }

    @Override
    protected void initData() {
        // The link labels follow the login UI texts of the game language when they are loaded
        if (UIDataStorage.getCfg() != null && UIDataStorage.getCfg().content != null) {
            // Each label is replaced only when its text is non-null, so a missing text leaves the
            // layout's default label.
            if (UIDataStorage.getCfg().content.unionUIPrivacyPolicy != null) {
                tvPrivacyPolicy.setText(UIDataStorage.getCfg().content.unionUIPrivacyPolicy);
            }
            if (UIDataStorage.getCfg().content.unionUITeamOfService != null) {
                tvUserAgreement.setText(UIDataStorage.getCfg().content.unionUITeamOfService);
            }
        }
    }

    @Override
    public boolean isHideNavigation() {
        // Makes BaseDialog.show hide the navigation bar after showing; the full-screen flag also
        // applies, because isFullScreen keeps its default of true.
        return true;
    }
}
