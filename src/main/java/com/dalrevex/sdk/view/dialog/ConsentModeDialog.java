/*
 * A full-window consent dialog with two pages in one layout. The first page offers agree,
 * disagree, option management and policy links, and the second lists per-item consent settings in
 * a RecyclerView. The UnionConsentData fills both pages. Its updatePage flag decides which page
 * opens and how the back arrow and buttons behave. Every choice ends in postSetting: it builds one
 * status per setting item, pushes the list to the Firebase plugin and, under a condition, to the
 * AppsFlyer plugin, wraps it as JSON in a ConsentModeRequest for the caller's consumer, and
 * dismisses.
 */
package com.dalrevex.sdk.view.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.base.plugin.PluginAppsFlyer;
import com.dalrevex.sdk.base.plugin.PluginFirebase;
import com.dalrevex.sdk.bean.ItemData;
import com.dalrevex.sdk.bean.UnionConsentData;
import com.dalrevex.sdk.bean.UnionContentSettingItemInfo;
import com.dalrevex.sdk.common.utils.GsonUtils;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.common.utils.Screen;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.functions.BiConsumer;
import com.dalrevex.sdk.functions.Consumer;
import com.dalrevex.sdk.http.request.ConsentModeItemRequest;
import com.dalrevex.sdk.http.request.ConsentModeRequest;
import com.dalrevex.sdk.view.adapter.ConsentModeAdapter;
import com.dalrevex.sdk.view.widget.CustomLinearLayoutManager;
import com.dalrevex.sdk.view.widget.DividerLinearDecoration;
import com.dalrevex.sdk.views.dialog.BaseDialog;
import com.dalrevex.sdk.webview.WebViewDialogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName : ConsentModeDialog
 */
public class ConsentModeDialog extends BaseDialog {
    private ConstraintLayout clyFirstContainer;
    private ConstraintLayout clySecondContainer;
    private TextView tvTitle;
    private TextView tvPersonDesc;
    private TextView tvStorageDesc;
    private TextView tvDescribe;
    private Button btnDisagree;
    private Button btnAgree;
    private TextView tvOptionsManagement;
    private TextView tvPrivacyPolicy;
    private TextView tvUserAgreement;
    // -------------------------second content----------------------
    private ImageView ivBack;
    private TextView tvSecondTitle;
    private TextView tvOptionTitle;
    private TextView tvOptionDescribe;
    private TextView tvOptionAuthorize;
    private RecyclerView rvContent;
    private Button btnSelectAll;
    private Button btnSelected;
    private ConsentModeAdapter adapter;
    /**
     * This object is read by both initData and postSetting. setData can replace it after the
     * dialog is shown.
     */
    private UnionConsentData data;
    /**
     * It receives the finished request. Exceptions it throws are logged, not propagated.
     */
    private Consumer<ConsentModeRequest> action;

    public ConsentModeDialog(Activity activity, UnionConsentData data, Consumer<ConsentModeRequest> consumer) {
        super(activity);
        this.data = data;
        this.action = consumer;
    }

