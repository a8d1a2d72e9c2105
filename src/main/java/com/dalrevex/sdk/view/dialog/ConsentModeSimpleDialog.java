/*
 * Shows a single consent page whose texts and link targets come from the UnionConsentData it is
 * given, and turns a tap on agree or disagree into one status applied to every setting item.
 * BaseDialog runs beforeInitView, initView, initListener and initData in that order, so the views
 * exist before listeners and texts are set on them. postSetting passes the item list to the
 * Firebase plugin, and to the AppsFlyer plugin when afDataReturnStatus is 2. It then passes the
 * same list to the caller's consumer inside a ConsentModeRequest and dismisses the dialog. setData
 * can replace the data after creation and refresh the texts.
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
import com.dalrevex.sdk.base.plugin.PluginAppsFlyer;
import com.dalrevex.sdk.base.plugin.PluginFirebase;
import com.dalrevex.sdk.bean.UnionConsentData;
import com.dalrevex.sdk.bean.UnionContentSettingItemInfo;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.functions.Consumer;
import com.dalrevex.sdk.http.request.ConsentModeItemRequest;
import com.dalrevex.sdk.http.request.ConsentModeRequest;
import com.dalrevex.sdk.views.dialog.BaseDialog;
import com.dalrevex.sdk.webview.WebViewDialogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The one-page consent dialog (pop type 1): agree or disagree applies to every setting item,
 * without the options page of ConsentModeDialog; the choice is sent as in ConsentModeDialog.
 */
public class ConsentModeSimpleDialog extends BaseDialog {
    private TextView tvTitle, tvContent, tvPrivacyPolicy, tvUserAgreement;
    private Button btnDisagree, btnAgree;
    /**
     * Not final, because setData replaces it; the link listeners and postSetting read the current
     * value at click time.
     */
    private UnionConsentData data;
    /**
     * May be null; postSetting then still reports to the plugins and closes the dialog.
     */
    private final Consumer<ConsentModeRequest> action;

    public ConsentModeSimpleDialog(Activity activity, UnionConsentData data, Consumer<ConsentModeRequest> consumer) {
        super(activity);
        this.data = data;
        this.action = consumer;
    }

    @Override
    protected void beforeInitView() {
        try {
            // requestFeature has to come before setContentView; if it throws, the error is logged
            // and the layout is still set.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("ConsentModeSimpleDialog", "beforeInitView", "requestFeature error", e);
        }
        setContentView(Resource.getLayout(context, "union_consent_mode_simple"));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Applied after setContentView: the window takes the full width and the height of its
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(Resource.getId(context, "tv_title"));
        tvContent = findViewById(Resource.getId(context, "tv_content"));
        tvPrivacyPolicy = findViewById(Resource.getId(context, "tv_privacy_policy"));
        tvUserAgreement = findViewById(Resource.getId(context, "tv_user_agreement"));
        // In this layout the left button (btn_cancel) is disagree and the right button
        // (btn_confirm) is agree.
        btnDisagree = findViewById(Resource.getId(context, "btn_cancel"));
        btnAgree = findViewById(Resource.getId(context, "btn_confirm"));
    }

    @Override
    protected void initListener() {
        // Back is also disabled below, so within this class the only path to dismiss is the two
        // buttons through postSetting.
        setCanceledOnTouchOutside(false);
        btnDisagree.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                postSetting(1);
            }
        });
        btnAgree.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                postSetting(2);
            }
        });
        tvPrivacyPolicy.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Every level of the consent data may be null, so the whole chain is checked; if
                // any level is missing, the tap does nothing.
                if (data != null && data.contentInfo != null && data.contentInfo.contentIndex != null && data.contentInfo.contentIndex.privacyTermsItem != null) {
                    // activityWeak holds the constructor's activity weakly; the web view manager
                    // receives whatever get() returns at tap time.
                    WebViewDialogManager.getInstance().openUrl(activityWeak.get(), data.contentInfo.contentIndex.privacyTermsItem.privacyUrl);
                }
            }
        });
        tvUserAgreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (data != null && data.contentInfo != null && data.contentInfo.contentIndex != null && data.contentInfo.contentIndex.privacyTermsItem != null) {
                    WebViewDialogManager.getInstance().openUrl(activityWeak.get(), data.contentInfo.contentIndex.privacyTermsItem.termsUrl);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Without contentIndex, every view keeps the text it got from the layout.
        if (data == null || data.contentInfo == null || data.contentInfo.contentIndex == null) {
            return;
        }
        tvTitle.setText(data.contentInfo.contentIndex.title);
        tvContent.setText(data.contentInfo.contentIndex.content);
        // The button and link labels change only when indexButton exists; otherwise the layout's
        // labels stay.
        if (data.contentInfo.contentIndex.indexButton != null) {
            btnDisagree.setText(data.contentInfo.contentIndex.indexButton.leftButton);
            btnAgree.setText(data.contentInfo.contentIndex.indexButton.rightButton);
            tvPrivacyPolicy.setText(data.contentInfo.contentIndex.indexButton.privacyUrlButton);
            tvUserAgreement.setText(data.contentInfo.contentIndex.indexButton.termsUrlButton);
        }
    }

    public void setData(UnionConsentData data) {
        // initData writes to views found in initView, so this must be called only after the dialog
        // has been created by show.
        this.data = data;
        initData();
    }

    // status 1 (disagree) or 2 (agree) for every setting item
    private void postSetting(int status) {
        // The list is built even when the setting list is missing, so an empty list still reaches
        // the plugins and the consumer. For example, item types a and b with agree give (a, 2) and
        // (b, 2).
        List<ConsentModeItemRequest> listData = new ArrayList<>();
        if (data.contentInfo != null && data.contentInfo.contentSetting != null && data.contentInfo.contentSetting.contentSettingList != null) {
            for (UnionContentSettingItemInfo info : data.contentInfo.contentSetting.contentSettingList) {
                listData.add(new ConsentModeItemRequest(info.type, status));
            }
        }
        PluginFirebase.getInstance().setConsent(getContext(), listData);
        // Firebase receives the choice on every click; AppsFlyer receives it only when
        // afDataReturnStatus is 2.
        if (data.afDataReturnStatus == 2) {
            PluginAppsFlyer.getInstance().startGDPRUser(activityWeak.get(), listData);
        }
        ConsentModeRequest request = new ConsentModeRequest();
        // The items are sent as one JSON string in settingList, not as objects.
        request.settingList = GsonUtils.toJson(listData);
        // When updatePage is true the request is tagged "customer"; when it is false it is tagged
        // "index".
        request.tag = data.updatePage ? "customer" : "index";
        if (action != null) {
            // If the consumer throws, the error is logged, so dismiss below still runs.
            try {
                action.accept(request);
            } catch (Throwable e) {
                Logger.print("ConsentModeSimpleDialog - postSetting", e);
            }
        }
        dismiss();
    }

    // Back does not close the dialog without a consent choice
    @Override
    public void onBackPressed() {

    }

    /**
     * Returning false keeps BaseDialog.show from setting the full-screen window flag for this
     * dialog.
     */
    @Override
    public boolean isFullScreen() {
        return false;
    }
}
