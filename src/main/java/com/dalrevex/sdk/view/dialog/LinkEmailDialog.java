/*
 * Shows a dialog that binds an email account after a third-party sign-in, in one of two modes. The
 * visibility of clyInputContainer holds the mode: email-view mode shows the caller's third-party
 * email for one-tap binding, and input mode takes a typed email plus a captcha. pageType
 * "linkThird" starts in email-view mode and lets tvToG switch to input mode, while "linkOthers"
 * opens straight into input mode. Each of the five button handlers goes through setAnimation,
 * which plays a short press effect and only then runs the handler. Getting a code calls
 * sendCaptchaToEmail and starts a 60-second countdown; confirming sends a body from
 * generateJsonObject to signInWithBindThird, whose success notifies the default UnionListener,
 * runs the caller's Action and dismisses.
 */
package com.dalrevex.sdk.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.Window;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.JsonObject;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.base.R;
import com.dalrevex.sdk.base.event.SDKTrackManager;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.interfaces.UnionListener;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.common.utils.SDKUtils;
import com.dalrevex.sdk.common.utils.Screen;
import com.dalrevex.sdk.common.utils.Toaster;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.functions.Action;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.callback.DispatcherWithLoading;
import com.dalrevex.sdk.http.request.LoginWithBindThird;
import com.dalrevex.sdk.http.request.SendCodeBody;
import com.dalrevex.sdk.storage.ConfigStorage;
import com.dalrevex.sdk.storage.UIDataStorage;
import com.dalrevex.sdk.view.utils.UIUtils;
import com.dalrevex.sdk.views.dialog.BaseDialog;
import com.dalrevex.sdk.webview.WebViewDialogManager;

import java.util.HashMap;

public class LinkEmailDialog extends BaseDialog {


    /**
     * Third-party email from the caller. It is shown read-only in tvEmail and sent as third_email
     * in tracking, but it is not part of the bind request body.
     */
    private String email;
    /**
     * Third-party bind type. It is sent as ori_bind_type when binding from email-view mode and as
     * bind_type in tracking.
     */
    private String thirdType;

    /**
     * Starting mode. The default "linkThird" opens in email-view mode and makes close step back
     * from input mode. "linkOthers" is switched to input mode in initData. Any other value keeps
     * the layout's initial visibility and makes close always dismiss.
     */
    private String pageType = "linkThird";
    /**
     * Run after a successful bind, before dismiss. It may be null, which the success path checks
     * for.
     */
    private Action action;

    /**
     * The two short constructors leave email, thirdType and action null, so tvEmail shows no text
     * and a successful bind runs no caller action.
     */
    public LinkEmailDialog(Activity activity) {
        super(activity);
    }

    public LinkEmailDialog(Activity activity, int theme) {
        super(activity, theme);
    }

    public LinkEmailDialog(Activity activity, String email, String thirdType, Action action) {
        super(activity);
        this.email = email;
        this.thirdType = thirdType;
        this.action = action;
    }

    /**
     * Same as the four-argument constructor, but the caller also picks the starting mode.
     */
    public LinkEmailDialog(Activity activity, String email, String thirdType, String pageType, Action action) {
        super(activity);
        this.email = email;
        this.thirdType = thirdType;
        this.pageType = pageType;
        this.action = action;
    }

    /**
     * The visibility of clyInputContainer is the dialog's mode flag: VISIBLE means input mode.
     * Close, confirm, skip, confirmAction and its callbacks, and generateJsonObject all read it.
     */
    private ConstraintLayout clyInputContainer;
    private ConstraintLayout clyEmailContainer;

    /**
     * Assigned in setWindowsSize rather than looked up with the other views. setImageOrColor uses
     * it for the background, so setWindowsSize must have run before initData.
     */
    private ConstraintLayout clyFirstContainer;
    private NestedScrollView nsvContainer;
    private OrientationEventListener orientationEventListener;

    private ImageButton ibClose;
    private TextView tvTitle;

