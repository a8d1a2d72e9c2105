/*
 * Shows a dialog for binding a phone number to the current login user. Colors and remote images
 * from a UnionPhoneBindConfig style it. Accounts already bound to that user decide whether it
 * opens in bound mode. The get-code button sends an SMS request, and a success starts a countdown
 * on that button. The confirm button sends the bind request, and a success flips isBind, reapplies
 * the bound layout and notifies the default UnionListener. Every button click first plays a short
 * press animation and only then runs its action. switchBindDisplay depends on the popup that
 * initView creates.
 */
package com.dalrevex.sdk.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.base.event.SDKTrackManager;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.bean.UnionAccount;
import com.dalrevex.sdk.bean.UnionPhoneBindConfig;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.interfaces.DispatcherSuccess;
import com.dalrevex.sdk.common.interfaces.UnionListener;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.common.utils.SDKUtils;
import com.dalrevex.sdk.common.utils.Screen;
import com.dalrevex.sdk.common.utils.Toaster;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.functions.Action;
import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.http.callback.DispatcherWithLoading;
import com.dalrevex.sdk.http.request.SendSmsBindPhone;
import com.dalrevex.sdk.storage.UIDataStorage;
import com.dalrevex.sdk.view.adapter.PhoneBindImageAdapter;
import com.dalrevex.sdk.view.popup.CountryCodePopupWindow;
import com.dalrevex.sdk.view.widget.CustomLinearLayoutManager;
import com.dalrevex.sdk.view.widget.DividerLinearDecoration;
import com.dalrevex.sdk.view.widget.StrokeTextView;
import com.dalrevex.sdk.views.dialog.BaseDialog;

import java.util.List;

/**
 * Holds the views looked up in initView plus state shared between click handlers, Glide callbacks
 * and network callbacks: isBind, the selected country code text, the countdown timer and the
 * loaded button images.
 */
public class PhoneBindDialog extends BaseDialog {

    private static final String TAG = "PhoneBindDialog";
    private Button btnGetVerifyCode;
    private Button btnConfirm;
    private StrokeTextView tvTitleDesc;
    private TextView tvPhone;
    private EditText etPhone;
    private ImageView ivClose;
    private TextView tvVerifyCode;
    private EditText etVerifyCode;
    private RecyclerView rvImage;
    private TextView tvAgreementTerms;

    private PhoneBindImageAdapter imageAdapter;

    private ConstraintLayout clyContainer;
    private ConstraintLayout clyCountryCodeContainer;
    private ConstraintLayout clyPhoneContainer;
    private ConstraintLayout clyVerifyCodeContainer;
    private TextView tvCountryCode;
    private CountryCodePopupWindow countryCodePopupWindow;
    private ImageView ivCountryCodeTriangle;

    private CountDownTimer countDownTimer;
    /**
     * Length of the resend countdown: 60 gives a 60,000 ms timer that ticks every 1,000 ms.
     */
    private int countDownSeconds = 60;

    /**
     * Styling and image config read by initView (reward images) and setImageOrColor; any field
     * that is empty keeps the layout's own styling for that part.
     */
    private UnionPhoneBindConfig data;
    /**
     * These four images arrive asynchronously in two pairs, enabled plus disabled. A button's
     * background is replaced only once both images of its pair are non-null.
     */
    private Drawable enabledDrawable;
    private Drawable disabledDrawable;
    private Drawable codeEnabledDrawable;
    private Drawable codeDisabledDrawable;

    /**
     * Only stores the config; views are not created yet, so nothing here may touch them.
     */
    public PhoneBindDialog(Activity mActivity, UnionPhoneBindConfig unionPhoneBindConfig) {
        super(mActivity);
        this.data = unionPhoneBindConfig;
    }

    /**
     * True when the current user already has a phone account, or after a bind succeeds. It drives
     * switchBindDisplay and whether the countdown re-enables the get-code button.
     */
    private boolean isBind;

