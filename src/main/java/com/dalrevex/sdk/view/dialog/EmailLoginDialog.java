/*
 * Shows an email-and-captcha login dialog: the user enters an email, which is prefilled from
 * stored login records, asks for a captcha by email, then submits both to sign in. initView and
 * setWindowsSize find the views and size the window for the current orientation, initListener
 * wires the taps, and initData fills the texts, history records and theme colours or images from
 * UIDataStorage config. Sending a captcha starts a 60-second countdown on the get-code label. A
 * successful sign-in stores the login type and a login record, notifies the default UnionListener,
 * runs the optional Action and dismisses. Most taps play a short press animation first and do
 * their work only when it ends.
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
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import com.dalrevex.sdk.bean.ItemData;
import com.dalrevex.sdk.bean.None;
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
import com.dalrevex.sdk.db.DataRepository;
import com.dalrevex.sdk.db.entity.LoginRecordEntity;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.functions.Action;
import com.dalrevex.sdk.functions.BiConsumer;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.callback.DispatcherWithLoading;
import com.dalrevex.sdk.http.request.LoginWithBindThird;
import com.dalrevex.sdk.http.request.SendCodeBody;
import com.dalrevex.sdk.storage.ConfigStorage;
import com.dalrevex.sdk.storage.UIDataStorage;
import com.dalrevex.sdk.view.popup.LoginHistoryPopupWindow;
import com.dalrevex.sdk.view.utils.UIUtils;
import com.dalrevex.sdk.views.dialog.BaseDialog;
import com.dalrevex.sdk.webview.WebViewDialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Email 邮箱登录界面
 */
public class EmailLoginDialog extends BaseDialog {

    private NestedScrollView nsvContainer;
    private ImageButton ibClose;
    private ImageView ivArrow;
    private EditText etEmail;
    private EditText etVerifyCode;
    private TextView tvGetCode;
    /**
     * Set only after a captcha is sent; onDetachedFromWindow cancels it and nulls it so the label
     * is not updated once the window is gone.
     */
    private CountDownTimer countDownTimer;
    private Button btnConfirm;
    private TextView tvAgreementTerms;
    /**
     * 第一层容器
     */
    private ConstraintLayout clyFirstContainer;

    /**
     * title
     */
    private TextView tvTitle;

    /**
     * 邮箱和验证码输入区域
     */
    private ConstraintLayout clyInputContainer;

    /**
     * 历史登录记录
     */
    private List<UnionAccount> recentLoginRecords = new ArrayList<>();
    /**
     * Created lazily on the first arrow tap by initPopWindow and then reused, so its listeners are
     * installed only once.
     */
    private LoginHistoryPopupWindow popupWindow;

    /**
     * Optional callback run after a successful sign-in, just before dismiss; it stays null when
     * either of the other constructors is used.
     */
    private Action action;

    /**
     * Builds the dialog with no post-login Action.
     */
    public EmailLoginDialog(Activity activity) {
        super(activity);
    }

    public EmailLoginDialog(Activity activity, Action action) {
        super(activity);
        this.action = action;
    }

    /**
     * Uses the given theme and leaves the post-login Action null.
     */
    public EmailLoginDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    @Override
    protected void beforeInitView() {
        // requestFeature must come before setContentView; Android throws if content is already
        // set, so a failure is logged and the dialog carries on without stopping.
        try{
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("EmailLoginDialog", "beforeInitView", "requestFeature error", e);
        }
        setContentView(Resource.getLayout(context,"union_dialog_email_login"));
        // 透明背景，宽度铺满、高度自适应
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        // setWindowsSize also looks up clyFirstContainer, which setImageOrColor later uses for the
        // background, so this call must stay in place.
        setWindowsSize();

        // Each id is resolved from its resource name at runtime; findViewById gives null if the
        // inflated layout has no view with that id.
        nsvContainer = findViewById(Resource.getId(context, "nsv_container"));

        clyInputContainer = findViewById(Resource.getId(getContext(), "cly_input_container"));

        tvTitle = findViewById(Resource.getId(getContext(), "tv_title"));

        ibClose = findViewById(Resource.getId(getContext(), "ib_close"));

        ivArrow = findViewById(Resource.getId(getContext(), "iv_arrow"));

        etEmail = findViewById(Resource.getId(context, "et_email"));

        etVerifyCode = findViewById(Resource.getId(context, "et_verify_code"));

        tvGetCode = findViewById(Resource.getId(context, "tv_get_code"));

        btnConfirm = findViewById(Resource.getId(getContext(), "btn_confirm"));

        tvAgreementTerms = findViewById(Resource.getId(context, "tv_agreement_terms"));
    }

