/*
 * Shows an account-and-password login dialog whose fields can be pre-filled from locally stored
 * login records, and submits them to the login endpoint. beforeInitView sets the layout and
 * window. initView binds the views, and setWindowsSize sizes the window and binds the outer
 * container. initListener wires the clicks, and initData loads the records and applies the
 * remotely configured texts, colors and images through setImageOrColor; initData uses views bound
 * in initView, so it must run after it. Each button press plays a short press animation and does
 * its work only when that ends. A successful login saves the remember choice and a login record,
 * notifies the default listener, runs the supplied action and closes the dialog.
 */
package com.dalrevex.sdk.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.base.R;
import com.dalrevex.sdk.base.event.SDKTrackManager;
import com.dalrevex.sdk.bean.ItemData;
import com.dalrevex.sdk.bean.UnionAccount;
import com.dalrevex.sdk.bean.UnionConstants;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.interfaces.UnionListener;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.common.utils.SDKUtils;
import com.dalrevex.sdk.common.utils.Screen;
import com.dalrevex.sdk.common.utils.Toaster;
import com.dalrevex.sdk.common.utils.UiUtils;
import com.dalrevex.sdk.db.DataRepository;
import com.dalrevex.sdk.db.entity.LoginRecordEntity;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.functions.Action;
import com.dalrevex.sdk.functions.BiConsumer;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.callback.DispatcherWithLoading;
import com.dalrevex.sdk.http.request.SignInAccountBody;
import com.dalrevex.sdk.storage.ConfigStorage;
import com.dalrevex.sdk.storage.UIDataStorage;
import com.dalrevex.sdk.view.popup.LoginHistoryPopupWindow;
import com.dalrevex.sdk.view.utils.UIUtils;
import com.dalrevex.sdk.views.dialog.BaseDialog;
import com.dalrevex.sdk.webview.WebViewDialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：账号密码登录
 */
public class AccountPasswordDialog extends BaseDialog {

    private ConstraintLayout clyInputContainer;
    private ConstraintLayout clyFirstContainer;
    private TextView tvTitle;
    private ImageButton ibClose;
    private EditText etAccount;
    private ImageView ivArrow;
    private EditText etPassword;
    private ImageView ivDisplayToggle;
    private FrameLayout flyCbContainer;
    private CheckBox cbSave;
    private TextView tvAgreementTerms;
    private Button btnConfirm;
    private NestedScrollView nsvContainer;
    /**
     * Null until the arrow is first clicked; initPopWindow then creates it once and later clicks
     * reuse it.
     */
    @Nullable
    private LoginHistoryPopupWindow popupWindow;
    /**
     * Rebuilt from the database on each initData call. The first entry pre-fills the fields, and
     * the whole list is handed to the popup every time it opens.
     */
    private List<UnionAccount> recentLoginRecords = new ArrayList<>();
    /**
     * Its type is written into every login-result tracking event and into the latest-login-type
     * cache. Only the first constructor sets it.
     */
    private UnionAccount unionAccount;

    /**
     * The action runs after a successful login, just before the dialog dismisses itself.
     */
    public AccountPasswordDialog(Activity context, Action action, UnionAccount unionAccount) {
        super(context);
        this.action = action;
        this.unionAccount = unionAccount;
    }

    /**
     * Leaves action and unionAccount unset, so no extra action runs after login.
     */
    public AccountPasswordDialog(Activity context) {
        super(context);
    }

    public AccountPasswordDialog(Activity context, int themResId) {
        super(context, themResId);
    }

    /**
     * Optional callback run in confirmAction's success path; a null value is skipped.
     */
    private Action action;

