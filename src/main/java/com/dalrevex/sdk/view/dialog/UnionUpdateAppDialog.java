/*
 * Prompts the user to update the app from the store, and version.updateType, through isForced,
 * decides how the prompt behaves. For a forced update, the cancel button is hidden, the content
 * text is replaced and back is disabled. Confirming then opens the store but leaves the prompt up.
 * Otherwise, cancel and back close the prompt, and confirming opens the store and then closes it.
 * openStore tries the store app's link first and falls back to the store's web page.
 */
package com.dalrevex.sdk.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.bean.UnionVersion;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.views.dialog.BaseDialog;

/**
 * Update prompt: updateType 1 offers the update, 2 forces it (no way to close the prompt).
 * Updating opens the app's store page.
 */
public class UnionUpdateAppDialog extends BaseDialog {
    private TextView tvContent;
    private Button btnCancel, btnConfirm;
    /**
     * Must not be null: isForced reads updateType from it in both initListener and initData.
     */
    private final UnionVersion version;

    public UnionUpdateAppDialog(Activity activity, UnionVersion version) {
        super(activity);
        this.version = version;
    }

    @Override
    protected void beforeInitView() {
        try {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("UnionUpdateAppDialog", "beforeInitView", "requestFeature error", e);
        }
        setContentView(Resource.getLayout(context, "union_dialog_update_app"));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        tvContent = findViewById(Resource.getId(context, "tv_content"));
        btnCancel = findViewById(Resource.getId(context, "btn_cancel"));
        btnConfirm = findViewById(Resource.getId(context, "btn_confirm"));
    }

    @Override
    protected void initListener() {
        setCanceledOnTouchOutside(false);
        // Back closes the prompt only when the update is not forced.
        setCancelable(!isForced());
        btnCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        btnConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openStore();
                // A forced update keeps the prompt up until the game is updated
                if (!isForced()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Any updateType other than 2, such as 1, keeps the cancel button and the layout's text.
        if (isForced()) {
            btnCancel.setVisibility(View.GONE);
            tvContent.setText(Resource.getStringValue(context, "union_web_update_forced"));
        }
    }

    private boolean isForced() {
        return version.updateType == 2;
    }

    private void openStore() {
        // The store page is the one for this app's own package, as reported by the context.
        String packageName = context.getPackageName();
        try {
            // If no app handles the market: link, startActivity throws and the https page is tried
            // instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (Exception e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (Exception e1) {
                Logger.print("UnionUpdateAppDialog", "openStore", e1);
            }
        }
    }

    @Override
    public boolean isHideNavigation() {
        return true;
    }
}