    private TextView tvDescribe;
    private TextView tvEmail;

    private TextView tvGetCode;
    /**
     * Holds the running captcha countdown so onDetachedFromWindow can cancel it. It is null before
     * the first successful send and after detach.
     */
    private CountDownTimer countDownTimer;
    private TextView tvSkip;
    private TextView tvAgreementTerms;

    private EditText etEmail;
    private EditText etVerifyCode;
    private Button btnConfirm;
    /**
     * Switches from email-view mode to input mode. It is hidden whenever input mode is showing.
     */
    private TextView tvToG;

    @Override
    protected void beforeInitView() {
        // requestFeature must come before setContentView, because Android rejects it once content
        // is set. A failure is only logged, and the dialog is still built.
        try {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception ex) {
            Logger.print(LinkEmailDialog.class.getSimpleName(), "beforeInitView", "requestFeature error", ex);
        }
        setContentView(Resource.getLayout(context, "union_dialog_link_email"));
        // A transparent window background lets only the layout's own background drawable show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        getWindow().setLayout(-1, -2);
    }

    @Override
    protected void initView() {

        // Runs first because it also assigns clyFirstContainer and sets the container's aspect
        // ratio before any other view is looked up.
        setWindowsSize();

        nsvContainer = findViewById(Resource.getId(context, "nsv_container"));
        clyInputContainer = findViewById(Resource.getId(getContext(), "cly_input_container"));
        clyEmailContainer = findViewById(Resource.getId(getContext(),"cly_email_container"));
        tvTitle = findViewById(Resource.getId(getContext(), "tv_title"));
        ibClose = findViewById(Resource.getId(getContext(), "ib_close"));
        tvDescribe = findViewById(Resource.getId(getContext(),"tv_describe"));
        tvEmail = findViewById(Resource.getId(getContext(),"tv_email"));
        etEmail = findViewById(Resource.getId(context, "et_email"));
        etVerifyCode = findViewById(Resource.getId(context, "et_verify_code"));
        tvGetCode = findViewById(Resource.getId(context, "tv_get_code"));
        btnConfirm = findViewById(Resource.getId(getContext(), "btn_confirm"));
        tvToG = findViewById(Resource.getId(getContext(), "tv_to_g"));
        tvSkip = findViewById(Resource.getId(getContext(), "tv_skip"));
        tvAgreementTerms = findViewById(Resource.getId(context, "tv_agreement_terms"));

        // Email-view mode shows the caller's email; a null email leaves the text blank.
        tvEmail.setText(email);
    }


