/*
 * Shows the stored recent login accounts in a dialog and lets the user sign back in with one of
 * them or move on to another account. Stored login records are copied into recentLoginRecords and
 * the first one is shown. The row's popup lets the user pick another record, which replaces
 * itemData. Confirming sends that account's saved token to signInWithAccessToken. A success stores
 * the refreshed record, notifies the default UnionListener and runs the caller's Action; an error,
 * or failure code 101, opens SwitchAccountDialog with a callback that runs the same Action and
 * dismisses this dialog.
 */
package com.dalrevex.sdk.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.base.R;
import com.dalrevex.sdk.base.event.SDKTrackManager;
import com.dalrevex.sdk.bean.ItemData;
import com.dalrevex.sdk.bean.UnionAccount;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.bean.UnionUserBindInfo;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.interfaces.UnionListener;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.common.utils.SDKUtils;
import com.dalrevex.sdk.common.utils.Screen;
import com.dalrevex.sdk.common.utils.Toaster;
import com.dalrevex.sdk.db.DataRepository;
import com.dalrevex.sdk.db.entity.LoginRecordEntity;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.feature.FeatureLaunch;
import com.dalrevex.sdk.functions.Action;
import com.dalrevex.sdk.functions.BiConsumer;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.callback.DispatcherWithLoading;
import com.dalrevex.sdk.http.request.SignInWithAccessToken;
import com.dalrevex.sdk.storage.ConfigStorage;
import com.dalrevex.sdk.storage.UIDataStorage;
import com.dalrevex.sdk.view.popup.RecentLoginPopupWindow;
import com.dalrevex.sdk.view.utils.UIUtils;
import com.dalrevex.sdk.views.dialog.BaseDialog;
import com.dalrevex.sdk.webview.WebViewDialogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * initListener and initData dereference the views found in initView, so that hook must run before
 * them; all colors, images and texts come from UIDataStorage's config.
 */
public class RecentLoginAccountDialog extends BaseDialog {
    /**
     * The account now shown in the row and signed in by tokenRefresh; its position is used to
     * remove the entry from recentLoginRecords when sign-in errors.
     */
    private ItemData<UnionAccount> itemData;
    private ImageButton ibClose;
    private ImageView ivArrow, ivIcon;
    private TextView tvName, tvUId, tvTitle, tvAgreementTerms, tvSwitchAccount;
    private ConstraintLayout clyLoginTypeContainer;
    private NestedScrollView nsvContainer;
    private Button btnConfirm;
    private Action action;
    private ConstraintLayout clyFirstContainer;
    /**
     * Stays true unless the four-argument constructor passes false; initData turns it into the
     * close button's visibility.
     */
    private boolean showClose = true;
    /**
     * Handed on to every SwitchAccountDialog opened here, and its allBind list supplies the email
     * saved after a successful sign-in.
     */
    private UnionUserBindInfo data;
    /**
     * Rebuilt from the repository in initData; positions carried in ItemData index into this list,
     * and the popup is refilled from it on each open.
     */
    private List<UnionAccount> recentLoginRecords = new ArrayList<>();
    /**
     * Created on the first tap on the account row and set back to null after a sign-in error or
     * code 101, so the next tap builds a new one.
     */
    private RecentLoginPopupWindow popupWindow;

    /**
     * Leaves data and action null and showClose true.
     */
    public RecentLoginAccountDialog(@NonNull Activity context, int themeResId) {
        super(context, themeResId);
    }

    public RecentLoginAccountDialog(@NonNull Activity context, UnionUserBindInfo data, Action action) {
        super(context);
        this.data = data;
        this.action = action;
    }

    public RecentLoginAccountDialog(@NonNull Activity context, UnionUserBindInfo data, boolean showClose, Action action) {
        super(context);
        this.data = data;
        this.action = action;
        this.showClose = showClose;
    }