    @Override
    public void beforeInitView() {
        try {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("ConsentModeDialog", "beforeInitView", "requestFeature error", e);
        }
        setContentView(Resource.getLayout(context, "union_consent_mode"));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Unlike a wrap-height dialog, this window fills the screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initView() {
        Logger.print("ConsentModeDialog - initView", data);
        clyFirstContainer = findViewById(Resource.getId(getContext(), "cly_first_container"));
        clySecondContainer = findViewById(Resource.getId(getContext(), "cly_second_container"));
        tvTitle = findViewById(Resource.getId(getContext(), "tv_title"));
        tvPersonDesc = findViewById(Resource.getId(getContext(), "tv_person_desc"));
        tvStorageDesc = findViewById(Resource.getId(getContext(), "tv_storage_desc"));
        tvDescribe = findViewById(Resource.getId(getContext(), "tv_describe"));
        btnDisagree = findViewById(Resource.getId(getContext(), "btn_disagree"));
        btnAgree = findViewById(Resource.getId(getContext(), "btn_agree"));
        tvOptionsManagement = findViewById(Resource.getId(getContext(), "tv_options_management"));
        tvPrivacyPolicy = findViewById(Resource.getId(getContext(), "tv_privacy_policy"));
        tvUserAgreement = findViewById(Resource.getId(getContext(), "tv_user_agreement"));
        ivBack = findViewById(Resource.getId(getContext(), "iv_back"));
        tvSecondTitle = findViewById(Resource.getId(getContext(), "tv_second_title"));
        tvOptionTitle = findViewById(Resource.getId(getContext(), "tv_option_title"));
        tvOptionDescribe = findViewById(Resource.getId(getContext(), "tv_option_describe"));
        tvOptionAuthorize = findViewById(Resource.getId(getContext(), "tv_option_authorize"));
        rvContent = findViewById(Resource.getId(getContext(), "rv_content"));
        btnSelectAll = findViewById(Resource.getId(getContext(), "btn_select_all"));
        btnSelected = findViewById(Resource.getId(getContext(), "btn_selected"));

        // recycle view
        rvContent.setLayoutManager(new CustomLinearLayoutManager(getContext()));
        DividerLinearDecoration decoration = new DividerLinearDecoration(getContext());
        decoration.setShowTop(true);
        decoration.setShowBottom(true);
        decoration.setColor(Resource.getColor(getContext(), "union_translucent_all"));
        // The cast applies after the multiplication, so a density of 2.75 gives a 55 px divider.
        decoration.setHeight((int) (Resources.getSystem().getDisplayMetrics().density * 20));
        rvContent.addItemDecoration(decoration);
        // Item clicks do nothing here. postSetting later reads each item's itemButton value
        // directly from the data list.
        adapter = new ConsentModeAdapter(getContext(), Screen.isScreenLandscape(getContext()), new BiConsumer<View, ItemData<UnionContentSettingItemInfo>>() {
            @Override
            public void accept(View view, ItemData<UnionContentSettingItemInfo> unionContentSettingItemInfoItemData) throws Throwable {
            }
        });
        rvContent.setAdapter(adapter);

    }

    @Override
    public void initListener() {
        // Outside touch is disabled and onBackPressed is empty, so only postSetting or the back
        // arrow in update mode closes the dialog.
        setCanceledOnTouchOutside(false);
        btnDisagree.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Logger.print(new String[]{"ConsentModeDialog - btnDisagree onSingleClick"});
                // Disagree gives every setting item status 1, whatever the item shows.
                postSetting(1);
            }
        });
        btnAgree.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Logger.print(new String[]{"ConsentModeDialog - btnAgree onSingleClick"});
                // Agree gives every item status 2, the same as select-all on the second page.
                postSetting(2);
            }
        });
        tvOptionsManagement.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Logger.print(new String[]{"ConsentModeDialog - tvOptionsManagement onSingleClick"});
                // This only swaps page visibility. Item data was already loaded by initData.
                clyFirstContainer.setVisibility(View.GONE);
                clySecondContainer.setVisibility(View.VISIBLE);
            }
        });
        tvPrivacyPolicy.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Logger.print(new String[]{"ConsentModeDialog - tvPrivacyPolicy onSingleClick"});
                // When privacyTermsItem is missing, the tap is logged and nothing opens. The
                // user-agreement link below works the same way with termsUrl.
                if (data.contentInfo.contentIndex != null && data.contentInfo.contentIndex.privacyTermsItem != null) {
                    WebViewDialogManager.getInstance().openUrl(activityWeak.get(), data.contentInfo.contentIndex.privacyTermsItem.privacyUrl);
                }
            }
        });
        tvUserAgreement.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Logger.print(new String[]{"ConsentModeDialog - tvUserAgreement onSingleClick"});
                if (data.contentInfo.contentIndex != null && data.contentInfo.contentIndex.privacyTermsItem != null) {
                    WebViewDialogManager.getInstance().openUrl(activityWeak.get(), data.contentInfo.contentIndex.privacyTermsItem.termsUrl);
                }
            }
        });
        ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // In update mode the second page is the only page, so back closes the dialog
                // without sending anything. Otherwise it returns to the first page.
                if (data.updatePage) {
                    dismiss();
                } else {
                    clyFirstContainer.setVisibility(View.VISIBLE);
                    clySecondContainer.setVisibility(View.GONE);
                }
            }
        });
        btnSelected.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Logger.print(new String[]{"ConsentModeDialog - btnSelected onSingleClick"});
                // Status 0 tells postSetting to keep each item's own choice.
                postSetting(0);
            }
        });
        btnSelectAll.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Logger.print(new String[]{"ConsentModeDialog - btnSelectAll onSingleClick"});
                postSetting(2);
            }
        });
    }


    @Override
    public void initData() {
        // default
        tvOptionTitle.setVisibility(data.updatePage ? View.GONE : View.VISIBLE);
        tvOptionDescribe.setVisibility(data.updatePage ? View.GONE : View.VISIBLE);
        tvOptionAuthorize.setVisibility(data.updatePage ? View.GONE : View.VISIBLE);
        btnSelectAll.setVisibility(data.updatePage ? View.GONE : View.VISIBLE);
        clyFirstContainer.setVisibility(data.updatePage ? View.GONE : View.VISIBLE);
        clySecondContainer.setVisibility(data.updatePage ? View.VISIBLE : View.GONE);
        // Without contentIndex nothing is filled and the adapter stays empty, so views keep their
        // layout defaults.
        if (data == null
                || data.contentInfo == null
                || data.contentInfo.contentIndex == null) {
            return;
        }

        // ---------------first-------------------
        tvTitle.setText(this.data.contentInfo.contentIndex.title);
        tvPersonDesc.setText(data.contentInfo.contentIndex.topLeftTitle);
        tvStorageDesc.setText(data.contentInfo.contentIndex.topRightTitle);
        tvDescribe.setText(data.contentInfo.contentIndex.content);
        // Button labels are set only when indexButton exists. Otherwise the click handlers still
        // work on the default text.
        if (data.contentInfo.contentIndex.indexButton != null) {
            btnDisagree.setText(data.contentInfo.contentIndex.indexButton.leftButton);
            btnAgree.setText(data.contentInfo.contentIndex.indexButton.rightButton);
            tvOptionsManagement.setText(data.contentInfo.contentIndex.indexButton.managementButton);
            tvPrivacyPolicy.setText(data.contentInfo.contentIndex.indexButton.privacyUrlButton);
            tvUserAgreement.setText(data.contentInfo.contentIndex.indexButton.termsUrlButton);
        }

        // ---------------second----------------------
        if (data.contentInfo.contentSetting != null) {
            tvSecondTitle.setText(this.data.contentInfo.contentSetting.settingTopTag);
            tvOptionTitle.setText(this.data.contentInfo.contentSetting.settingTitle);
            tvOptionDescribe.setText(this.data.contentInfo.contentSetting.settingDesc);
            tvOptionAuthorize.setText(this.data.contentInfo.contentSetting.settingAuthorize);
            if (data.contentInfo.contentSetting.contentSettingButton != null) {
                this.btnSelectAll.setText(data.contentInfo.contentSetting.contentSettingButton.settingLeftButton);
                // The same button shows the middle label in update mode and the right label
                // otherwise. In both cases it sends status 0.
                btnSelected.setText(data.updatePage ? data.contentInfo.contentSetting.contentSettingButton.settingMiddleButton : data.contentInfo.contentSetting.contentSettingButton.settingRightButton);
            }
            if (this.data.contentInfo.contentSetting.contentSettingList != null) {
                // The adapter takes the data object's own list, so item changes are visible to
                // postSetting.
                this.adapter.setData(data.contentInfo.contentSetting.contentSettingList);
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * This reruns initData on the existing views, so it needs initView to have run first.
     */
    public void setData(UnionConsentData data) {
        this.data = data;
        initData();
    }

    /**
     * status 1 or 2 is copied to every item. With status 0, each item's itemButton is parsed as an
     * integer: items holding "2" and "1" yield 2 and 1. Without contentSetting or its list an
     * empty list is sent. With status 0 every itemButton must hold an integer string.
     */
    private void postSetting(int status) {
        Logger.print("ConsentModeDialog - postSetting", data.contentInfo == null || data.contentInfo.contentSetting == null ? null : data.contentInfo.contentSetting.contentSettingList);
        String json;
        ConsentModeRequest request = new ConsentModeRequest();
        List<ConsentModeItemRequest> listData = new ArrayList<>();
        if (data.contentInfo != null && data.contentInfo.contentSetting != null && data.contentInfo.contentSetting.contentSettingList != null) {
            for (UnionContentSettingItemInfo info : data.contentInfo.contentSetting.contentSettingList) {
                // status 0 keeps each item's own choice
                int itemStatus = status;
                if (itemStatus == 0) {
                    itemStatus = Integer.parseInt(info.itemButton);
                }
                listData.add(new ConsentModeItemRequest(info.type, itemStatus));
            }
        }
        // The Firebase plugin always gets the list. The AppsFlyer plugin gets it only when
        // afDataReturnStatus equals 2.
        PluginFirebase.getInstance().setConsent(getContext(), listData);
        Logger.print(new String[]{"ConsentModeDialog - postSetting", "listData", listData.toString()});
        if (data.afDataReturnStatus == 2) {
            PluginAppsFlyer.getInstance().startGDPRUser(activityWeak.get(), listData);
        }
        json = GsonUtils.toJson(listData);
        // The server request carries the items as one JSON string, with the tag "customer" in
        // update mode and "index" otherwise.
        request.settingList = json;
        request.tag = data.updatePage ? "customer" : "index";
        // A consumer failure is only logged, so the dialog is still dismissed afterwards.
        if (action != null) {
            try {
                action.accept(request);
            } catch (Throwable e) {
                Logger.print("ConsentModeDialog - postSetting", e);
            }
        }
        dismiss();
    }

    /**
     * It is left empty on purpose so that back cannot close the dialog without a consent choice.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public boolean isFullScreen() {
        return false;
    }
}
