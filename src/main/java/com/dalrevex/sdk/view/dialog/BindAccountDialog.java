/*
 * Shows a dialog in which the logged-in user links sign-in methods: a list of third-party accounts
 * whose unbound entries start a bind through UnionSDK, and, when the bind info's login list has a
 * "goat" entry, an email section that sends a captcha and then submits email plus captcha as a
 * "goat" bind. initView finds the views and sizes the window, initListener wires the clicks, and
 * initData applies texts, colours and images from UIDataStorage's config. initData relies on
 * initView having run first, since setImageOrColor uses the container that setWindowsSize looks
 * up. The close, confirm, get-code and row status buttons each run their work only after the press
 * animation in setAnimation ends. Whether the input fields or the already-bound email row show is
 * worked out from the user's union value at start and again after each successful bind, and
 * results go to SDKTrackManager events and the default UnionListener's bindAccountEvent.
 */
package com.dalrevex.sdk.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.base.R;
import com.dalrevex.sdk.base.event.SDKTrackManager;
import com.dalrevex.sdk.bean.ItemData;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionAccount;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.bean.UnionUserBindInfo;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.interfaces.UnionListener;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.common.utils.SDKUtils;
import com.dalrevex.sdk.common.utils.Screen;
import com.dalrevex.sdk.common.utils.Toaster;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.feature.FeatureLaunch;
import com.dalrevex.sdk.functions.Action;
import com.dalrevex.sdk.functions.BiConsumer;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.callback.DispatcherWithLoading;
import com.dalrevex.sdk.http.request.LoginWithBindThird;
import com.dalrevex.sdk.http.request.SendCodeBody;
import com.dalrevex.sdk.storage.ConfigStorage;
import com.dalrevex.sdk.storage.UIDataStorage;
import com.dalrevex.sdk.view.adapter.AccountAdapter;
import com.dalrevex.sdk.view.utils.UIUtils;
import com.dalrevex.sdk.view.widget.CustomLinearLayoutManager;
import com.dalrevex.sdk.view.widget.DividerLinearDecoration;
import com.dalrevex.sdk.views.dialog.BaseDialog;
import com.dalrevex.sdk.webview.WebViewDialogManager;

import java.lang.reflect.Method;
import java.util.HashMap;

public class BindAccountDialog extends BaseDialog {
    private ImageButton ibClose;
    private TextView tvTitle;
    private ImageView ivIcon;
    private TextView tvName;
    private TextView tvDescribe;
    private EditText etEmail;
    private EditText etVerifyCode;
    private Button btnConfirm;
    private TextView tvGetCode;
    private RecyclerView rvAccount;
    private AccountAdapter adapter;
    private ConstraintLayout clyFirstContainer;
    private TextView tvAgreementTerms;
    private NestedScrollView nsvContainer;
    private ConstraintLayout clyEmailContainer;
    private ConstraintLayout clyEmailIsBindContainer;
    private ConstraintLayout clyInputContainer;
    /**
     * Bind info read in initView for the adapter's bindList and in initData for loginList, so it
     * must be set by a constructor that takes it before the dialog builds its views.
     */
    private UnionUserBindInfo data;
    /**
     * Defaults to true; when false the close button is hidden, and because setCancelable(false) is
     * set and only the close action calls dismiss in this class, the dialog then stays up until
     * something outside it closes it.
     */
    private boolean showClose = true;
    private Action action;
    /**
     * Assigned by countDownTime after a captcha send succeeds; onDetachedFromWindow cancels and
     * clears it, while onFinish leaves the reference in place.
     */
    private CountDownTimer countDownTimer;

    public BindAccountDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    public BindAccountDialog(@NonNull Activity activity, UnionUserBindInfo data, String type) {
        super(activity);
        this.data = data;
    }

    public BindAccountDialog(@NonNull Activity activity, UnionUserBindInfo data, String type, Action action) {
        super(activity);
        this.data = data;
        this.action = action;
    }

    public BindAccountDialog(@NonNull Activity activity, UnionUserBindInfo data, String type, boolean showClose, Action action) {
        super(activity);
        this.data = data;
        this.showClose = showClose;
        this.action = action;
    }

    public BindAccountDialog(@NonNull Activity activity, UnionUserBindInfo data) {
        super(activity);
        this.data = data;
    }