    @Override
    protected void beforeInitView() {
        // requestFeature has to come before setContentView; if the window already has content it
        // throws, and the error is logged instead of ending setup.
        try {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("AccountPasswordDialog", "beforeInitView", "requestFeature error", e);
        }

        setContentView(Resource.getLayout(context, "union_dialog_account_password"));
        // The transparent window background lets only the layout's own container background show;
        // width fills the screen and height wraps the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        // Runs first because it binds clyFirstContainer, which setImageOrColor later recolors or
        // gives a background image.
        setWindowsSize();
        nsvContainer = findViewById(Resource.getId(context, "nsv_container"));
        clyInputContainer = findViewById(Resource.getId(getContext(), "cly_input_container"));
        tvTitle = findViewById(Resource.getId(getContext(), "tv_title"));
        ibClose = findViewById(Resource.getId(getContext(), "ib_close"));
        etAccount = findViewById(Resource.getId(context, "et_account"));
        ivArrow = findViewById(Resource.getId(getContext(), "iv_arrow"));
        etPassword = findViewById(Resource.getId(context, "et_password"));
        ivDisplayToggle = findViewById(Resource.getId(context, "iv_display_toggle"));
        flyCbContainer = findViewById(Resource.getId(getContext(), "fly_cb_container"));
        cbSave = findViewById(Resource.getId(getContext(), "cb_save"));
        btnConfirm = findViewById(Resource.getId(getContext(), "btn_confirm"));
        tvAgreementTerms = findViewById(Resource.getId(context, "tv_agreement_terms"));

        // setCompoundDrawables draws with the bounds as set, so the selector is given a fixed 16dp
        // square first. If the drawable cannot be loaded, the checkbox keeps its default look.
        Drawable drawable = AppCompatResources.getDrawable(getContext(), Resource.getDrawable(getContext(), "union_selector_square_checkbox"));
        if (drawable != null) {
            drawable.setBounds(0, 0, (int) UiUtils.dp2px(context, 16), (int) UiUtils.dp2px(context, 16));
            cbSave.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    protected void initListener() {
        // Back and outside touches cannot close the dialog; only the close button or a successful
        // login dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        ibClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The tracking event and dismissal happen only after the press animation has
                // finished.
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        SDKTrackManager.getInstance().userCenterTrackLog(activityWeak.get(), "uni_sdk_close_button_click", "page_type", "common");
                        AccountPasswordDialog.this.dismiss();
                    }
                });
            }
        });
        ivArrow.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Logger.print("EmailLoginDialog", "onSingleClick");
                if (popupWindow == null) {
                    initPopWindow();
                }
                // The list is passed on every click, so the popup always shows the current
                // contents of recentLoginRecords.
                popupWindow.setData(recentLoginRecords);
                // Toggles the popup: when hidden, the arrow turns to -180 degrees and the popup
                // opens anchored under the account field; when shown, the arrow turns back to 0
                // and the popup closes. The popup's dismiss listener also turns it back to 0.
                if (!popupWindow.isShowing()) {
                    rotateExpandIcon(ivArrow.getRotation(), -180f, ivArrow);
                    popupWindow.show(etAccount, "");
                } else {
                    rotateExpandIcon(ivArrow.getRotation(), 0f, ivArrow);
                    popupWindow.dismiss();
                }
            }
        });

        ivDisplayToggle.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        // Changing the transformation method resets the cursor, so its position is
                        // saved first.
                        int index = etPassword.getSelectionStart();
                        // HideReturnsTransformationMethod means the password is currently
                        // readable, so it is masked again and the hidden icon shown; any other
                        // state is switched to readable with the display icon.
                        if (etPassword.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
                            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            ivDisplayToggle.setImageResource(Resource.getMipmap(context, "union_ic_hidden"));
                        } else {
                            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            ivDisplayToggle.setImageResource(Resource.getMipmap(context, "union_ic_display"));
                        }
                        // The saved index is restored only when there is text, because
                        // setSelection needs an offset within the text's length.
                        if (etPassword.length() > 0) {
                            // 切换显示方式后恢复光标位置
                            etPassword.setSelection(index);
                        }
                    }
                });
            }
        });

        btnConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        // The account is checked before the password, so only one toast appears;
                        // an empty field stops the request from being sent.
                        if (TextUtils.isEmpty(etAccount.getText())) {
                            Toaster.show(activityWeak.get(), UIDataStorage.getCfg().content.unionUiAccountEmptyLogin);
                            return;
                        }

                        if (TextUtils.isEmpty(etPassword.getText())) {
                            Toaster.show(activityWeak.get(), UIDataStorage.getCfg().content.unionUiPasswordEmptyHint);
                            return;
                        }

                        confirmAction();
                    }
                });

            }
        });
    }

    @Override
    protected void initData() {
        // Cleared first so calling initData again does not duplicate entries.
        recentLoginRecords.clear();
        List<LoginRecordEntity> loginRecordEntities = DataRepository.getInstance(context).loadLoginRecordsWithTypeIsCommon();
        for (LoginRecordEntity loginRecordEntity : loginRecordEntities) {
            // Each stored record is copied field by field into a UnionAccount, keeping the order
            // in which the repository returns them.
            recentLoginRecords.add(new UnionAccount(loginRecordEntity.type, loginRecordEntity.email, loginRecordEntity.name, loginRecordEntity.icon, loginRecordEntity.token, loginRecordEntity.userId, loginRecordEntity.account, loginRecordEntity.password));
        }
        // With no records the arrow is hidden, so the history popup cannot be opened; otherwise
        // the first record fills both fields.
        if (recentLoginRecords == null || recentLoginRecords.isEmpty()) {
            ivArrow.setVisibility(View.GONE);
        } else {
            etAccount.setText(recentLoginRecords.get(0).account);
            etPassword.setText(recentLoginRecords.get(0).password);
        }

        // Restores the last saved remember-password choice, which confirmAction writes back after
        // each successful login.
        cbSave.setChecked(Cache.getInstance().getFileCache(context).readBoolean(UnionConstants.CACHE_KEY_SAVE_PASSWORD));

        setImageOrColor();
        tvTitle.setText(UIDataStorage.getCfg().content.unionUiAccountPasswordLogin);
        etAccount.setHint(UIDataStorage.getCfg().content.unionUiAccountHint);
        cbSave.setText(UIDataStorage.getCfg().content.unionUiPasswordRemember);
        etPassword.setHint(UIDataStorage.getCfg().content.unionUiPasswordHint);
        btnConfirm.setText(UIDataStorage.getCfg().content.unionUIConfirmBtnContent);
        // The first handler opens the privacy agreement and the second the terms of service; each
        // does nothing while the config is not yet loaded.
        UIUtils.setPrivacyService(tvAgreementTerms,
                (v) -> {
                    if (ConfigStorage.getInstance().getCfg() != null) {
                        WebViewDialogManager.getInstance().openUrl(activityWeak.get(), ConfigStorage.getInstance().getCfg().getPrivacyAgreementUrl());
                    }
                },
                v -> {
                    if (ConfigStorage.getInstance().getCfg() != null) {
                        WebViewDialogManager.getInstance().openUrl(activityWeak.get(), ConfigStorage.getInstance().getCfg().getTeamOfServiceUrl());
                    }
                });
    }

    /**
     * Applies each optional UI setting from the config. An empty value keeps what the layout
     * already defines, and colors are parsed with SDKUtils.parseRGBA.
     */
    private void setImageOrColor() {
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiTextColor)) {
            tvTitle.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiTextColor));
            tvAgreementTerms.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiTextColor));
        }
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiButtonTextColor)) {
            btnConfirm.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiButtonTextColor));
        }
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiInputTextColor)) {
            etAccount.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiInputTextColor));
            cbSave.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiInputTextColor));
            etPassword.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiInputTextColor));
        }
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiInputTextNoticeColor)) {
            etAccount.setHintTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiInputTextNoticeColor));
            etPassword.setHintTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiInputTextNoticeColor));
        }
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiThirdLoginItemBgColor)) {
            // mutate() is called before setColor so the recolor does not change the shared
            // drawable state of other views using the same resource. The backgrounds are cast to
            // GradientDrawable.
            clyInputContainer.getBackground().mutate();
            ((GradientDrawable) clyInputContainer.getBackground()).setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiThirdLoginItemBgColor));
            flyCbContainer.getBackground().mutate();
            ((GradientDrawable) flyCbContainer.getBackground()).setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiThirdLoginItemBgColor));
        }
        // Without a configured background image, a layer-list drawable is applied, and the
        // optional background color is set only on its item_second layer.
        if (TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUIBgImage)) {
            // 未配置背景图时使用默认背景
            clyFirstContainer.setBackgroundResource(Resource.getDrawable(activityWeak.get(), "union_layer_list_shape_solid_10_white"));
            if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiBackgroundColor)) {
                clyFirstContainer.getBackground().mutate();
                ((GradientDrawable) ((LayerDrawable) clyFirstContainer.getBackground()).findDrawableByLayerId(R.id.item_second)).setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiBackgroundColor));
            }
        } else {
            // Loads the configured image through Glide with the application context and the shared
            // request options, and sets it as the container background once ready. onLoadCleared
            // leaves the current background in place.
            Glide.with(activityWeak.get().getApplicationContext()).load(UIDataStorage.getCfg().content.unionUIBgImage).apply(UIDataStorage.option).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    clyFirstContainer.setBackground(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }

        // Without a button image, a configured color recolors a solid shape drawable; with no
        // color either, the default selector drawable is used. A configured image is loaded
        // through Glide instead.
        if (TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUIConfirmBtnImage)) {
            if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiDefaultButtonBgColor)) {
                btnConfirm.setBackgroundResource(Resource.getDrawable(context, "union_shape_solid_9_d71c37"));
                btnConfirm.getBackground().mutate();
                ((GradientDrawable) btnConfirm.getBackground()).setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiDefaultButtonBgColor));
            } else {
                btnConfirm.setBackgroundResource(Resource.getDrawable(context, "union_selector_solid_9_d71c37_a3a3a3"));
            }
        } else {
            Glide.with(activityWeak.get().getApplicationContext()).load(UIDataStorage.getCfg().content.unionUIConfirmBtnImage).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    btnConfirm.setBackground(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {

                }
            });
        }
        // Uses the configured close icon when set, otherwise the bundled mipmap. The Object casts
        // give both branches one type for Glide's load call.
        Glide.with(activityWeak.get().getApplicationContext()).load(TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiCloseBtnImage) ? (Object) Resource.getMipmap(context, "union_ic_login_close") : (Object) UIDataStorage.getCfg().content.unionUiCloseBtnImage).into(ibClose);
        // The margin is applied only when it is above 25. For example "40" becomes 40dp in pixels
        // as left and right padding, while "20" leaves the layout padding unchanged.
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiBackgroundContentMargin) && Integer.parseInt(UIDataStorage.getCfg().content.unionUiBackgroundContentMargin) > 25) {
            int i = Screen.getPixelsFromDp(getContext(), Integer.parseInt(UIDataStorage.getCfg().content.unionUiBackgroundContentMargin));
            nsvContainer.setPadding(i, 0, i, 0);
        }
    }

    /**
     * 设置窗口的大小和宽高比
     */
    private void setWindowsSize() {

        // Landscape example with a screen 2400 wide and 1080 high: w = 900 * 1080 / 1080 /
        // 0.53255... ≈ 1689 and h = 959 * 1080 / 1080 = 959. 1689 fits the width, so it is kept; a
        // wider result falls back to 725 / 1080 of the screen width.
        if (Screen.isScreenLandscape(context)) {
            //手机横屏
            int w = (int) ((double) (900 * Screen.getScreenHeight(context)) / 1080 / 0.5325542570951586);
            int h = 959 * Screen.getScreenHeight(context) / 1080;
            if (w > Screen.getScreenWidth(context)) {
                w = 725 * Screen.getScreenWidth(context) / 1080;
            }
            setSize(w, h);
        } else {
            //手机竖屏
            int w = 994 * Screen.getScreenWidth(context) / 1080;
            int h = (int) ((double) (994 * Screen.getScreenWidth(context)) / 1080 / 0.6673387096774194);

            if (h > Screen.getScreenHeight(context)) {
                h = 496 * Screen.getScreenHeight(context) / 640;
            }
            setSize(w, h);
        }
        // Binds the outer container here rather than in initView. Its ratio is "H,599:319" in
        // landscape, where height follows width, and "W,331:496" in portrait, where width follows
        // height.
        clyFirstContainer = findViewById(Resource.getId(context, "cly_container"));
        if (clyFirstContainer != null) {
            ConstraintLayout.LayoutParams layoutParamsP = (ConstraintLayout.LayoutParams) clyFirstContainer.getLayoutParams();
            if (Screen.isScreenLandscape(context)) {
                Logger.print("BindOrSwitchAccountDialog", "beforeInitView", "横屏");
                layoutParamsP.dimensionRatio = "H,599:319";
            } else {
                Logger.print("BindOrSwitchAccountDialog", "beforeInitView", "竖屏");
                layoutParamsP.dimensionRatio = "W,331:496";
            }
        }
    }

    /**
     * Always true for this dialog.
     */
    @Override
    public boolean isHideNavigation() {
        return true;
    }

    /**
     * Both animators use CycleInterpolator(0.5), which runs half a sine wave and ends back at the
     * start value. The view dips 5px down and narrows to 95% before returning to normal. Each
     * lasts 100ms after a 100ms delay, so the action runs about 200ms after the click. Any
     * throwable from the action is logged, not rethrown.
     */
    private void setAnimation(View view, final Action action) {

        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", 0f, 5f);
        translationY.setInterpolator(new CycleInterpolator(0.5f));
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.95f);
        scaleX.setInterpolator(new CycleInterpolator(0.5f));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(100);
        animatorSet.play(translationY).with(scaleX).after(100);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    action.run();
                } catch (Throwable throwable) {
                    Logger.print("onAnimationEnd throwable:", throwable);
                }
            }
        });
        animatorSet.start();
    }

    /**
     * 使用用户名密码登录
     */
    private void confirmAction() {
        // Sends the trimmed field values, so surrounding spaces never reach the server.
        SignInAccountBody body = new SignInAccountBody(UIUtils.trim(etAccount), UIUtils.trim(etPassword));
        HttpClient.getInstance().loginByUsernameAndPwd(body, new DispatcherWithLoading<>(activityWeak.get(), new DispatcherCallback<UnionUser>() {
            @Override
            public void onSuccess(String msg, UnionUser data) {
                // The remember choice is stored only after a successful login, so a failed attempt
                // keeps the previous setting.
                Cache.getInstance().getFileCache(context).writeBoolean(UnionConstants.CACHE_KEY_SAVE_PASSWORD, cbSave.isChecked());

                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("login_type", unionAccount.type);
                hashMap.put("is_success", 1);
                SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_login_result", hashMap);
                // Records this account's type as the most recent login type.
                Cache.getInstance().getFileCache(activityWeak.get()).writeString(UnionConstants.CACHE_KEY_LATEST_LOGIN_TYPE, unionAccount.type);
                LoginRecordEntity loginRecordEntity;
                try {
                    loginRecordEntity = new LoginRecordEntity(unionAccount, data, UIUtils.trim(etAccount), UIUtils.trim(etPassword));
                    // Saves the trimmed credentials with the user data. The second argument is
                    // true when remember-password is unchecked.
                    DataRepository.getInstance(context).insertLoginRecord(loginRecordEntity, !cbSave.isChecked());
                    UnionListener defaultUnionListener = DispatcherManager.getInstance().getDefaultUnionListener();
                    if (defaultUnionListener != null) {
                        defaultUnionListener.switchAccountEvent(data);
                    }

                    // The action runs before the dialog dismisses itself. Any throwable from the
                    // record insert, the listener or the action is rethrown as a RuntimeException
                    // and skips the dismissal.
                    if (null != action) {
                        action.run();
                    }
                    AccountPasswordDialog.this.dismiss();
                } catch (Throwable e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failures and errors log the same tracking event with is_success 0; this callback
                // adds nothing else.
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("login_type", unionAccount.type);
                hashMap.put("is_success", 0);
                SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_login_result", hashMap);
            }

            @Override
            public void onError(Exception e) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("login_type", unionAccount.type);
                hashMap.put("is_success", 0);
                SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_login_result", hashMap);
            }
        }));
    }

    private void initPopWindow() {
        // Built with the "account" type. Being focusable and outside-touchable, it closes when the
        // user taps elsewhere, and its dismiss listener then turns the arrow back.
        popupWindow = new LoginHistoryPopupWindow(getContext(), "account");
        popupWindow.setAnimationStyle(Resource.getStyle(getContext(), "union_sty_anim_popup"));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                rotateExpandIcon(ivArrow.getRotation(), 0f, ivArrow);
            }
        });
        popupWindow.setAdapterListener(new BiConsumer<View, ItemData<UnionAccount>>() {
            @Override
            public void accept(View view, ItemData<UnionAccount> itemData) throws Throwable {
                // Tapping a row fills both fields from that record and closes the popup. Tapping
                // its clean icon deletes the stored record by userId after the press animation,
                // and when recentLoginRecords is empty the arrow is hidden and the popup closed.
                if (view.getId() == Resource.getId(getContext(), "cly_container")) {
                    etAccount.setText(itemData.data.account);
                    etPassword.setText(itemData.data.password);
                    popupWindow.dismiss();
                } else if (view.getId() == Resource.getId(getContext(), "iv_clean")) {
                    setAnimation(view, new Action() {
                        @Override
                        public void run() throws Throwable {
                            DataRepository repository = DataRepository.getInstance(context);
                            repository.deleteLoginRecordByUserId(itemData.data.userId);
                            if (recentLoginRecords.isEmpty()) {
                                ivArrow.setVisibility(View.GONE);
                                popupWindow.dismiss();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Animates the rotation over 500ms with deceleration. Callers pass the view's current rotation
     * as the start, so a reversal made mid-turn continues from where the icon is.
     */
    void rotateExpandIcon(float from, float to, View iv) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                iv.setRotation((Float) valueAnimator.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }
}