    @Override
    protected void initListener() {

        // With both set to false, back presses and outside touches can't close the dialog. Only
        // close, skip or a successful bind dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        ibClose.setOnClickListener(
                new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {

                        setAnimation(v, new Action() {
                            @Override
                            public void run() throws Throwable {
                                // In linkThird mode close acts as a back step from input mode to
                                // email-view mode and shows tvToG again. Only from email-view
                                // mode, or with any other page type, is the close tracked and the
                                // dialog dismissed.
                                if(TextUtils.equals(pageType, "linkThird") && clyInputContainer.getVisibility() == View.VISIBLE) {
                                    clyInputContainer.setVisibility(View.GONE);
                                    clyEmailContainer.setVisibility(View.VISIBLE);
                                    tvToG.setVisibility(View.VISIBLE);
                                } else {
                                    SDKTrackManager.getInstance().userCenterTrackLog(activityWeak.get(), "uni_sdk_close_button_click", "page_type","link");
                                    dismiss();
                                }
                            }
                        });

                    }
                }
        );

        tvGetCode.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        sendCode();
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
                        // 输入框类型
                        if(clyInputContainer.getVisibility() == View.VISIBLE) {
                            // Only input mode needs these fields; email-view mode binds with
                            // thirdType alone and skips both checks. Email is checked first, so
                            // when both are empty only the email hint is shown.
                            if (TextUtils.isEmpty(etEmail.getText())) {
                                Toaster.show(activityWeak.get(), UIDataStorage.getCfg().content.unionUIEmailEmptyHint);
                                return;
                            }

                            if (TextUtils.isEmpty(etVerifyCode.getText())) {
                                Toaster.show(activityWeak.get(), UIDataStorage.getCfg().content.unionUICaptchaEmptyHint);
                                return;
                            }
                        }

                        confirmAction();
                    }
                });
            }
        });

        tvToG.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        // Enters input mode. tvToG is hidden because in linkThird mode the close
                        // button, not tvToG, leads back.
                        clyInputContainer.setVisibility(View.VISIBLE);
                        clyEmailContainer.setVisibility(View.GONE);
                        tvToG.setVisibility(View.GONE);

                        HashMap<String, Object> params = new HashMap<>(3);
                        params.put("bind_type",thirdType);
                        params.put("third_email", email);

                        SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_link_bind_others_click", params);
                    }
                });
            }
        });

        tvSkip.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        // Input mode also tracks the typed email, under its own event name. Either
                        // way, skip dismisses without running action.
                        HashMap<String, Object> params = new HashMap<>(3);
                        params.put("bind_type",thirdType);
                        params.put("third_email", email);
                        if(clyInputContainer.getVisibility() == View.VISIBLE) {
                            params.put("email", UIUtils.trim(etEmail));
                            SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_link_others_bind_skip_click", params);
                        } else {
                            SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_link_bind_skip_click", params);
                        }
                        dismiss();
                    }
                });
            }
        });

    }

    @Override
    protected void initData() {
        // linkOthers opens directly in input mode. tvToG stays hidden, and close dismisses instead
        // of stepping back.
        if(TextUtils.equals(pageType, "linkOthers")) {
            clyInputContainer.setVisibility(View.VISIBLE);
            clyEmailContainer.setVisibility(View.GONE);
            tvToG.setVisibility(View.GONE);
        }

        // Colours and images are applied before the texts. Each override is skipped when its
        // config string is empty.
        setImageOrColor();

        tvTitle.setText(UIDataStorage.getCfg().content.unionUILinkEmailHeadline);
        tvDescribe.setText(UIDataStorage.getCfg().content.unionUILinkEmailHint);
        etEmail.setHint(UIDataStorage.getCfg().content.loginGEmailExample);
        etVerifyCode.setHint(UIDataStorage.getCfg().content.loginGCaptchaHint);
        tvGetCode.setText(UIDataStorage.getCfg().content.loginGGetCaptcha);
        tvToG.setText(UIDataStorage.getCfg().content.unionUIOtherEmail);
        tvSkip.setText(UIDataStorage.getCfg().content.unionUISkip);
        btnConfirm.setText(UIDataStorage.getCfg().content.unionUIConfirmBtnContent);
        // The two lambdas handle the privacy and terms links. Each opens its URL only when
        // ConfigStorage has a config; otherwise the tap does nothing.
        UIUtils.setPrivacyService(tvAgreementTerms, $ -> {
            if (ConfigStorage.getInstance().getCfg() != null) {
                WebViewDialogManager.getInstance().openUrl(activityWeak.get(), ConfigStorage.getInstance().getCfg().getPrivacyAgreementUrl());
            }
        }, $ -> {
            if (ConfigStorage.getInstance().getCfg() != null) {
                WebViewDialogManager.getInstance().openUrl(activityWeak.get(), ConfigStorage.getInstance().getCfg().getTeamOfServiceUrl());
            }
        });

    }


    /**
     * Applies config overrides to the views. SDKUtils.parseRGBA turns each colour string into the
     * colour int that is set.
     */
    private void setImageOrColor() {

        if(!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiTextColor)) {
            tvTitle.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiTextColor));
            tvDescribe.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiTextColor));
            tvToG.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiTextColor));
            tvSkip.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiTextColor));
            tvAgreementTerms.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiTextColor));
        }

        if(!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiButtonTextColor)) {
            btnConfirm.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiButtonTextColor));
        }

        if(!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiInputTextColor)) {
            tvEmail.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiInputTextColor));
            etEmail.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiInputTextColor));
            etVerifyCode.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiInputTextColor));
        }

        if(!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiInputTextNoticeColor)) {
            etEmail.setHintTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiInputTextNoticeColor));
            etVerifyCode.setHintTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiInputTextNoticeColor));
        }

        if(!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiCaptchaTextColor)) {
            tvGetCode.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiCaptchaTextColor));
        }

        if(!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiThirdLoginItemBgColor)) {
            // mutate() gives this view its own drawable state, so setColor doesn't recolour other
            // views built from the same drawable resource. The cast assumes the layout background
            // is a GradientDrawable.
            clyInputContainer.getBackground().mutate();
            ((GradientDrawable)clyInputContainer.getBackground()).setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiThirdLoginItemBgColor));

            clyEmailContainer.getBackground().mutate();
            ((GradientDrawable)clyEmailContainer.getBackground()).setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiThirdLoginItemBgColor));
        }

        // 容器背景
        if(TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUIBgImage)) {
            // Without a background image, the layer-list resource is used. A configured background
            // colour then recolours only its item_second layer, after mutate so the shared
            // resource stays unchanged.
            clyFirstContainer.setBackgroundResource(Resource.getDrawable(activityWeak.get(), "union_layer_list_shape_solid_10_white"));
            if(!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiBackgroundColor)) {
                final LayerDrawable layerDrawable = (LayerDrawable) clyFirstContainer.getBackground();
                layerDrawable.mutate();
                final Drawable itemSecond = layerDrawable.findDrawableByLayerId(R.id.item_second);
                final GradientDrawable gradientDrawableSecond = (GradientDrawable) itemSecond;
                gradientDrawableSecond.setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiBackgroundColor));
            }
        } else {
            // 设置背景图
            Glide.with(activityWeak.get().getApplicationContext())
                    .load(UIDataStorage.getCfg().content.unionUIBgImage)
                    .apply(UIDataStorage.option)
                    .error(Resource.getDrawable(activityWeak.get(), "union_layer_list_shape_solid_10_white"))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // Runs when Glide delivers the configured background image, which
                            // replaces the container's background.
                            clyFirstContainer.setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });

        }

        // 确认按钮
        if(TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUIConfirmBtnImage)) {
            // With no button image, a set default colour recolours a mutated solid shape.
            // Otherwise the two-state selector resource is used as it is.
            if(!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiDefaultButtonBgColor)) {
                btnConfirm.setBackgroundResource(Resource.getDrawable(context, "union_shape_solid_9_d71c37"));
                btnConfirm.getBackground().mutate();
                ((GradientDrawable)btnConfirm.getBackground()).setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiDefaultButtonBgColor));
            } else {
                btnConfirm.setBackgroundResource(Resource.getDrawable(context, "union_selector_solid_9_d71c37_a3a3a3"));
            }
        } else {
            Glide.with(activityWeak.get().getApplicationContext())
                    .load(UIDataStorage.getCfg().content.unionUIConfirmBtnImage)
                    .error(Resource.getDrawable(context, "union_selector_solid_9_d71c37_a3a3a3"))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // The configured button image becomes the confirm button's background
                            // once Glide has loaded it.
                            btnConfirm.setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
        }

        // The close icon comes from the config URL when set, else from the bundled mipmap. Both
        // branches are cast to Object so the ternary has one type, and Glide's load(Object) takes
        // either the Integer resource id or the String URL.
        Glide.with(activityWeak.get().getApplicationContext())
                .load(TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiCloseBtnImage) ? (Object) Integer.valueOf(Resource.getMipmap(context, "union_ic_login_close")) : (Object) UIDataStorage.getCfg().content.unionUiCloseBtnImage)
                .error(Resource.getMipmap(context, "union_ic_login_close"))
                .into(ibClose);

        // 内容区域边距
        if(!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiBackgroundContentMargin) && Integer.parseInt(UIDataStorage.getCfg().content.unionUiBackgroundContentMargin) > 25) {
            // The margin is applied only when set and above 25 dp. For example, "30" pads
            // nsvContainer by 30 dp on the left and right, while "25" or less keeps the layout's
            // padding. A non-numeric value makes Integer.parseInt throw NumberFormatException.
            int dp2Pxs = Screen.getPixelsFromDp(getContext(), Integer.parseInt(UIDataStorage.getCfg().content.unionUiBackgroundContentMargin));
            nsvContainer.setPadding(dp2Pxs, 0 , dp2Pxs, 0);
        }

    }


    /**
     * Sizes the dialog from the screen, then gives cly_container an aspect ratio. In landscape,
     * height is 959/1080 of screen height, and width is 900/1080 of screen height divided by
     * 0.5325542570951586. On a 1920x1080 screen that gives about 1690x959.
     */
    private void setWindowsSize() {
        if (Screen.isScreenLandscape(context)) {
            double screenWidth = (double) 900 * Screen.getScreenHeight(context) / (double)1080 / 0.5325542570951586;
            double screenHeight = (double) 959 * Screen.getScreenHeight(context) / (double)1080;

            // The truncated width is compared with the screen. If it is wider, width falls back to
            // 725/1080 of screen width; for example, a 1600-pixel-wide screen gives about 1074.
            if(((int)screenWidth) > Screen.getScreenWidth(context)) {
                screenWidth = (double) 725 * Screen.getScreenWidth(context) / 1080;
            }
            setSize((int) screenWidth, (int) screenHeight);
        } else {
            // In portrait, width is 994/1080 of screen width, and height is that width divided by
            // 0.6673387096774194. On a screen 1080 wide that gives 994x1489.
            double screenWidth = (double) 994 * Screen.getScreenWidth(context) / (double)1080;
            double screenHeight = (double)994 * Screen.getScreenWidth(context) / (double)1080 / 0.6673387096774194;
            // If the height exceeds the screen, it becomes 496/640 of screen height; for example,
            // a 1400-pixel-tall screen gives 1085.
            if(((int)screenHeight) > Screen.getScreenHeight(context)) {
                screenHeight = (double) 496 * Screen.getScreenHeight(context) / 640;
            }
            setSize((int)screenWidth, (int) screenHeight);
        }

        ConstraintLayout clyContainer = findViewById(Resource.getId(context, "cly_container"));
        // clyFirstContainer is assigned even if the lookup returns null. setImageOrColor uses it
        // without a null check, so the layout must contain cly_container.
        clyFirstContainer = clyContainer;
        if (clyContainer != null) {
            ConstraintLayout.LayoutParams bottomLayoutParams =
                    (ConstraintLayout.LayoutParams) clyContainer.getLayoutParams();
            if (Screen.isScreenLandscape(context)) {
                //横屏
                Logger.print("BindOrSwitchAccountDialog", "beforeInitView","横屏");
                // "H,599:319" has ConstraintLayout compute the height from the width at 599:319.
                // Portrait's "W,331:496" computes the width from the height instead.
                bottomLayoutParams.dimensionRatio = "H,599:319";
            } else {
                //竖屏
                Logger.print("BindOrSwitchAccountDialog", "beforeInitView","竖屏");
                bottomLayoutParams.dimensionRatio = "W,331:496";
            }
        }
    }

    /**
     * Plays a press effect, then runs action. After a 100 ms start delay, both animators run 100
     * ms with CycleInterpolator(0.5), which rises and falls back, so the view dips 5 px and
     * narrows to 0.95 scale before returning to rest. action runs in onAnimationEnd, roughly 200
     * ms after the click. Anything it throws is logged and swallowed, so a failing handler doesn't
     * escape the animation callback.
     */
    private void setAnimation(View view, Action action) {

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", 0f, 5);
        objectAnimator.setInterpolator(new CycleInterpolator(0.5f));

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.95f);
        objectAnimator2.setInterpolator(new CycleInterpolator(0.5f));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(100);
        animatorSet.play(objectAnimator).with(objectAnimator2).after(100);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                try {
                    action.run();
                } catch (Throwable e) {
                    Logger.print("onAnimationEnd throwable:", e);
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Requests a captcha for the typed email with action "goat_register", the same action
     * generateJsonObject sends on confirm. An empty email only shows the hint. Each outcome tracks
     * uni_sdk_link_bind_send_captcha_result with is_success 1 or 0. Only success starts the
     * countdown; failure toasts the server message, and error toasts the exception message.
     */
    private void sendCode() {

        if (TextUtils.isEmpty(etEmail.getText())) {
            Toaster.show(activityWeak.get(), UIDataStorage.getCfg().content.unionUIEmailEmptyHint);
            return;
        }

        SDKTrackManager.getInstance().userCenterTrackLog(activityWeak.get(), "uni_sdk_link_bind_get_captcha", "email", UIUtils.trim(etEmail));
        HttpClient.getInstance().sendCaptchaToEmail(new SendCodeBody(UIUtils.trim(etEmail), "goat_register"), new DispatcherWithLoading<None>(activityWeak.get(), new DispatcherCallback<None>() {
            @Override
            public void onSuccess(String message, None data) {

                HashMap<String, Object> params = new HashMap<>(2);
                params.put("email",UIUtils.trim(etEmail));
                params.put("is_success", 1);
                SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_link_bind_send_captcha_result", params);

                countDownTime();
            }

            @Override
            public void onFailure(int status, String message) {

                HashMap<String, Object> params = new HashMap<>(2);
                params.put("email",UIUtils.trim(etEmail));
                params.put("is_success", 0);
                SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_link_bind_send_captcha_result", params);

                Toaster.show(activityWeak.get(), message);
            }

            @Override
            public void onError(Exception e) {
                HashMap<String, Object> params = new HashMap<>(2);
                params.put("email",UIUtils.trim(etEmail));
                params.put("is_success", 0);
                SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_link_bind_send_captcha_result", params);

                Toaster.show(activityWeak.get(), e.getMessage());
            }
        }));
    }

    /**
     * Locks tvGetCode for 60 s and ticks each second. Because a disabled view takes no clicks, a
     * second timer can't start while one runs.
     */
    private void countDownTime() {
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left; for example, 59999 ms shows "59s".
                tvGetCode.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button is enabled again and its get-captcha text is
                // restored.
                tvGetCode.setEnabled(true);
                tvGetCode.setText(UIDataStorage.getCfg().content.loginGGetCaptcha);
                cancel();
            }
        }.start();
        tvGetCode.setEnabled(false);
    }

    /**
     * Cancels a running countdown so its ticks stop touching tvGetCode once the dialog leaves the
     * window. It also resets the button, so a reshown dialog can request a code right away.
     */
    @Override
    public void onDetachedFromWindow() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            tvGetCode.setEnabled(true);
            tvGetCode.setText(UIDataStorage.getCfg().content.loginGGetCaptcha);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Tracks the submit under the current mode's event name, then binds through
     * signInWithBindThird with type "goat" and the body from generateJsonObject. Each callback
     * reads the mode again when the response arrives.
     */
    private void confirmAction() {
        HashMap<String, Object> params = new HashMap<>(3);
        if(clyInputContainer.getVisibility() == View.VISIBLE) {
            params.put("email", UIUtils.trim(etEmail));
            SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "link_bind_others_submit", params);
        } else {
            params.put("bind_type",thirdType);
            params.put("third_email", email);
            SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_bind_third_email", params);
        }

        HttpClient.getInstance().signInWithBindThird(new LoginWithBindThird("goat", generateJsonObject()), new DispatcherWithLoading<UnionUser>(activityWeak.get(), new DispatcherCallback<UnionUser>() {
            @Override
            public void onSuccess(String message, UnionUser data) {

                HashMap<String, Object> params = new HashMap<>(2);
                if(clyInputContainer.getVisibility() == View.VISIBLE) {
                    params.put("email",UIUtils.trim(etEmail));
                    params.put("is_success", 1);
                    SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_link_bind_others_result", params);
                } else {
                    params.put("bind_type",thirdType);
                    params.put("third_email", email);
                    params.put("is_bind", 1);
                    SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_bind_third_email_result", params);
                }

                // On success, the default UnionListener gets the bound user, then action runs,
                // then the dialog closes. If the listener or action throws, dismiss is skipped and
                // the Throwable is rethrown wrapped in a RuntimeException.
                try {
                    UnionListener listener = DispatcherManager.getInstance().getDefaultUnionListener();
                    if (listener != null) {
                        listener.bindAccountEvent(data);
                    }
                    if(action!= null) {
                        action.run();
                    }
                    dismiss();
                } catch (Throwable throwable) {
                    throw new RuntimeException(throwable);
                }
            }

            @Override
            public void onFailure(int status, String message) {
                // Failure only records tracking, with is_success or is_bind 0. No message is
                // shown, and the dialog stays open for another attempt.
                HashMap<String, Object> params = new HashMap<>(2);
                if(clyInputContainer.getVisibility() == View.VISIBLE) {
                    params.put("email",UIUtils.trim(etEmail));
                    params.put("is_success", 0);
                    SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_link_bind_others_result", params);
                } else {
                    params.put("bind_type",thirdType);
                    params.put("third_email", email);
                    params.put("is_bind", 0);
                    SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_bind_third_email_result", params);
                }
            }

            @Override
            public void onError(Exception e) {
                // Same tracking as onFailure. The exception is neither shown nor logged here, and
                // the dialog stays open.
                HashMap<String, Object> params = new HashMap<>(2);
                if(clyInputContainer.getVisibility() == View.VISIBLE) {
                    params.put("email",UIUtils.trim(etEmail));
                    params.put("is_success", 0);
                    SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_link_bind_others_result", params);
                } else {
                    params.put("bind_type",thirdType);
                    params.put("third_email", email);
                    params.put("is_bind", 0);
                    SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_bind_third_email_result", params);
                }
            }
        }));
    }

    /**
     * Builds the bind request body as a JSON string. Input mode sends the trimmed email and
     * captcha; email-view mode sends is_auto_bind as the string "true" and ori_bind_type from
     * thirdType. For example, email-view mode with no current role yields is_auto_bind,
     * ori_bind_type, action "goat_register", role_id "" and server_id "".
     */
    private String generateJsonObject() {
        // 构建一个参数对象
        JsonObject paramsObject = new JsonObject();
        if(clyInputContainer.getVisibility() == View.VISIBLE) {
            paramsObject.addProperty("email", UIUtils.trim(etEmail));
            paramsObject.addProperty("captcha", UIUtils.trim(etVerifyCode));
            paramsObject.addProperty("action", "goat_register");
        } else {
            paramsObject.addProperty("is_auto_bind", "true");
            paramsObject.addProperty("ori_bind_type", thirdType);
            paramsObject.addProperty("action", "goat_register");
        }

        // Without a current role, or where its id is null, each field is sent as an empty string.
        paramsObject.addProperty("role_id", AuthManager.currentLoginRole() != null && AuthManager.currentLoginRole().getRoleId() != null ? AuthManager.currentLoginRole().getRoleId() : "");
        paramsObject.addProperty("server_id", AuthManager.currentLoginRole() != null && AuthManager.currentLoginRole().getServerId() != null ? AuthManager.currentLoginRole().getServerId() : "");

        return  paramsObject.toString();
    }

    @Override
    public boolean isHideNavigation() {
        return true;
    }
}
