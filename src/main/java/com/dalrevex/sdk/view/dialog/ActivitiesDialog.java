/*
 * Shows one promotion popup. The image fills the dialog, the close button dismisses it, and
 * tapping the image opens the popup's link in the web view dialog. Loading the data also writes
 * the current time to the file cache under a key built from user, role and popup id.
 */
package com.dalrevex.sdk.view.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.bean.UnionConstants;
import com.dalrevex.sdk.bean.UnionPopupContent;
import com.dalrevex.sdk.bean.UnionRole;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.storage.UIDataStorage;
import com.dalrevex.sdk.views.dialog.BaseDialog;
import com.dalrevex.sdk.webview.WebViewDialogManager;

/**
 * A promotion popup showing the content's image; a tap opens its link. Showing it records the
 * time under the key FeatureLaunch reads to show each popup at most once a week.
 */
public class ActivitiesDialog extends BaseDialog {
    private ImageView ivContent;
    private final UnionPopupContent content;
    private final UnionRole role;

    public ActivitiesDialog(Activity activity, UnionPopupContent content, UnionRole role) {
        super(activity);
        this.content = content;
        this.role = role;
    }

    @Override
    protected void beforeInitView() {
        try {
            // requestFeature has to come before setContentView; any exception is logged and the
            // dialog carries on.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("ActivitiesDialog", "beforeInitView", "requestFeature error", e);
        }
        setContentView(Resource.getLayout(context, "union_dialog_activities"));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        ivContent = findViewById(Resource.getId(context, "iv_content"));
    }

    @Override
    protected void initListener() {
        // Outside touches are ignored, but the dialog stays cancelable by default, so the back key
        // still closes it.
        setCanceledOnTouchOutside(false);
        findViewById(Resource.getId(context, "ib_close")).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        ivContent.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With no link a tap does nothing and the popup stays open.
                if (!TextUtils.isEmpty(content.jumpLinkUrl)) {
                    WebViewDialogManager.getInstance().openUrl(activityWeak.get(), content.jumpLinkUrl);
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Glide is bound to the application context rather than this dialog's activity;
        // UIDataStorage.option supplies the request options.
        Glide.with(context.getApplicationContext()).load(content.url).apply(UIDataStorage.option).into(ivContent);
        // The parts are joined with no separator, so the key is the prefix followed directly by
        // the user id, role id and popup id.
        String key = UnionConstants.CACHE_KEY_ACTIVITIES + AuthManager.currentLoginUser(context).getUserId() + role.getRoleId() + content.id;
        // The value is in epoch milliseconds and is written each time initData runs, whether or
        // not the image loads or is tapped.
        Cache.getInstance().getFileCache(context).writeLong(key, System.currentTimeMillis());
    }

    @Override
    public boolean isHideNavigation() {
        return true;
    }
}