    @Override
    protected void beforeInitView() {
        try {
            // requestFeature has to come before setContentView; if it throws, the error is logged
            // and the content is still set.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("RecentLoginAccountDialog", "beforeInitView", "requestFeature error", e);
        }
        setContentView(Resource.getLayout(context, "union_dialog_bind_phone"));
        // A transparent window background leaves only the layout's own background visible, which
        // may later be replaced by a remote image.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    protected void initView() {
        // Every view is found by its resource name through Resource rather than by a generated R
        // id.
        clyContainer = findViewById(Resource.getId(context, "cly_container"));
        tvTitleDesc = findViewById(Resource.getId(context, "tv_title_desc"));
        ivClose = findViewById(Resource.getId(context, "iv_close"));
        rvImage = findViewById(Resource.getId(context, "rv_image"));

        clyPhoneContainer = findViewById(Resource.getId(context, "cly_phone_container"));
        clyCountryCodeContainer = findViewById(Resource.getId(context, "cly_country_code_container"));
        ivCountryCodeTriangle = findViewById(Resource.getId(context, "iv_country_code_triangle"));
        tvPhone = findViewById(Resource.getId(context, "tv_phone"));
        tvCountryCode = findViewById(Resource.getId(context, "tv_country_code_number"));
        etPhone = findViewById(Resource.getId(context, "et_phone"));
        clyVerifyCodeContainer = findViewById(Resource.getId(context, "cly_verify_code_container"));
        etVerifyCode = findViewById(Resource.getId(context, "et_verify_code"));
        btnGetVerifyCode = findViewById(Resource.getId(context, "btn_get_verify_code"));

        btnConfirm = findViewById(Resource.getId(context, "btn_confirm"));
        tvAgreementTerms = findViewById(Resource.getId(context, "tv_agreement_terms"));

        // Creates the popup here so it exists before switchBindDisplay calls setSelectData on it.
        initCountryCodePopup();

        rvImage.setLayoutManager(new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        DividerLinearDecoration dividerLinearDecoration = new DividerLinearDecoration(context, LinearLayoutManager.HORIZONTAL);
        dividerLinearDecoration.setShowTop(false);
        dividerLinearDecoration.setShowBottom(false);
        dividerLinearDecoration.setColor(Resource.getColor(context, "union_translucent_all"));
        // The density is multiplied before the cast to int, so a density of 2.75 gives 33 px
        // between reward images.
        dividerLinearDecoration.setHeight((int) (Resources.getSystem().getDisplayMetrics().density * 12));
        rvImage.addItemDecoration(dividerLinearDecoration);
        imageAdapter = new PhoneBindImageAdapter(context);
        // The adapter is attached only when a reward image list exists; otherwise the RecyclerView
        // has no adapter and shows no items.
        if (data.rewardImageCdn != null) {
            imageAdapter.setData(data.rewardImageCdn);
            rvImage.setAdapter(imageAdapter);
        }
    }

    @Override
    protected void initListener() {
        // Neither back nor an outside touch closes the dialog, so the close button's dismiss is
        // the way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        clyCountryCodeContainer.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens the popup only when it is not already open. switchBindDisplay turns this
                // container's clickability off in bound mode.
                if (countryCodePopupWindow != null && !countryCodePopupWindow.isShowing()) {
                    countryCodePopupWindow.show(clyCountryCodeContainer);
                }
            }
        });
        btnGetVerifyCode.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The phone check and request run only after the press animation ends, about 200
                // ms after the click.
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        // Only emptiness of the trimmed number is checked before the request.
                        String phone = etPhone.getText().toString().trim();
                        if (TextUtils.isEmpty(phone)) {
                            showToast(UIDataStorage.getCfg().content.unionUIPhoneEmpty);
                            return;
                        }
                        sendSms(phone);
                    }
                });
            }
        });
        ivClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        // Logs a close-click tracking event with page_type "login" before
                        // dismissing.
                        SDKTrackManager.getInstance().userCenterTrackLog(activityWeak.get(), "uni_sdk_close_button_click", "page_type", "login");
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
                        String phone = etPhone.getText().toString().trim();
                        String verifyCode = etVerifyCode.getText().toString().trim();
                        // A phone number is always required. A verify code is required only when
                        // the country code text is not "+86". For example, "+886" with an empty
                        // code shows the captcha hint and stops, while "+86" with an empty code
                        // goes on to bindPhone with an empty string. This matches
                        // verifyCodeVisibility, which hides the code row for "+86".
                        if (TextUtils.isEmpty(phone)) {
                            showToast(UIDataStorage.getCfg().content.unionUIPhoneEmpty);
                            return;
                        }
                        if (TextUtils.isEmpty(verifyCode)) {
                            if (tvCountryCode != null && !TextUtils.equals(tvCountryCode.getText().toString(), "+86")) {
                                showToast(UIDataStorage.getCfg().content.unionUICaptchaEmptyHint);
                                return;
                            }
                        }
                        bindPhone(phone, verifyCode);
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // Styling runs first and only reads the config, so it does not depend on whether the phone
        // is bound.
        setImageOrColor();
        tvTitleDesc.setStrokeWidth(Screen.dip2px(getContext(), 3));
        // "+886" is the default code until a bound phone account replaces it below.
        tvCountryCode.setText("+886");
        // Scans every bound account. Each "phone" account with a non-empty number sets isBind and
        // copies its region and number into the form, so if several match, the last one wins.
        List<UnionAccount> list = AuthManager.currentLoginUser(activityWeak.get()).getAllBind();
        for (UnionAccount unionAccount : list) {
            if (TextUtils.equals("phone", unionAccount.type) && !TextUtils.isEmpty(unionAccount.phone)) {
                Logger.print(TAG, "initData", "已绑定手机号: ", unionAccount.phone, unionAccount.region);
                isBind = true;
                tvCountryCode.setText(unionAccount.region);
                etPhone.setText(unionAccount.phone);
            }
        }
        tvTitleDesc.setText(UIDataStorage.getCfg().content.unionUiPhoneConnection + " " + UIDataStorage.getCfg().content.unionUiPhoneRewards);
        tvPhone.setText(UIDataStorage.getCfg().content.unionUiPhoneNumber);
        etPhone.setHint(UIDataStorage.getCfg().content.unionUiPhoneInputContent);
        etVerifyCode.setHint(UIDataStorage.getCfg().content.unionUiPhoneEnterCode);
        btnGetVerifyCode.setText(UIDataStorage.getCfg().content.unionUiPhoneGetCode);
        // Must run after the country code is final, because it selects that code in the popup and
        // uses it to decide the verify-code row's visibility.
        switchBindDisplay();
        tvAgreementTerms.setText(UIDataStorage.getCfg().content.unionUiPhoneAfterText);
    }

    /**
     * Only exactly "+86" hides the verify-code row. Any other text, including an empty one, shows
     * it.
     */
    private int verifyCodeVisibility(String code) {
        if (TextUtils.equals(code, "+86")) {
            return View.GONE;
        } else {
            return View.VISIBLE;
        }
    }

    /**
     * Applies each optional config value only when it is non-empty. Colors go through
     * SDKUtils.parseRGBA once per target view.
     */
    private void setImageOrColor() {
        if (!TextUtils.isEmpty(data.titleTextColor)) {
            tvTitleDesc.setTextColor(SDKUtils.parseRGBA(data.titleTextColor));
        }
        if (!TextUtils.isEmpty(data.inputTextColor)) {
            etPhone.setTextColor(SDKUtils.parseRGBA(data.inputTextColor));
            etVerifyCode.setTextColor(SDKUtils.parseRGBA(data.inputTextColor));
        }
        if (!TextUtils.isEmpty(data.buttonTextColor)) {
            btnGetVerifyCode.setTextColor(SDKUtils.parseRGBA(data.buttonTextColor));
            btnConfirm.setTextColor(SDKUtils.parseRGBA(data.buttonTextColor));
        }
        if (!TextUtils.isEmpty(data.inputPromptTextColor)) {
            tvCountryCode.setTextColor(SDKUtils.parseRGBA(data.inputPromptTextColor));
            // The dropdown arrow is drawn in code so it can take the same prompt color as the
            // country code text.
            ivCountryCodeTriangle.setBackground(createInvertedTriangle(SDKUtils.parseRGBA(data.inputPromptTextColor)));
            etPhone.setHintTextColor(SDKUtils.parseRGBA(data.inputPromptTextColor));
            etVerifyCode.setHintTextColor(SDKUtils.parseRGBA(data.inputPromptTextColor));
        }
        if (!TextUtils.isEmpty(data.inputTextNoticeColor)) {
            tvAgreementTerms.setTextColor(SDKUtils.parseRGBA(data.inputTextNoticeColor));
        }
        // Remote images load with the application context and land through CustomTarget callbacks.
        // If a load fails, the layout's own background stays.
        if (!TextUtils.isEmpty(data.backgroundImageCdn)) {
            Glide.with(activityWeak.get().getApplicationContext())
                    .load(data.backgroundImageCdn)
                    .apply(UIDataStorage.option)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            clyContainer.setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
        // The same loaded drawable becomes the background of both the phone and verify-code
        // containers.
        if (!TextUtils.isEmpty(data.inputImageCdn)) {
            Glide.with(activityWeak.get().getApplicationContext())
                    .load(data.inputImageCdn)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            clyPhoneContainer.setBackground(resource);
                            clyVerifyCodeContainer.setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
        // A failed load of the close icon falls back to the bundled union_ic_login_close mipmap.
        if (!TextUtils.isEmpty(data.shutdownButtonCdn)) {
            Glide.with(activityWeak.get().getApplicationContext())
                    .load(data.shutdownButtonCdn)
                    .error(Resource.getMipmap(context, "union_ic_login_close"))
                    .into(ivClose);
        }
        // Needs both URLs. The two loads run independently, so either may finish first. Whichever
        // finishes second sees the other field set and builds the state drawable, so the
        // background changes once, with both images.
        if (!TextUtils.isEmpty(data.captchaButtonCdn) && !TextUtils.isEmpty(data.captchaDisableButtonCdn)) {
            Glide.with(activityWeak.get().getApplicationContext())
                    .load(data.captchaButtonCdn)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            codeEnabledDrawable = resource;
                            if (codeDisabledDrawable != null) {
                                generateStateDrawable(btnGetVerifyCode, codeEnabledDrawable, codeDisabledDrawable);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
            Glide.with(activityWeak.get().getApplicationContext())
                    .load(data.captchaDisableButtonCdn)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            codeDisabledDrawable = resource;
                            if (codeEnabledDrawable != null) {
                                generateStateDrawable(btnGetVerifyCode, codeEnabledDrawable, codeDisabledDrawable);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });

        }
        // Same pairing as the verify-code button: the confirm background is built only when both
        // enabled and disabled images have loaded.
        if (!TextUtils.isEmpty(data.confirmButtonCdn) && !TextUtils.isEmpty(data.confirmDisableButtonCdn)) {
            Glide.with(activityWeak.get().getApplicationContext())
                    .load(data.confirmButtonCdn)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            enabledDrawable = resource;
                            if (disabledDrawable != null) {
                                generateStateDrawable(btnConfirm, enabledDrawable, disabledDrawable);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
            Glide.with(activityWeak.get().getApplicationContext())
                    .load(data.confirmDisableButtonCdn)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            disabledDrawable = resource;
                            if (enabledDrawable != null) {
                                generateStateDrawable(btnConfirm, enabledDrawable, disabledDrawable);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * The two state sets exclude each other, so exactly one entry matches. setEnabled(false), from
     * switchBindDisplay or startCountDown, shows the disabled image, and setEnabled(true) shows
     * the enabled one.
     */
    private void generateStateDrawable(View view, Drawable enabledDrawable, Drawable disabledDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, enabledDrawable);
        view.setBackground(stateListDrawable);
    }

    /**
     * Builds a downward-pointing triangle on a 7 by 5 grid. PathShape scales that grid to the
     * drawable's bounds, so the arrow stretches to the ImageView's size.
     */
    private Drawable createInvertedTriangle(int color) {
        // 创建路径
        Path path = new Path();
        path.moveTo(0, 0);        // 起点（左上角）
        path.lineTo(7, 0);        // 沿x轴向右
        path.lineTo(3.5f, 5);     // 底部中点
        path.close();             // 闭合路径

        // 创建形状可绘制对象
        PathShape pathShape = new PathShape(path, 7, 5);
        ShapeDrawable drawable = new ShapeDrawable(pathShape);

        // 设置颜色
        Paint paint = drawable.getPaint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        return drawable;
    }

    /**
     * In bound mode it locks the number field, hides the verify-code row, disables and unclicks
     * both buttons, and shows the "already bound" label. Otherwise the row's visibility follows
     * the country code. It also syncs the popup's selection with the displayed code.
     */
    private void switchBindDisplay() {
        clyCountryCodeContainer.setClickable(!isBind);
        countryCodePopupWindow.setSelectData(tvCountryCode.getText().toString());
        etPhone.setFocusable(!isBind);
        etPhone.setFocusableInTouchMode(!isBind);
        clyVerifyCodeContainer.setVisibility(isBind ? View.GONE : verifyCodeVisibility(tvCountryCode.getText().toString()));
        etVerifyCode.setFocusable(!isBind);
        etVerifyCode.setFocusableInTouchMode(!isBind);
        btnGetVerifyCode.setEnabled(!isBind);
        btnGetVerifyCode.setClickable(!isBind);
        btnConfirm.setEnabled(!isBind);
        btnConfirm.setClickable(!isBind);
        btnConfirm.setText(isBind ? UIDataStorage.getCfg().content.unionUiPhoneAlready : UIDataStorage.getCfg().content.unionUiPhoneConnectButton);
    }

    private void initCountryCodePopup() {
        countryCodePopupWindow = new CountryCodePopupWindow(getContext());
        countryCodePopupWindow.setAnimationStyle(Resource.getStyle(getContext(), "union_sty_anim_popup"));
        countryCodePopupWindow.setFocusable(true);
        countryCodePopupWindow.setOutsideTouchable(true);
        // In this lambda, data is the picked item, not the config field. Choosing "+86" hides the
        // verify-code row, and any other code shows it.
        countryCodePopupWindow.setAdapterListener((view, data) -> {
            tvCountryCode.setText((CharSequence) data.data);
            clyVerifyCodeContainer.setVisibility(verifyCodeVisibility(tvCountryCode.getText().toString()));
            countryCodePopupWindow.dismiss();
        });
        // The dismiss listener does nothing.
        countryCodePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public boolean isHideNavigation() {
        return true;
    }

    private void showToast(String message) {
        // The activity is held weakly; if it is gone, the toast is skipped silently.
        Activity activity = activityWeak.get();
        if (activity != null) {
            Toaster.show(activity, message);
        }
    }

    private void sendSms(String phone) {
        // Concatenating with "" turns the CharSequence code into a String. The two-argument
        // request asks only for an SMS.
        final SendSmsBindPhone request = new SendSmsBindPhone(tvCountryCode.getText() + "", phone);
        // DispatcherWithLoading wraps the callback; only the success path is handled here, and it
        // starts the countdown.
        HttpClient.getInstance().postSendBindSms(request, new DispatcherWithLoading<>(activityWeak.get(), new DispatcherSuccess<None>() {
            @Override
            public void onSuccess(String message, None data) {
                Logger.print(TAG, "onSuccess");
                startCountDown();
            }
        }));
    }

    private void startCountDown() {
        // Disabling first prevents a second SMS request while the countdown runs.
        btnGetVerifyCode.setEnabled(false);
        countDownTimer = new CountDownTimer((long) countDownSeconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time: 59,400 ms left shows "59s".
                int seconds = (int) (millisUntilFinished / 1000);
                btnGetVerifyCode.setText(seconds + "s");
            }

            @Override
            public void onFinish() {
                // At the end the button is enabled again unless the phone is now bound, and its
                // label reset.
                btnGetVerifyCode.setEnabled(!isBind);
                btnGetVerifyCode.setText(UIDataStorage.getCfg().content.unionUiPhoneGetCode);
            }
        };
        // The timer is kept in a field so dismiss can cancel it.
        countDownTimer.start();
    }

    private void bindPhone(String phone, String verifyCode) {
        // The three-argument request carries the code, which is empty when "+86" was allowed to
        // skip it.
        final SendSmsBindPhone request = new SendSmsBindPhone(tvCountryCode.getText() + "", phone, verifyCode);
        HttpClient.getInstance().postBindPhone(request, new DispatcherWithLoading<>(activityWeak.get(), new DispatcherSuccess<UnionUser>() {
            @Override
            public void onSuccess(String message, UnionUser data) {
                Logger.print(TAG, "onSuccess");
                // After a successful bind the dialog stays open and switches to the bound layout.
                // The returned user goes to the default UnionListener only if one is registered.
                isBind = true;
                switchBindDisplay();
                UnionListener unionListener = DispatcherManager.getInstance().getDefaultUnionListener();
                if (unionListener != null) {
                    unionListener.bindAccountEvent(data);
                }
            }
        }));
    }

    @Override
    public void dismiss() {
        // Cancels any running countdown so its ticks stop updating the button after the dialog
        // closes.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        super.dismiss();
    }

    /**
     * With CycleInterpolator(0.5) each animator goes out and back: translationY 0 to 5 to 0,
     * scaleX 1 to 0.95 to 1, each over 100 ms. after(100) delays the set by 100 ms, so the action
     * runs about 200 ms after the click. Any Throwable from the action is logged instead of
     * thrown.
     */
    private void setAnimation(View v, Action run) {
        //实例化抖动动画
        ObjectAnimator translationY = ObjectAnimator.ofFloat(v, "translationY", 0, 5);
        //设置动画周期
        translationY.setInterpolator(new CycleInterpolator(0.5f));
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.95f);
        scaleX.setInterpolator(new CycleInterpolator(0.5f));
        AnimatorSet set = new AnimatorSet();
        set.setDuration(100).play(translationY).with(scaleX).after(100);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    run.run();
                } catch (Throwable e) {
                    Logger.print("onAnimationEnd throwable:", e);
                }
            }
        });
        //开始动画
        set.start();
    }
}