    @Override
    protected void beforeInitView() {
        // Window features must be requested before setContentView, which follows; a failure is
        // only logged so setup still goes on.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("RecentLoginAccountDialog", "beforeInitView", "requestFeature error", e);
        }
        setContentView(Resource.getLayout(context, "union_dialog_recent_login"));
        // A transparent window background lets the layout's own rounded background show instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        // Runs before the other lookups; setWindowsSize looks up cly_container itself because
        // clyFirstContainer is not yet assigned.
        setWindowsSize();
        SDKTrackManager.getInstance().userCenterTrackLog(activityWeak.get(),"uni_sdk_switch_account");
        clyFirstContainer = findViewById(Resource.getId(getContext(), "cly_container"));
        nsvContainer = findViewById(Resource.getId(context, "nsv_container"));
        ibClose = findViewById(Resource.getId(getContext(), "ib_close"));
        ivIcon = findViewById(Resource.getId(getContext(), "iv_icon"));
        tvTitle = findViewById(Resource.getId(getContext(), "tv_title"));
        clyLoginTypeContainer = findViewById(Resource.getId(getContext(), "cly_login_type_container"));
        ivArrow = findViewById(Resource.getId(getContext(), "iv_arrow"));
        tvName = findViewById(Resource.getId(getContext(), "tv_name"));
        tvUId = findViewById(Resource.getId(getContext(), "tv_u_id"));
        btnConfirm = findViewById(Resource.getId(getContext(), "btn_confirm"));
        tvSwitchAccount = findViewById(Resource.getId(getContext(), "tv_switch_account"));
        tvAgreementTerms = findViewById(Resource.getId(context, "tv_agreement_terms"));

    }

    @Override
    protected void initListener() {
        // Neither a touch outside nor the back key closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // setAnimation plays a short press effect and only then runs the action, so the tracking
        // event and dismiss happen after the animation ends.
        ibClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        SDKTrackManager.getInstance().userCenterTrackLog(activityWeak.get(),"uni_sdk_close_button_click","page_type","switch");
                        dismiss();
                    }
                });
            }
        });

        // Confirm sends the selected account's token; with no selection tokenRefresh returns at
        // once.
        btnConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        SDKTrackManager.getInstance().userCenterTrackLog(activityWeak.get(),"uni_sdk_switch_account_login");
                        tokenRefresh();
                    }
                });
            }
        });

        // Toggles the account popup; with no stored records the tap does nothing.
        clyLoginTypeContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(recentLoginRecords.isEmpty()){
                    return;
                }
                if (popupWindow == null) {
                    initPopWindow();
                }
                // Set on every open so the popup reflects records removed after a failed sign-in.
                popupWindow.setData(recentLoginRecords);
                if (!popupWindow.isShowing()) {
                    // Opening turns the arrow from its current angle to -180 degrees.
                    rotateExpandIcon(ivArrow.getRotation(), -180, ivArrow);
                    popupWindow.show(clyLoginTypeContainer, "");
                } else {
                    // The arrow turns back to 0, as the dismiss listener turns it.
                    rotateExpandIcon(ivArrow.getRotation(), 0, ivArrow);
                    popupWindow.dismiss();
                }
            }
        });

        // The SwitchAccountDialog callback runs this dialog's action first, then dismisses this
        // dialog.
        tvSwitchAccount.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        SDKTrackManager.getInstance().userCenterTrackLog(activityWeak.get(),"uni_sdk_switch_account_other_account");
                        new SwitchAccountDialog(activityWeak.get(), data, true, new Action() {
                            @Override
                            public void run() throws Throwable {
                                Logger.print("RecentLoginAccountDialog", "tvSwitchAccount run");
                                if (action != null) {
                                    Logger.print("RecentLoginAccountDialog", "tvSwitchAccount action to run");
                                    action.run();
                                }
                                Logger.print("RecentLoginAccountDialog", "tvSwitchAccount dismiss");
                                dismiss();
                            }
                        }).show();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // Cleared first so that calling initData again does not duplicate entries.
        recentLoginRecords.clear();
        List<LoginRecordEntity> loginRecords = DataRepository.getInstance(context).getLoginRecords();
        for (LoginRecordEntity loginRecord : loginRecords) {
            // Each LoginRecordEntity becomes a UnionAccount in the repository's order; the first
            // one is shown by default.
            recentLoginRecords.add(new UnionAccount(loginRecord.type,loginRecord.email,loginRecord.name,loginRecord.icon,loginRecord.token,loginRecord.userId));
        }
        if(recentLoginRecords != null && !recentLoginRecords.isEmpty()){
            // For three records this shows records[0] with position 0 and size 3.
            setRecentLoginView(new ItemData<>(recentLoginRecords.get(0),0,recentLoginRecords.size()));
        }
        setImageOrColor();
        ibClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        // The title and the switch-account link both use the unionUISwitchAccountBtn text.
        tvTitle.setText(UIDataStorage.getCfg().content.unionUISwitchAccountBtn);
        btnConfirm.setText(UIDataStorage.getCfg().content.unionUIConfirmBtnContent);
        tvSwitchAccount.setText(UIDataStorage.getCfg().content.unionUISwitchAccountBtn);
        // The first handler opens the privacy agreement URL and the second the terms of service
        // URL; each does nothing while ConfigStorage has no config.
        UIUtils.setPrivacyService(tvAgreementTerms, view -> {
            if (ConfigStorage.getInstance().getCfg() != null) {
                WebViewDialogManager.getInstance().openUrl(activityWeak.get(), ConfigStorage.getInstance().getCfg().getPrivacyAgreementUrl());
            }
        }, view -> {
            if (ConfigStorage.getInstance().getCfg() != null) {
                WebViewDialogManager.getInstance().openUrl(activityWeak.get(), ConfigStorage.getInstance().getCfg().getTeamOfServiceUrl());
            }
        });
    }

    /**
     * Applies the configured colors and images over the layout defaults; an empty config value
     * keeps the layout's own look for that part.
     */
    private void setImageOrColor() {
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiTextColor)) {
            tvTitle.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiTextColor));
            tvSwitchAccount.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiTextColor));
            tvAgreementTerms.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiTextColor));
        }
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiButtonTextColor)) {
            btnConfirm.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiButtonTextColor));
        }

        // The name uses the input text color and the UID uses the notice color, but both are set
        // only when the input color is present.
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiInputTextColor)) {
            tvName.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiInputTextColor));
            tvUId.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiInputTextNoticeColor));
        }

        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiThirdLoginItemBgColor)) {
            // mutate() makes this background's state its own, so recoloring does not change other
            // views that share the same drawable resource; the cast requires the background to be
            // a GradientDrawable.
            clyLoginTypeContainer.getBackground().mutate();
            GradientDrawable layerDrawable = (GradientDrawable) clyLoginTypeContainer.getBackground();
            layerDrawable.setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiThirdLoginItemBgColor));
        }

        // With no background image, a layer-list is set and only its item_second layer is
        // recolored with the configured background color.
        if(TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUIBgImage)){
            clyFirstContainer.setBackgroundResource(Resource.getDrawable(activityWeak.get(), "union_layer_list_shape_solid_10_white"));
            if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiBackgroundColor)) {
                clyFirstContainer.getBackground().mutate();
                GradientDrawable item_second = (GradientDrawable) ((LayerDrawable) clyFirstContainer.getBackground()).findDrawableByLayerId(R.id.item_second);
                item_second.setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiBackgroundColor));
            }
        }else {
            // Glide loads the image into a custom target that sets it as the container background;
            // on error the same layer-list resource is used. Loading with the application context
            // ties the request to the app's lifecycle rather than the dialog's.
            Glide.with(activityWeak.get().getApplicationContext()).load(UIDataStorage.getCfg().content.unionUIBgImage).apply(UIDataStorage.option).error(Resource.getDrawable(activityWeak.get(),"union_layer_list_shape_solid_10_white")).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    clyFirstContainer.setBackground(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }
        // With no button image: a configured color recolors a solid shape, otherwise the default
        // selector resource is used; with an image, Glide sets it and falls back to that selector.
        if(TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUIConfirmBtnImage)){
            if(!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiDefaultButtonBgColor)){
                btnConfirm.setBackgroundResource(Resource.getDrawable(context,"union_shape_solid_9_d71c37"));
                btnConfirm.getBackground().mutate();
                GradientDrawable btnGradientDrawable = (GradientDrawable) btnConfirm.getBackground();
                btnGradientDrawable.setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiDefaultButtonBgColor));
            }else {
                btnConfirm.setBackgroundResource(Resource.getDrawable(context,"union_selector_solid_9_d71c37_a3a3a3"));
            }
        }else{
            Glide.with(activityWeak.get().getApplicationContext()).load(UIDataStorage.getCfg().content.unionUIConfirmBtnImage).error(Resource.getDrawable(context,"union_selector_solid_9_d71c37_a3a3a3")).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    btnConfirm.setBackground(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }

        // Both branches are cast to Object so the conditional has one type and Glide's
        // load(Object) accepts either the mipmap id or the URL string.
        Glide.with(activityWeak.get().getApplicationContext()).load(TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiCloseBtnImage) ? (Object) Resource.getMipmap(context,"union_ic_login_close") : (Object) UIDataStorage.getCfg().content.unionUiCloseBtnImage).error(Resource.getMipmap(context,"union_ic_login_close")).into(ibClose);
        // Only values above 25 are applied; for example "30" becomes 30 dp converted to pixels,
        // used as left and right padding of the scroll view.
        if(!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiBackgroundContentMargin) && Integer.parseInt(UIDataStorage.getCfg().content.unionUiBackgroundContentMargin) > 25){
            int unionUiBackgroundContentMargin = Screen.getPixelsFromDp(getContext(),Integer.parseInt(UIDataStorage.getCfg().content.unionUiBackgroundContentMargin));
            nsvContainer.setPadding(unionUiBackgroundContentMargin,0,unionUiBackgroundContentMargin,0);
        }

    }

    /**
     * Waits 100 ms, then over 100 ms moves the view down 5 px and narrows it to 95% width.
     * CycleInterpolator(0.5) makes each animation go out and back, so the view ends where it
     * started. The action runs at the end, about 200 ms after the tap, and anything it throws is
     * only logged.
     */
    private void setAnimation(View v, Action action) {
        ObjectAnimator translation = ObjectAnimator.ofFloat(v, "translationY", 0, 5);
        translation.setInterpolator(new CycleInterpolator(0.5F));
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(v, "scaleX", 1, 0.95f);
        scaleX1.setInterpolator(new CycleInterpolator(0.5F));
        AnimatorSet set = new AnimatorSet();
        set.setDuration(100);
        set.play(translation).with(scaleX1).after(100);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                try {
                    action.run();
                } catch (Throwable e) {
                    Logger.print("onAnimationEnd throwable:", e);
                }
            }
        });
        set.start();
    }

    /**
     * Focusable and touchable outside, so a tap outside closes the popup; the dismiss listener
     * then turns the arrow back to 0 degrees.
     */
    private void initPopWindow() {
        popupWindow = new RecentLoginPopupWindow(getContext());
        popupWindow.setAnimationStyle(Resource.getStyle(getContext(), "union_sty_anim_popup"));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateExpandIcon(ivArrow.getRotation(), 0, ivArrow);
            }
        });
        popupWindow.setAdapterListener(new BiConsumer<View, ItemData<UnionAccount>>() {
            @Override
            public void accept(View view, ItemData<UnionAccount> unionAccount) throws Throwable {
                // Only clicks whose view id is cly_container select an account; the row shows it
                // and the popup closes.
                if (view.getId() == Resource.getId(getContext(), "cly_container")) {
                    setRecentLoginView(unionAccount);
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Clears any click listener on v, then animates v's rotation from start to end over 500 ms,
     * slowing towards the end; start is taken from the view's current rotation.
     */
    void rotateExpandIcon(float start, float end, View v) {
        v.setOnClickListener(null);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(start, end);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                v.setRotation((Float) animation.getAnimatedValue());
                float rotation = (Float) animation.getAnimatedValue();
            }
        });
        valueAnimator.start();
    }

    /**
     * Landscape: width = screenHeight * 900 / 1080 / 0.5325542570951586 and height = screenHeight
     * * 959 / 1080; a width wider than the screen is replaced by screenWidth * 725 / 1080. On a
     * 2340x1080 screen this gives 1689 x 959, which fits. Portrait: width = screenWidth * 994 /
     * 1080 and a too-tall height becomes screenHeight * 496 / 640. On a 1080x2340 screen this
     * gives 994 x 1489.
     */
    private void setWindowsSize() {
        int dialogWidth, dialogHeight;
        if (Screen.isScreenLandscape(context)) {
            dialogWidth = (int) (Screen.getScreenHeight(context) * 900 / 1080.0 / 0.5325542570951586);
            dialogHeight = Screen.getScreenHeight(context) * 959 / 1080;
            setSize(dialogWidth > Screen.getScreenWidth(context) ? Screen.getScreenWidth(context) * 725 / 1080 : dialogWidth, dialogHeight);
        } else {
            dialogWidth = Screen.getScreenWidth(context) * 994 / 1080;
            dialogHeight = (int) (Screen.getScreenWidth(context) * 994 / 1080.0 / 0.6673387096774194);
            setSize(dialogWidth, dialogHeight > Screen.getScreenHeight(context) ? Screen.getScreenHeight(context) * 496 / 640 : dialogHeight);
        }

        // ConstraintLayout's "H," ratio derives the container's height from its width in
        // landscape, and "W," derives its width from its height in portrait.
        clyFirstContainer = findViewById(Resource.getId(context, "cly_container"));
        if (clyFirstContainer != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clyFirstContainer.getLayoutParams();
            if (Screen.isScreenLandscape(context)) {
                Logger.print("RecentLoginAccountDialog", "beforeInitView", "横屏");
                layoutParams.dimensionRatio = "H,599:319";
            } else {
                Logger.print("RecentLoginAccountDialog", "beforeInitView", "竖屏");
                layoutParams.dimensionRatio = "W,331:496";
            }
        }
    }

    /**
     * Stores the selection that tokenRefresh will use and shows its icon with 4 dp rounded
     * corners. The row shows the email, or the third-party name for the account type when the
     * email is empty, plus the user id.
     */
    private void setRecentLoginView(ItemData<UnionAccount> unionAccount) {
        itemData = unionAccount;
        Glide.with(activityWeak.get().getApplicationContext()).load(itemData.data.icon).transform(new RoundedCorners(Screen.getPixelsFromDp(getContext(), 4))).into(ivIcon);
        tvName.setText(TextUtils.isEmpty(itemData.data.email) ? UIDataStorage.getThirdName(itemData.data.type) : itemData.data.email);
        tvUId.setText("UID: " + itemData.data.userId);
    }

    /**
     * Uses itemData, which is set by setRecentLoginView; with no stored records, or after the last
     * one is removed on error, it is null and confirming does nothing.
     */
    private void tokenRefresh() {
        if (itemData == null) {
            return;
        }
        // Sends the stored access token of the selected account; the response arrives through
        // exactly one of the three callbacks below.
        HttpClient.getInstance().signInWithAccessToken(new SignInWithAccessToken(itemData.data.token), new DispatcherWithLoading<>(activityWeak.get(), new DispatcherCallback<UnionUser>() {
            @Override
            public void onSuccess(String message, UnionUser response) {
                try {
                    // Finds the bind entry for this account's type in data.allBind; its email goes
                    // into the refreshed login record, which is saved before any listener is told.
                    UnionAccount typeBean = FeatureLaunch.getTypeBean(data.allBind, itemData.data.type);
                    LoginRecordEntity loginRecord = new LoginRecordEntity(itemData.data, response, typeBean.email);
                    DataRepository.getInstance(context).insertLoginRecord(loginRecord);
                    UnionListener defaultUnionListener = DispatcherManager.getInstance().getDefaultUnionListener();
                    if (defaultUnionListener != null) {
                        defaultUnionListener.switchAccountEvent(response);
                    }
                    //切换账号成功回调
                    dismiss();
                    // The caller's action runs only after this dialog has been dismissed.
                    if (action != null) {
                        action.run();
                    }
                } catch (Throwable e) {
                    // Any failure while saving or notifying is rethrown unchecked, out of the
                    // callback.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                Toaster.show(activityWeak.get(), message);
                // Every failure shows its message; only code 101 also drops the popup and opens
                // SwitchAccountDialog, and other codes leave the dialog as it is.
                if (code == 101) {
                    popupWindow = null;
                    new SwitchAccountDialog(activityWeak.get(), data, true, new Action() {
                        @Override
                        public void run() throws Throwable {
                            Logger.print("RecentLoginAccountDialog", "tokenRefresh onFailure method run");
                            if (action != null) {
                                Logger.print("RecentLoginAccountDialog", "tokenRefresh onFailure method action to run");
                                action.run();
                            }
                            dismiss();
                        }
                    }).show();
                }
            }

            @Override
            public void onError(Exception e) {
                Toaster.show(activityWeak.get(), e.getMessage());
                // 如果当前请求token失败，清除当前缓存删除此用户，清除错误用户重新显示列表
                DataRepository.getInstance(context).deleteLoginRecordByUserId(itemData.data.userId);
                // For the default selection the position is 0, so with records [A, B] A is removed
                // and B is shown next at position 0.
                recentLoginRecords.remove(itemData.position);
                popupWindow = null;
                if (recentLoginRecords != null && !recentLoginRecords.isEmpty()) {
                    setRecentLoginView(new ItemData<>(recentLoginRecords.get(0), 0, recentLoginRecords.size()));
                } else {
                    itemData = null;
                }
                // Opened whether or not any records remain, so the user can go on with another
                // account.
                new SwitchAccountDialog(activityWeak.get(), data, true, new Action() {
                    @Override
                    public void run() throws Throwable {
                        Logger.print("RecentLoginAccountDialog", "tokenRefresh onError method run");
                        if (action != null) {
                            Logger.print("RecentLoginAccountDialog", "tokenRefresh onError method action to run");
                            action.run();
                        }
                        dismiss();
                    }
                }).show();
            }
        }));
    }


    /**
     * The popup is anchored to a view inside this dialog, so it is closed when the dialog leaves
     * its window.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public boolean isHideNavigation() {
        return true;
    }
}