    @Override
    protected void initListener() {
        // 点击登录区域外不关闭
        this.setCanceledOnTouchOutside(false);
        // 返回键不关闭
        this.setCancelable(false);

        // The close button plays the press animation, then logs the close event and dismisses. It
        // is the only way out, because cancel by back key and outside touch is turned off above.
        ibClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                setAnimation(view, new Action() {
                    @Override
                    public void run() throws Throwable {
                        SDKTrackManager.getInstance().userCenterTrackLog(activityWeak.get(),"uni_sdk_close_button_click", "page_type", "link");
                        dismiss();
                    }
                });
            }
        });
        // The request is sent only after the press animation ends; sendCode checks the email
        // itself, and the countdown it starts disables this label to block repeat sends.
        tvGetCode.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                setAnimation(view, new Action() {
                    @Override
                    public void run() throws Throwable {
                        sendCode();
                    }
                });
            }
        });
        // 展开历史登录记录
        ivArrow.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                Logger.print("EmailLoginDialog", "onSingleClick");
                // The popup is built on first use and then gets the current recentLoginRecords
                // each time before it toggles.
                if (popupWindow == null) {
                    initPopWindow();
                }
                popupWindow.setData(recentLoginRecords);
                if (!popupWindow.isShowing()) {
                    // The rotation starts from the arrow's current angle, so a tap during a
                    // running rotation goes on from where the arrow is instead of jumping.
                    rotateExpandIcon(ivArrow.getRotation(), -180f, ivArrow);
                    popupWindow.show(etEmail,"");
                } else {
                    // Closing rotates back to 0; the popup's own dismiss listener does the same
                    // when it closes by an outside touch.
                    rotateExpandIcon(ivArrow.getRotation(), 0f, ivArrow);
                    popupWindow.dismiss();
                }
            }
        });
        btnConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                setAnimation(view, new Action() {
                    @Override
                    public void run() throws Throwable {
                        // The checks run in order, email then captcha, so with both empty only the
                        // email hint shows; confirmAction runs only when both fields have text
                        // when the animation ends.
                        if (TextUtils.isEmpty(etEmail.getText())) {
                            // 请输入登录邮箱
                            Toaster.show(activityWeak.get(), UIDataStorage.getCfg().content.unionUIEmailEmptyHint);
                            return;
                        }
                        if (TextUtils.isEmpty(etVerifyCode.getText())) {
                            // 请输入验证码
                            Toaster.show(activityWeak.get(), UIDataStorage.getCfg().content.unionUICaptchaEmptyHint);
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
        // Clearing first keeps records from stacking up if initData runs more than once.
        recentLoginRecords.clear();

        List<LoginRecordEntity> entities = DataRepository.getInstance(context).loadLoginRecordsWithTypeIsG();
        UnionAccount unionAccount;
        // Each stored entity is copied into a UnionAccount with the same type, email, name, icon,
        // token and userId; the list keeps the order the repository returns.
        for (LoginRecordEntity e : entities) {
            unionAccount = new UnionAccount(e.type, e.email, e.name, e.icon, e.token, e.userId);
            recentLoginRecords.add(unionAccount);
        }
        if(recentLoginRecords == null || recentLoginRecords.isEmpty()) {
            ivArrow.setVisibility(View.GONE);
        } else {
            // The first record's email fills the field, so with records [a@x, b@y] the field
            // starts as a@x; with no records the history arrow is hidden.
            etEmail.setText(recentLoginRecords.get(0).email);
        }
        setImageOrColor();

        // The title joins the configured shown name and the login button text with one space
        // between them.
        tvTitle.setText(UIDataStorage.getCfg().thirdTypeLoginConfig.gShownName + " " + UIDataStorage.getCfg().content.unionUiLoginBtn);

        etEmail.setHint(UIDataStorage.getCfg().content.loginGEmailExample);
        etVerifyCode.setHint(UIDataStorage.getCfg().content.loginGCaptchaHint);
        tvGetCode.setText(UIDataStorage.getCfg().content.loginGGetCaptcha);
        btnConfirm.setText(UIDataStorage.getCfg().content.unionUIConfirmBtnContent);

        // The two listeners open the privacy and terms URLs in a web view dialog; each does
        // nothing while ConfigStorage has no config loaded.
        UIUtils.setPrivacyService(tvAgreementTerms,
                (View.OnClickListener) view -> {
                    if (ConfigStorage.getInstance().getCfg() != null) {
                        WebViewDialogManager.getInstance().openUrl(activityWeak.get(), ConfigStorage.getInstance().getCfg().getPrivacyAgreementUrl());
                    }
                },
                (View.OnClickListener) view -> {
                    if (ConfigStorage.getInstance().getCfg() != null) {
                        WebViewDialogManager.getInstance().openUrl(activityWeak.get(), ConfigStorage.getInstance().getCfg().getTeamOfServiceUrl());
                    }
                });
    }

    /**
     * Applies theme values from UIDataStorage config. Each colour is applied only when its config
     * string is non-empty; otherwise the layout's own colour stays.
     */
    private void setImageOrColor() {
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiTextColor)) {
            tvTitle.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiTextColor));
            tvAgreementTerms.setTextColor((SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiTextColor)));
        }

        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiButtonTextColor)) {
            btnConfirm.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiButtonTextColor));
        }
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiInputTextColor)) {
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

        // 邮箱和验证码输入区域
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiThirdLoginItemBgColor)) {
            // mutate() gives this view its own drawable state, so changing the colour does not
            // also recolour other views that use the same drawable resource.
            clyInputContainer.getBackground().mutate();
            ((GradientDrawable) clyInputContainer.getBackground()).setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiThirdLoginItemBgColor));
        }

        // 背景
        if (TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUIBgImage)) {
            // 先设默认背景
            clyFirstContainer.setBackgroundResource(Resource.getDrawable(activityWeak.get(), "union_layer_list_shape_solid_10_white"));
            // 第二层颜色
            if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiBackgroundColor)) {
                clyFirstContainer.getBackground().mutate();
                // The cast expects the default background to be a LayerDrawable whose item_second
                // layer is a GradientDrawable.
                GradientDrawable gradientDrawable = (GradientDrawable) ((LayerDrawable) clyFirstContainer.getBackground()).findDrawableByLayerId(R.id.item_second);
                gradientDrawable.setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiBackgroundColor));
            }
        } else {
            // Glide is given the application context, so the load is not tied to the Activity
            // lifecycle; the loaded drawable replaces the container background when ready.
            Glide.with(activityWeak.get().getApplicationContext())
                    .load(UIDataStorage.getCfg().content.unionUIBgImage)
                    .apply(UIDataStorage.option)
                    .error(Resource.getDrawable(activityWeak.get(), "union_layer_list_shape_solid_10_white"))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            clyFirstContainer.setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }

        // 确认按钮
        if (TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUIConfirmBtnImage)) {
            // 确认按钮背景色
            if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiDefaultButtonBgColor)) {
                // The solid shape is set first because only that drawable is a GradientDrawable
                // that can be recoloured; with no colour configured the selector drawable is used
                // instead.
                btnConfirm.setBackgroundResource(Resource.getDrawable(context, "union_shape_solid_9_d71c37"));

                btnConfirm.getBackground().mutate();
                ((GradientDrawable) btnConfirm.getBackground()).setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiDefaultButtonBgColor));
            } else {
                btnConfirm.setBackgroundResource(Resource.getDrawable(context, "union_selector_solid_9_d71c37_a3a3a3"));
            }
        } else {
            // A configured button image is loaded the same way and becomes the confirm button
            // background when ready.
            Glide.with(activityWeak.get().getApplicationContext())
                    .load(UIDataStorage.getCfg().content.unionUIConfirmBtnImage)
                    .error(Resource.getDrawable(context, "union_selector_solid_9_d71c37_a3a3a3"))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            btnConfirm.setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }

        //关闭按钮
        Glide.with(activityWeak.get().getApplicationContext())
                .load(TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiCloseBtnImage) ? Resource.getMipmap(context, "union_ic_login_close") : UIDataStorage.getCfg().content.unionUiCloseBtnImage)
                .error(Resource.getMipmap(context, "union_ic_login_close"))
                .into(ibClose);

        // 第一层margin，大于25才展示
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiBackgroundContentMargin)) {
            // The value must be an integer string, or parseInt throws NumberFormatException. Only
            // values above 25 apply: "30" becomes 30 dp in pixels as left and right padding, while
            // "20" leaves the padding as it is.
            if (Integer.parseInt(UIDataStorage.getCfg().content.unionUiBackgroundContentMargin) > 25) {
                int margin = Screen.getPixelsFromDp(getContext(), Integer.parseInt(UIDataStorage.getCfg().content.unionUiBackgroundContentMargin));
                nsvContainer.setPadding(margin, 0, margin, 0);
            }
        }
    }

    /**
     * 设置窗口比例
     */
    private void setWindowsSize() {
        // The window size is scaled from the screen size. In landscape the width comes from the
        // height and is capped by the width; in portrait the height comes from the width and is
        // capped by the height.
        if (Screen.isScreenLandscape(context)) {
            // The int product is divided as a double. For a 1920x1080 landscape screen:
            // 1080*900/1080.0 = 900.0, and 900.0/0.5325542570951586 ≈ 1689.97, which truncates to
            // 1689.
            int width = (int) (Screen.getScreenHeight(context) * 900 / 1080.0 / 0.5325542570951586);
            // Integer arithmetic: on a 1080-pixel-high screen this gives 1080*959/1080 = 959.
            int height = Screen.getScreenHeight(context) * 959 / 1080;
            // 屏幕宽度小于所需宽度时，按屏幕宽度缩小
            if (width > Screen.getScreenWidth(context)) {
                // For a 1440x1080 screen, 1689 > 1440, so the width becomes 1440*725/1080 = 966
                // after integer truncation.
                width = Screen.getScreenWidth(context) * 725 / 1080;
            }
            setSize(width, height);
        } else {
            // For a 1080-wide portrait screen this gives 994, and the line below gives
            // (int)(994.0/0.6673387096774194) = 1489.
            int width = Screen.getScreenWidth(context) * 994 / 1080;
            int height = (int) (Screen.getScreenWidth(context) * 994 / 1080.0 / 0.6673387096774194);
            if (height > Screen.getScreenHeight(context)) {
                // When 1489 does not fit, for example on a 1280-high screen, the height becomes
                // 1280*496/640 = 992.
                height = Screen.getScreenHeight(context) * 496 / 640;
            }
            setSize(width, height);
        }
        // clyFirstContainer is looked up here rather than in initView; a missing view leaves it
        // null, and the dimension ratio is skipped.
        clyFirstContainer = findViewById(Resource.getId(context, "cly_container"));
        if (clyFirstContainer != null) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clyFirstContainer.getLayoutParams();
            if (Screen.isScreenLandscape(context)) {
                Logger.print("EmailLoginDialog", "beforeInitView", "横屏");
                // In a ConstraintLayout ratio, the "H," prefix makes the height follow the width
                // at 599:319; in portrait, "W," makes the width follow the height at 331:496.
                layoutParams.dimensionRatio = "H,599:319";
            } else {
                Logger.print("EmailLoginDialog", "beforeInitView", "竖屏");
                layoutParams.dimensionRatio = "W,331:496";
            }
        }

    }

    @Override
    public boolean isHideNavigation() {
        return true;
    }

    /**
     * Plays a press animation on the view and then runs the action. The AnimatorSet duration of
     * 100 ms applies to both animators, and after(100) adds a 100 ms delay first, so the action
     * starts about 200 ms after the tap.
     */
    private void setAnimation(View view, Action action) {
        //translationY 在竖直方向上平移
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", 0f, 5f);
        // CycleInterpolator(0.5f) runs half a sine cycle, so the fraction goes 0 to 1 and back to
        // 0; the view moves down 5 px and returns, and scaleX goes from 1 to 0.95 and back to 1.
        translationY.setInterpolator(new CycleInterpolator(0.5f));

        //点击缩小大小
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1, 0.95f);
        animatorX.setInterpolator(new CycleInterpolator(0.5f));

        AnimatorSet set = new AnimatorSet();
        set.setDuration(100);
        set.play(translationY).with(animatorX).after(100);

        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Any Throwable from the action is logged here and not rethrown, so a failed
                // action never ends the animation callback with an exception.
                try {
                    action.run();
                } catch (Throwable throwable) {
                    Logger.print("onAnimationEnd throwable:", throwable);
                }
            }
        });
        set.start();
    }

    private void sendCode() {
        // An empty email shows the configured hint and sends no request; whitespace-only text
        // passes this check and is sent after trimming.
        if (TextUtils.isEmpty(etEmail.getText())) {
            // 请输入登录邮箱
            Toaster.show(activityWeak.get(), UIDataStorage.getCfg().content.unionUIEmailEmptyHint);
            return;
        }

        SDKTrackManager.getInstance().userCenterTrackLog(activityWeak.get(),"uni_sdk_login_get_captcha","email" , UIUtils.trim(etEmail));
        // The trimmed email and the action "goat_login" make up the request body; "goat_login" is
        // also sent as the action with the sign-in JSON.
        HttpClient.getInstance().sendCaptchaToEmail(new SendCodeBody(UIUtils.trim(etEmail), "goat_login"), new DispatcherWithLoading<>(activityWeak.get(), new DispatcherCallback<None>() {
            @Override
            public void onSuccess(String message, None data) {
                HashMap<String, Object> stringObjectMap = new HashMap<>();
                stringObjectMap.put("email", UIUtils.trim(etEmail));
                stringObjectMap.put("is_success", 1);
                SDKTrackManager.getInstance().trackParamOnlyLog(getContext(),"uni_sdk_login_send_captcha_result" , stringObjectMap);
                // The countdown starts only after the server accepts the send; on failure or error
                // the label stays enabled so the user can try again.
                countDownTime();
            }

            @Override
            public void onFailure(int errCode, String error) {
                HashMap<String, Object> stringObjectMap = new HashMap<>();
                stringObjectMap.put("email", UIUtils.trim(etEmail));
                stringObjectMap.put("is_success", 0);
                SDKTrackManager.getInstance().trackParamOnlyLog(getContext(),"uni_sdk_login_send_captcha_result" , stringObjectMap);
                // A failure or error records is_success 0 and shows the server's error text, or
                // the exception message.
                Toaster.show(activityWeak.get(), error);
            }

            @Override
            public void onError(Exception e) {
                HashMap<String, Object> stringObjectMap = new HashMap<>();
                stringObjectMap.put("email", UIUtils.trim(etEmail));
                stringObjectMap.put("is_success", 0);
                SDKTrackManager.getInstance().trackParamOnlyLog(getContext(),"uni_sdk_login_send_captcha_result" , stringObjectMap);
                Toaster.show(activityWeak.get(), e.getMessage());
            }
        }));
    }

    private void countDownTime() {
        // Counts down 60 seconds in 1-second ticks. Each tick shows the whole seconds left using
        // integer division, so 42300 ms shows "42s".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText(millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // When time runs out, the label is enabled again and gets back its configured
                // text, so another captcha can be asked for.
                tvGetCode.setEnabled(true);
                tvGetCode.setText(UIDataStorage.getCfg().content.loginGGetCaptcha);
                this.cancel();
            }
        }.start();
        // The label is disabled right after the timer starts, so taps during the countdown send
        // nothing.
        tvGetCode.setEnabled(false);
    }

    @Override
    public void onDetachedFromWindow() {
        // The reset runs only if a countdown was ever started; the label is restored so a later
        // show of the same dialog starts clean.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            tvGetCode.setEnabled(true);
            tvGetCode.setText(UIDataStorage.getCfg().content.loginGGetCaptcha);
        }
        super.onDetachedFromWindow();
    }

    private void confirmAction() {
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("email", UIUtils.trim(etEmail));
        // The submit event is tracked before the request with login_type "goat"; the result events
        // below add the email and is_success.
        SDKTrackManager.getInstance().trackParamOnlyLog(getContext(),"uni_sdk_login_submit" , "login_type","goat");
        // Signs in with type "goat" and the JSON from generateJsonObject; the callbacks handle
        // success, a server failure or an exception.
        HttpClient.getInstance().signInWithBindThird(new LoginWithBindThird("goat", generateJsonObject()),
                new DispatcherWithLoading<>(activityWeak.get(), new DispatcherCallback<UnionUser>() {
                    @Override
                    public void onSuccess(String message, UnionUser data) {
                        try {
                            HashMap<String, Object> stringObjectMap = new HashMap<>();
                            stringObjectMap.put("email", UIUtils.trim(etEmail));
                            stringObjectMap.put("is_success", 1);
                            stringObjectMap.put("login_type","goat");
                            SDKTrackManager.getInstance().trackParamOnlyLog(getContext(),"uni_sdk_login_result" , stringObjectMap);
                            // On success the file cache records LOGIN_TYPE_GID as the latest login
                            // type before the listener is told of the new account.
                            Cache.getInstance().getFileCache(activityWeak.get())
                                    .writeString(UnionConstants.CACHE_KEY_LATEST_LOGIN_TYPE, UnionConstants.LOGIN_TYPE_GID);
                            UnionListener unionListener =  DispatcherManager.getInstance().getDefaultUnionListener();
                            if(unionListener != null) {
                                unionListener.switchAccountEvent(data);
                            }
                            // The returned user is saved as a "goat" login record, so it can
                            // appear in the history list the next time initData loads it.
                            LoginRecordEntity loginRecordEntity = new LoginRecordEntity(data, "goat");
                            DataRepository.getInstance(context).insertLoginRecord(loginRecordEntity);
                            Logger.print("EmailLoginDialog", "confirmAction run");
                            if (action != null) {
                                Logger.print("EmailLoginDialog", "confirmAction action to run");
                                action.run();
                            }
                            // Dismissal comes after the Action, so the Action runs while the
                            // dialog is still showing.
                            dismiss();
                        } catch (Throwable e) {
                            // Any Throwable in the success steps, including one from the Action,
                            // is rethrown as a RuntimeException from this callback.
                            throw new RuntimeException(e);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String error) {
                        // Failure and error only record is_success 0; the dialog stays open with
                        // its input kept, so the user can submit again.
                        HashMap<String, Object> stringObjectMap = new HashMap<>();
                        stringObjectMap.put("email", UIUtils.trim(etEmail));
                        stringObjectMap.put("is_success", 0);
                        stringObjectMap.put("login_type","goat");
                        SDKTrackManager.getInstance().trackParamOnlyLog(getContext(),"uni_sdk_login_result" , stringObjectMap);
                    }

                    @Override
                    public void onError(Exception e) {
                        HashMap<String, Object> stringObjectMap = new HashMap<>();
                        stringObjectMap.put("email", UIUtils.trim(etEmail));
                        stringObjectMap.put("is_success", 0);
                        stringObjectMap.put("login_type","goat");
                        SDKTrackManager.getInstance().trackParamOnlyLog(getContext(),"uni_sdk_login_result" , stringObjectMap);
                    }
                }));
    }

    private String generateJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("email", UIUtils.trim(etEmail));
        jsonObject.addProperty("captcha", UIUtils.trim(etVerifyCode));
        jsonObject.addProperty("action", "goat_login");
        // When there is no current role, or where its id is null, role_id and server_id are sent
        // as empty strings.
        jsonObject.addProperty("role_id", AuthManager.currentLoginRole() != null && AuthManager.currentLoginRole().getRoleId() != null ? AuthManager.currentLoginRole().getRoleId() : "");
        jsonObject.addProperty("server_id", AuthManager.currentLoginRole() != null && AuthManager.currentLoginRole().getServerId() != null ? AuthManager.currentLoginRole().getServerId() : "");
        return jsonObject.toString();
    }

    private void initPopWindow() {
        // The popup is built for the "email" list. Outside touch plus focus let a tap outside
        // close it, which fires the dismiss listener below.
        popupWindow = new LoginHistoryPopupWindow(getContext(), "email");
        // 设置PopupWindow的进入和退出动画
        popupWindow.setAnimationStyle(Resource.getStyle(getContext(), "union_sty_anim_popup"));

        // 这一个动作就是设置在popWindow显示区域外点击屏幕后，隐藏popWindow
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // 获取焦点
        popupWindow.setFocusable(true);
        // PopWindow消失之后恢复图标
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Rotating back to 0 here keeps the arrow right however the popup closes: by arrow
                // tap, outside touch or choosing a row.
                rotateExpandIcon(ivArrow.getRotation(), 0f, ivArrow);
            }
        });
        popupWindow.setAdapterListener(new BiConsumer<View, ItemData<UnionAccount>>() {
            @Override
            public void accept(View view, ItemData<UnionAccount> itemData) throws Throwable {
                // The clicked view's id picks the action: the row container fills the email field
                // and closes the popup, and the clean icon deletes that record.
                if (view.getId() == Resource.getId(getContext(), "cly_container")) {
                    etEmail.setText(itemData.data.email);
                    popupWindow.dismiss();

                } else if (view.getId() == Resource.getId(getContext(), "iv_clean")) {
                    // The delete runs after the press animation and removes the stored record by
                    // its userId; when recentLoginRecords is empty, the arrow is hidden and the
                    // popup closed.
                    setAnimation(view, new Action() {
                        @Override
                        public void run() throws Throwable {
                            DataRepository.getInstance(context).deleteLoginRecordByUserId(itemData.data.userId);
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
     * 旋转dropDown图标
     * @param from  起始角度
     * @param to    目标角度
     * @param view  旋转的view
     */
    void rotateExpandIcon(float from, float to, final View view) {
        // Animates the rotation over 500 ms, slowing toward the end; each frame sets the view's
        // rotation to the current value, so the start angle can be any value from getRotation.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from,to);
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setRotation((Float) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }
}