    @Override
    protected void beforeInitView() {
        // requestFeature has to come before setContentView, and it throws if the window already
        // has content; that failure is only logged, so the dialog still builds without the
        // feature.
        try {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("BindAccountDialog", "beforeInitView", "requestFeature error", e);
        }
        setContentView(Resource.getLayout(context, "union_dialog_bind_or_switch_account"));
        // A transparent window background lets the layout's own rounded background show without
        // the default dialog frame; the width fills the screen and the height wraps content until
        // setWindowsSize passes its computed size to setSize.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        SDKTrackManager.getInstance().userCenterTrackLog(activityWeak.get(), "uni_sdk_bind_page_view");
        nsvContainer = findViewById(Resource.getId(context, "nsv_container"));
        // This has to run before initData, because besides sizing the window it assigns
        // clyFirstContainer, which setImageOrColor recolours or fills with an image.
        setWindowsSize();
        clyEmailIsBindContainer = findViewById(Resource.getId(context, "cly_email_is_bind_container"));
        clyEmailContainer = findViewById(Resource.getId(context, "cly_email_container"));
        clyInputContainer = findViewById(Resource.getId(context, "cly_input_container"));
        ibClose = findViewById(Resource.getId(context, "ib_close"));
        tvTitle = findViewById(Resource.getId(context, "tv_title"));
        ivIcon = findViewById(Resource.getId(context, "iv_icon"));
        tvName = findViewById(Resource.getId(context, "tv_name"));
        tvDescribe = findViewById(Resource.getId(context, "tv_describe"));
        etEmail = findViewById(Resource.getId(context, "et_email"));
        etVerifyCode = findViewById(Resource.getId(context, "et_verify_code"));
        btnConfirm = findViewById(Resource.getId(context, "btn_confirm"));
        tvGetCode = findViewById(Resource.getId(context, "tv_get_code"));
        rvAccount = findViewById(Resource.getId(context, "rv_account"));
        tvAgreementTerms = findViewById(Resource.getId(context, "tv_agreement_terms"));
        rvAccount.setLayoutManager(new CustomLinearLayoutManager(context));
        DividerLinearDecoration decoration = new DividerLinearDecoration(context);
        decoration.setShowTop(true);
        decoration.setShowBottom(true);
        decoration.setColor(Resource.getColor(context, "union_translucent_all"));
        // The density is multiplied before the cast to int, so on a 2.75 density device the gap is
        // 2.75 × 12 = 33 px.
        decoration.setHeight((int) (Resources.getSystem().getDisplayMetrics().density * 12));
        rvAccount.addItemDecoration(decoration);
        // The click callback acts only on the tv_status view of an item whose account isn't bound
        // yet, with the id looked up by name at runtime; taps on bound items or on other views of
        // a row do nothing, and the bind starts once the press animation ends.
        adapter = new AccountAdapter(context, new BiConsumer<View, ItemData<UnionAccount>>() {
            @Override
            public void accept(View view, ItemData<UnionAccount> itemData) throws Throwable {
                if (view.getId() == Resource.getId(context, "tv_status")) {
                    if (!itemData.data.isBind) {
                        setAnimation(view, new Action() {
                            @Override
                            public void run() throws Throwable {
                                bindWithThird(itemData);
                            }
                        });
                    }
                }
            }
        });
        // The adapter gets the bindList entries themselves; bindWithThird later changes these same
        // UnionAccount objects in place and refreshes one row.
        adapter.setData(data.bindList);
        rvAccount.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        // Neither an outside touch nor the back key cancels the dialog, so the close button's
        // action is the only path in this class that dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ibClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        SDKTrackManager.getInstance().userCenterTrackLog(activityWeak.get(), "uni_sdk_close_button_click", "page_type", "bind");
                        dismiss();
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
                        // The email is checked before the captcha, so with both empty only the
                        // email hint shows and no request is sent.
                        if (TextUtils.isEmpty(etEmail.getText())) {
                            Toaster.show(activityWeak.get(), UIDataStorage.getCfg().content.unionUIEmailEmptyHint);
                            return;
                        }
                        if (TextUtils.isEmpty(etVerifyCode.getText())) {
                            Toaster.show(activityWeak.get(), UIDataStorage.getCfg().content.unionUICaptchaEmptyHint);
                            return;
                        }
                        confirmAction();
                    }
                });
            }
        });
        // countDownTime disables tvGetCode while its 60 s countdown runs, so a new send can't
        // start until onFinish or onDetachedFromWindow enables it again.
        tvGetCode.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        sendCode(); // 发送验证码
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // The user is read from AuthManager each time; an empty getUnion() value is what marks an
        // email as not yet bound throughout this dialog.
        UnionUser unionUser = AuthManager.currentLoginUser(context);
        // Hide first, then reveal if any login entry's type equals "goat"; repeated "goat" entries
        // just set VISIBLE again, and an empty loginList leaves the section hidden.
        clyEmailContainer.setVisibility(View.GONE);
        for (int i = 0; i < data.loginList.size(); i++) {
            if (TextUtils.equals(data.loginList.get(i).type, "goat")) {
                clyEmailContainer.setVisibility(View.VISIBLE);
            }

        }
        // With an empty union the inputs, the description and the confirm button show and the
        // bound row hides; with a non-empty union it is the reverse and tvName shows the value.
        // The same four toggles are applied again after a "goat" bind and in LinkEmailDialog's
        // callback.
        clyInputContainer.setVisibility(TextUtils.isEmpty(unionUser.getUnion()) ? View.VISIBLE : View.GONE);
        tvDescribe.setVisibility(TextUtils.isEmpty(unionUser.getUnion()) ? View.VISIBLE : View.GONE);
        btnConfirm.setVisibility(TextUtils.isEmpty(unionUser.getUnion()) ? View.VISIBLE : View.GONE);
        clyEmailIsBindContainer.setVisibility(TextUtils.isEmpty(unionUser.getUnion()) ? View.GONE : View.VISIBLE);
        tvName.setText(unionUser.getUnion());
        setImageOrColor();
        ibClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        tvTitle.setText(UIDataStorage.getCfg().content.unionUIHeadlineContent);
        tvDescribe.setText(UIDataStorage.getCfg().content.unionUIHint);
        etEmail.setHint(UIDataStorage.getCfg().content.loginGEmailExample);
        etVerifyCode.setHint(UIDataStorage.getCfg().content.loginGCaptchaHint);
        tvGetCode.setText(UIDataStorage.getCfg().content.loginGGetCaptcha);
        btnConfirm.setText(UIDataStorage.getCfg().content.unionUIConfirmBtnContent);
        // Each link opens its URL only when ConfigStorage has a config; otherwise the tap does
        // nothing.
        UIUtils.setPrivacyService(tvAgreementTerms, v -> {
            if (ConfigStorage.getInstance().getCfg() != null) {
                WebViewDialogManager.getInstance().openUrl(activityWeak.get(), ConfigStorage.getInstance().getCfg().getPrivacyAgreementUrl());
            }
        }, v -> {
            if (ConfigStorage.getInstance().getCfg() != null) {
                WebViewDialogManager.getInstance().openUrl(activityWeak.get(), ConfigStorage.getInstance().getCfg().getTeamOfServiceUrl());
            }
        });
    }

    @Override
    public boolean isHideNavigation() {
        return true;
    }

    /**
     * Applies the server-driven look: each colour is applied only when its config string is
     * non-empty, so an empty entry keeps the layout's default, and images load through Glide bound
     * to the application context rather than the activity.
     */
    private void setImageOrColor() {
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiTextColor)) {
            tvTitle.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiTextColor));
            tvDescribe.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiTextColor));
            tvAgreementTerms.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiTextColor));
        }
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiButtonTextColor)) {
            btnConfirm.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiButtonTextColor));
        }
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiInputTextColor)) {
            tvName.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiInputTextColor));
            etEmail.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiInputTextColor));
            etVerifyCode.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiInputTextColor));
        }
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiInputTextNoticeColor)) {
            etEmail.setHintTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiInputTextNoticeColor));
            etVerifyCode.setHintTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiInputTextNoticeColor));
        }
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiCaptchaTextColor)) {
            tvGetCode.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiCaptchaTextColor));
        }
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiThirdLoginItemBgColor)) {
            // mutate() gives this view its own drawable state so the setColor below doesn't tint
            // other views built from the same resource; the cast requires the layout's background
            // to be a GradientDrawable.
            clyInputContainer.getBackground().mutate();
            ((GradientDrawable) clyInputContainer.getBackground()).setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiThirdLoginItemBgColor));
            clyEmailIsBindContainer.getBackground().mutate();
            ((GradientDrawable) clyEmailIsBindContainer.getBackground()).setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiThirdLoginItemBgColor));
        }
        // Without a background image the layered default drawable is set, and if a background
        // colour is given only its layer with id item_second is recoloured.
        if (TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUIBgImage)) {
            clyFirstContainer.setBackgroundResource(Resource.getDrawable(activityWeak.get(), "union_layer_list_shape_solid_10_white"));
            if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiBackgroundColor)) {
                clyFirstContainer.getBackground().mutate();
                ((GradientDrawable) ((LayerDrawable) clyFirstContainer.getBackground()).findDrawableByLayerId(R.id.item_second)).setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiBackgroundColor));
            }
        } else {
            // The loaded drawable replaces the container background in onResourceReady;
            // onLoadCleared leaves whatever background is already set.
            Glide.with(activityWeak.get().getApplicationContext()).load(UIDataStorage.getCfg().content.unionUIBgImage).apply(UIDataStorage.option).error(Resource.getDrawable(activityWeak.get(), "union_layer_list_shape_solid_10_white")).into(new CustomTarget<Drawable>() {

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    clyFirstContainer.setBackground(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
        // Button background, in order of precedence: the config image if given, else the
        // single-shape drawable tinted with the default button colour if that is given, else the
        // selector drawable.
        if (TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUIConfirmBtnImage)) {
            if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiDefaultButtonBgColor)) {
                btnConfirm.setBackgroundResource(Resource.getDrawable(context, "union_shape_solid_9_d71c37"));
                btnConfirm.getBackground().mutate();
                ((GradientDrawable) btnConfirm.getBackground()).setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiDefaultButtonBgColor));
            } else {
                btnConfirm.setBackgroundResource(Resource.getDrawable(context, "union_selector_solid_9_d71c37_a3a3a3"));
            }
        } else {
            Glide.with(activityWeak.get().getApplicationContext()).load(UIDataStorage.getCfg().content.unionUIConfirmBtnImage).error(Resource.getDrawable(context, "union_selector_solid_9_d71c37_a3a3a3")).into(new CustomTarget<Drawable>() {

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    btnConfirm.setBackground(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
        // An empty close-image entry loads the bundled mipmap instead, and the same mipmap is the
        // error fallback for a URL that fails.
        Glide.with(activityWeak.get().getApplicationContext())
                .load(TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiCloseBtnImage) ? Resource.getMipmap(context, "union_ic_login_close") : UIDataStorage.getCfg().content.unionUiCloseBtnImage)
                .error(Resource.getMipmap(context, "union_ic_login_close"))
                .into(ibClose);
        // The icon's corner radius is 4 dp converted to pixels for the current screen.
        Glide.with(activityWeak.get().getApplicationContext())
                .load(UIDataStorage.getCfg().thirdTypeLoginConfig.gIconCdn)
                .transform(new RoundedCorners(Screen.getPixelsFromDp(getContext(), 4)))
                .into(ivIcon);
        // Only a margin above 25 dp is applied: "30" pads the scroll container by 30 dp on the
        // left and right, while "25" or "10" leave it unchanged. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException, which isn't caught here.
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiBackgroundContentMargin) && Integer.parseInt(UIDataStorage.getCfg().content.unionUiBackgroundContentMargin) > 25) {
            int margin = Screen.getPixelsFromDp(getContext(), Integer.parseInt(UIDataStorage.getCfg().content.unionUiBackgroundContentMargin));
            nsvContainer.setPadding(margin, 0, margin, 0);
        }
    }

    private void setWindowsSize() {
        int width = 0;
        int height = 0;
        if (Screen.isScreenLandscape(context)) {
            // Landscape, for a 2340×1080 screen: width = (1080×900/1080.0)/0.53255… = 900/0.53255…
            // ≈ 1689 after the cast, and height = 1080×959/1080 = 959 by integer division. Only if
            // that width exceeds the screen width, say on a 1600 px wide screen, does it fall back
            // to 1600×725/1080 = 1074.
            width = (int) ((Screen.getScreenHeight(context) * 900 / 1080.0) / 0.5325542570951586);
            height = (Screen.getScreenHeight(context) * 959 / 1080);
            if (width > Screen.getScreenWidth(context)) {
                width = (Screen.getScreenWidth(context) * 725 / 1080);
            }
        } else {
            // Portrait, for a 1080×1400 screen: width = 1080×994/1080 = 994 and height =
            // 994/0.66733… ≈ 1489; that exceeds 1400, so height becomes 1400×496/640 = 1085.
            width = (Screen.getScreenWidth(context) * 994 / 1080);
            height = (int) ((Screen.getScreenWidth(context) * 994 / 1080.0) / 0.6673387096774194);
            if (height > Screen.getScreenHeight(context)) {
                height = (Screen.getScreenHeight(context) * 496 / 640);
            }
        }
        // The size goes to the base dialog before the container lookup, so the window is sized
        // even when the layout has no cly_container.
        setSize(width, height);
        clyFirstContainer = findViewById(Resource.getId(context, "cly_container"));
        // Without cly_container no aspect ratio is set and clyFirstContainer stays null.
        if (clyFirstContainer == null) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clyFirstContainer.getLayoutParams();
        if (Screen.isScreenLandscape(context)) {
            Logger.print("BindAccountDialog", "beforeInitView", "横屏");
            // "H,599:319" has ConstraintLayout derive the container's height from its width at a
            // 599:319 width-to-height ratio; "W,331:496" below derives the width from the height
            // at 331:496.
            layoutParams.dimensionRatio = "H,599:319";
        } else {
            Logger.print("BindAccountDialog", "beforeInitView", "竖屏");
            layoutParams.dimensionRatio = "W,331:496";
        }
    }

    /**
     * CycleInterpolator(0.5f) maps progress t to sin(π·t), so each property goes out and back:
     * translationY 0 → 5 px → 0 and scaleX 1 → 0.95 → 1, both over 100 ms.
     */
    private void setAnimation(View view, Action action) {
        ObjectAnimator animatorTranslation = ObjectAnimator.ofFloat(view, "translationY", 0, 5);
        animatorTranslation.setInterpolator(new CycleInterpolator(0.5f));
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.95f);
        animatorScaleX.setInterpolator(new CycleInterpolator(0.5f));
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(100);
        // after(100) delays the pair by 100 ms, so the action runs about 200 ms after the tap,
        // from onAnimationEnd.
        animatorSet.play(animatorTranslation).with(animatorScaleX).after(100);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Any Throwable from the action is logged and swallowed here, so a failing click
                // action doesn't propagate out of the animator's callback.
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
     * The email is only checked for emptiness. The trimmed address is sent with action
     * "goat_register", the same action generateParameterJsonString later puts in the bind request.
     */
    private void sendCode() {
        if (TextUtils.isEmpty(etEmail.getText())) {
            Toaster.show(activityWeak.get(), UIDataStorage.getCfg().content.unionUIEmailEmptyHint);
            return;
        }
        SDKTrackManager.getInstance().userCenterTrackLog(activityWeak.get(), "uni_sdk_bind_get_captcha", "email", UIUtils.trim(etEmail));
        SendCodeBody sendCodeBody = new SendCodeBody(UIUtils.trim(etEmail), "goat_register");
        HttpClient.getInstance().sendCaptchaToEmail(sendCodeBody, new DispatcherWithLoading<>(activityWeak.get(), new DispatcherCallback<None>() {
            @Override
            public void onSuccess(String message, None data) {
                //验证码发送成功，启动倒计时
                HashMap<String, Object> trackMap = new HashMap<String, Object>();
                trackMap.put("email", UIUtils.trim(etEmail));
                trackMap.put("is_success", 1);
                SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_bind_send_captcha_result", trackMap);
                // The countdown starts only after a successful send, so after a failure or error
                // the button stays enabled for another try.
                countDownTime();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                //发送验证码失败， SDK 需要显示提示信息
                HashMap<String, Object> trackMap = new HashMap<String, Object>();
                trackMap.put("email", UIUtils.trim(etEmail));
                trackMap.put("is_success", 0);
                SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_bind_send_captcha_result", trackMap);
                // The server's error message is shown as is; onError below shows the exception's
                // message the same way.
                Toaster.show(activityWeak.get(), errMsg);
            }

            @Override
            public void onError(Exception exception) {
                HashMap<String, Object> trackMap = new HashMap<String, Object>();
                trackMap.put("email", UIUtils.trim(etEmail));
                trackMap.put("is_success", 0);
                SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_bind_send_captcha_result", trackMap);
                Toaster.show(activityWeak.get(), exception.getMessage());
                //发送验证码异常， SDK 需要显示网络出现异常的信息
            }
        }));
    }

    /**
     * Counts down 60000 ms in 1000 ms ticks. onTick shows whole seconds by integer division, so
     * 42500 ms left reads "42s"; onFinish restores the configured label and enables the button
     * again.
     */
    private void countDownTime() {
        countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText(UIDataStorage.getCfg().content.loginGGetCaptcha);
                cancel();
            }
        }.start();
        // The button is disabled right after start(), and stays so until onFinish or
        // onDetachedFromWindow enables it.
        tvGetCode.setEnabled(false);
    }


    /**
     * Submits the "goat" bind through signInWithBindThird using the JSON from
     * generateParameterJsonString; the confirm click has already checked that both fields are
     * non-empty.
     */
    private void confirmAction() {
        SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_bind_submit", "bind_type", "goat");
        LoginWithBindThird loginWithBindThird = new LoginWithBindThird("goat", generateParameterJsonString());
        HttpClient.getInstance().signInWithBindThird(loginWithBindThird, new DispatcherWithLoading<>(activityWeak.get(), new DispatcherCallback<UnionUser>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onSuccess(String message, UnionUser data) {
                try {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("email", UIUtils.trim(etEmail));
                    map.put("is_success", 1);
                    map.put("bind_type", "goat");
                    SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_bind_result", map);
                    // Here the returned user decides the view toggles, not AuthManager: a
                    // non-empty union hides the inputs and shows that value in the bound row.
                    clyInputContainer.setVisibility(TextUtils.isEmpty(data.getUnion()) ? View.VISIBLE : View.GONE);
                    tvDescribe.setVisibility(TextUtils.isEmpty(data.getUnion()) ? View.VISIBLE : View.GONE);
                    btnConfirm.setVisibility(TextUtils.isEmpty(data.getUnion()) ? View.VISIBLE : View.GONE);
                    clyEmailIsBindContainer.setVisibility(TextUtils.isEmpty(data.getUnion()) ? View.GONE : View.VISIBLE);
                    tvName.setText(data.getUnion());
                    UnionListener defaultUnionListener = DispatcherManager.getInstance().getDefaultUnionListener();
                    if (defaultUnionListener != null) {
                        defaultUnionListener.bindAccountEvent(data);
                    }
                } catch (Throwable e) {
                    // Any Throwable in the success path, including one thrown by bindAccountEvent,
                    // is rethrown as a RuntimeException to whatever invokes this callback.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // Failure and error only record the is_success 0 event; unlike sendCode, no toast
                // is shown for the bind request.
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("email", UIUtils.trim(etEmail));
                map.put("is_success", 0);
                map.put("bind_type", "goat");
                SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_bind_result", map);
            }

            @Override
            public void onError(Exception e) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("email", UIUtils.trim(etEmail));
                map.put("is_success", 0);
                map.put("bind_type", "goat");
                SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_bind_result", map);
            }
        }));
    }

    /**
     * Builds the JSON for the "goat" bind request from the trimmed email and captcha. role_id and
     * server_id are each sent as "" when there is no current role or that id is null.
     */
    private String generateParameterJsonString() {
        JsonObject paramsJson = new JsonObject();
        paramsJson.addProperty("email", UIUtils.trim(etEmail));
        paramsJson.addProperty("captcha", UIUtils.trim(etVerifyCode));
        // Same action value as the SendCodeBody built in sendCode, so the captcha and the bind
        // request carry matching actions.
        paramsJson.addProperty("action", "goat_register");
        paramsJson.addProperty("role_id", AuthManager.currentLoginRole() != null && AuthManager.currentLoginRole().getRoleId() != null ? AuthManager.currentLoginRole().getRoleId() : "");
        paramsJson.addProperty("server_id", AuthManager.currentLoginRole() != null && AuthManager.currentLoginRole().getServerId() != null ? AuthManager.currentLoginRole().getServerId() : "");
        return paramsJson.toString();
    }

    @Override
    public void onAttachedToWindow() {
        Logger.print("BindAccountDialog", "onAttachedToWindow");
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling on detach stops ticks from writing to tvGetCode once the dialog has left the
        // window; the label and enabled state are reset so a reattached dialog starts ready to
        // send again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            tvGetCode.setEnabled(true);
            tvGetCode.setText(UIDataStorage.getCfg().content.loginGGetCaptcha);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Reaches UnionSDK by reflection: getInstance is static, so invoke ignores the receiver
     * argument, then bindWithThird(Activity, String, Dispatcher) is called with the item's type in
     * lower case. Any lookup or invocation failure lands in the catch below and is only logged, so
     * no result event is tracked for it.
     */
    private void bindWithThird(ItemData<UnionAccount> itemData) {
        try {
            SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_bind_submit", "bind_type", itemData.data.type);
            Class<?> sdkClass = Class.forName("com.dalrevex.sdk.UnionSDK");
            Method getInstance = sdkClass.getMethod("getInstance");
            Object sdkObj = getInstance.invoke(sdkClass);
            Method bindWithThird = sdkClass.getMethod("bindWithThird", Activity.class, String.class, Dispatcher.class);
            bindWithThird.invoke(sdkObj, activityWeak.get(), itemData.data.type.toLowerCase(), new DispatcherCallback<UnionUser>() {
                @Override
                public void onSuccess(String message, UnionUser data) {
                    // A success with a null user or a null allBind changes nothing and tracks
                    // nothing.
                    if (data != null && data.allBind != null) {
                        // account is what getTypeBean returns from allBind for this row's type;
                        // its email and nick go into the result event, and its email is copied
                        // into the row.
                        UnionAccount account = FeatureLaunch.getTypeBean(data.allBind, itemData.data.type);
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("bind_type", itemData.data.type);
                        map.put("third_email", account.email);
                        map.put("nick_name", account.nick);
                        map.put("is_success", 1);
                        SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_bind_result", map);
                        // Changing the adapter's own item and then calling
                        // notifyItemChanged(itemData.position) redraws only that row, which now
                        // reads as bound, so further taps on its status are ignored.
                        itemData.data.email = account.email;
                        itemData.data.isBind = true;
                        adapter.notifyItemChanged(itemData.position);
                        UnionListener defaultUnionListener = DispatcherManager.getInstance().getDefaultUnionListener();
                        if (defaultUnionListener != null) {
                            defaultUnionListener.bindAccountEvent(data);
                        }
                        //判断是否需要关联邮箱
                        if (!TextUtils.isEmpty(account.email) && TextUtils.isEmpty(data.getUnion())) {
                            // The link-email prompt opens only when the third-party account has an
                            // email and the user has no union yet; its callback re-reads the
                            // current user from AuthManager and applies the same four view toggles
                            // as initData.
                            LinkEmailDialog dialog = new LinkEmailDialog(activityWeak.get(), account.email, account.type, new Action() {
                                @Override
                                public void run() throws Throwable {
                                    UnionUser unionUser = AuthManager.currentLoginUser(context);
                                    clyInputContainer.setVisibility(TextUtils.isEmpty(unionUser.getUnion()) ? View.VISIBLE : View.GONE);
                                    tvDescribe.setVisibility(TextUtils.isEmpty(unionUser.getUnion()) ? View.VISIBLE : View.GONE);
                                    btnConfirm.setVisibility(TextUtils.isEmpty(unionUser.getUnion()) ? View.VISIBLE : View.GONE);
                                    clyEmailIsBindContainer.setVisibility(TextUtils.isEmpty(unionUser.getUnion()) ? View.GONE : View.VISIBLE);
                                    tvName.setText(unionUser.getUnion());
                                }
                            });
                            dialog.show();
                        }
                    }
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    // Failure and error record the is_success 0 result for this type only; the row
                    // stays unbound and can be tapped again.
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("bind_type", itemData.data.type);
                    map.put("is_success", 0);
                    SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_bind_result", map);
                }

                @Override
                public void onError(Exception exception) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("bind_type", itemData.data.type);
                    map.put("is_success", 0);
                    SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_bind_result", map);
                }
            });
        } catch (Exception e) {
            // Covers reflection errors such as a missing class or method, and exceptions thrown
            // from the invoked bindWithThird, which arrive wrapped.
            Logger.print("BindAccountDialog", "bindWithThird Exception", e);
        }
    }
}
