/*
 * Shows a login chooser whose two-column grid is filled from the bind info's login list, and
 * carries out the login method the user taps. The BaseDialog hooks share work and state.
 * beforeInitView sets the window and content. initView sizes the window, finds the views and
 * builds the adapter. initListener wires the close button, and initData applies configured colors,
 * images and padding. setImageOrColor uses clyFirstContainer, which setWindowsSize finds during
 * initView, so initView must run before initData. Every tap plays a short press animation before
 * acting. Visitor and third-party logins call a singleton through reflection, and email and
 * account logins open further dialogs; each success runs action and then dismisses.
 */
package com.dalrevex.sdk.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.CycleInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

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
import com.dalrevex.sdk.bean.UnionUserBindInfo;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherCallback;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.common.interfaces.UnionListener;
import com.dalrevex.sdk.common.utils.Cache;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.common.utils.SDKUtils;
import com.dalrevex.sdk.common.utils.Screen;
import com.dalrevex.sdk.db.DataRepository;
import com.dalrevex.sdk.db.entity.LoginRecordEntity;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.feature.FeatureLaunch;
import com.dalrevex.sdk.functions.Action;
import com.dalrevex.sdk.storage.ConfigStorage;
import com.dalrevex.sdk.storage.UIDataStorage;
import com.dalrevex.sdk.view.adapter.LoginTypeAdapter;
import com.dalrevex.sdk.view.utils.UIUtils;
import com.dalrevex.sdk.view.widget.CustomGridLayoutManager;
import com.dalrevex.sdk.view.widget.GridLayoutItemDecoration;
import com.dalrevex.sdk.views.dialog.BaseDialog;
import com.dalrevex.sdk.webview.WebViewDialogManager;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * <p>类说明</p>
 * <pre>
 *     1、选择账号登录弹窗
 * </pre>
 */
public class SwitchAccountDialog extends BaseDialog {

    private static final String TAG = "SwitchAccountDialog";

    /**
     * Latest login type from the file cache, passed to the adapter. It may be empty, and a cached
     * GID value is rewritten to "goat".
     */
    private String loginType;

    /**
     * Bind info whose loginList fills the grid. It must be non-null by initView because loginList
     * is read there without a check.
     */
    private UnionUserBindInfo data;

    private NestedScrollView nsvContainer;
    private ImageButton ibClose;
    private RecyclerView rvAccount;
    private TextView tvTitle, tvAgreementTerms;
    private LoginTypeAdapter adapter;
    private ConstraintLayout clyFirstContainer;

    /**
     * Runs after a successful login on any of the four paths, always before this dialog dismisses.
     * It may be null, and every caller checks for that.
     */
    private Action action;
    /**
     * Only the four-argument constructor changes this from true. initData turns it into the close
     * button's visibility.
     */
    private boolean showClose = true;

    /**
     * Leaves data and action unset.
     */
    public SwitchAccountDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    public SwitchAccountDialog(@NonNull Activity activity, UnionUserBindInfo data) {
        super(activity);
        this.data = data;
    }

    public SwitchAccountDialog(@NonNull Activity activity, UnionUserBindInfo data, Action action) {
        super(activity);
        this.data = data;
        this.action = action;
    }

    public SwitchAccountDialog(@NonNull Activity activity, UnionUserBindInfo data, boolean showClose, Action action) {
        super(activity);
        this.data = data;
        this.showClose = showClose;
        this.action = action;
    }

    @Override
    protected void beforeInitView() {
        try {
            // requestFeature has to come before setContentView, and it throws once content exists.
            // The failure is logged so the layout still loads.
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print(TAG, "beforeInitView", "requestFeature error", e);
        }
        setContentView(Resource.getLayout(context, "union_dialog_switch_account"));
        // Alpha 0 makes the window background fully transparent, so only the container's own
        // drawable shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Starts at full width and wrapped height. setWindowsSize, called from initView, then
        // passes explicit dimensions to setSize.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        // Sends a page-view event every time initView runs.
        SDKTrackManager.getInstance().userCenterTrackLog(activityWeak.get(), "uni_sdk_login_page_view");
        nsvContainer = findViewById(Resource.getId(context, "nsv_container"));
        // Runs before the other lookups because it also assigns clyFirstContainer, which
        // setImageOrColor later dereferences.
        setWindowsSize();
        ibClose = findViewById(Resource.getId(context, "ib_close"));
        tvTitle = findViewById(Resource.getId(context, "tv_title"));
        rvAccount = findViewById(Resource.getId(context, "rv_account"));
        tvAgreementTerms = findViewById(Resource.getId(context, "tv_agreement_terms"));

        loginType = Cache.getInstance().getFileCache(context).readString(UnionConstants.CACHE_KEY_LATEST_LOGIN_TYPE);
        Logger.print(TAG, "initView", loginType);
        // 兼容之前缓存的gid 统一用goat表示
        if (!android.text.TextUtils.isEmpty(loginType)) {
            // Maps the legacy GID type to "goat" so the adapter's highlight and the email branch
            // below both match one value.
            if (TextUtils.equals(loginType, UnionConstants.LOGIN_TYPE_GID))
                loginType = "goat";
        }

        rvAccount.setLayoutManager(new CustomGridLayoutManager(context, 2));
        // Converts dp spacing to pixels with the system density. With density 3.0 the horizontal
        // gap is 36 px and the vertical gap 18 px, and the casts truncate fractional results.
        GridLayoutItemDecoration decoration = new GridLayoutItemDecoration.Builder()
                .spanCount(2)
                .horizontalDividerWidth((int) (Resources.getSystem().getDisplayMetrics().density * 12))
                .verticalDividerWidth((int) (Resources.getSystem().getDisplayMetrics().density * 6))
                .build();// 添加自定义分隔线
        rvAccount.addItemDecoration(decoration);
        // Every tap records the chosen type, plays the press animation, and only then picks a path
        // by type. Types other than visitor, "goat" and account go to the third-party path.
        adapter = new LoginTypeAdapter(context, loginType, (itemView, itemData) -> {
            SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_login_submit", "login_type", itemData.data.type);
            setAnimation(itemView, () -> {
                if (TextUtils.equals(itemData.data.type, UnionConstants.LOGIN_TYPE_VISITOR))
                    signInWithVisitor(itemData);
                    // 点击邮箱 跳转到登录页
                else if (TextUtils.equals(itemData.data.type, "goat")) {
                    // When the email dialog completes, its action runs this dialog's action and
                    // also dismisses this dialog, so both close together.
                    new EmailLoginDialog(activityWeak.get(), new Action() {
                        @Override
                        public void run() throws Throwable {
                            Logger.print("EmailLoginDialog", "adapter click run");
                            if (action != null) {
                                Logger.print("EmailLoginDialog", "adapter click action to run");
                                action.run();
                            }
                            dismiss();
                        }
                    }).show();
                }
                // 账号密码登录
                else if (TextUtils.equals(itemData.data.type, UnionConstants.LOGIN_TYPE_ACCOUNT))
                    new AccountPasswordDialog(activityWeak.get(), new Action() {
                        @Override
                        public void run() throws Throwable {
                            Logger.print("AccountPasswordDialog", "adapter click run");
                            if (action != null) {
                                Logger.print("AccountPasswordDialog", "adapter click action to run");
                                action.run();
                            }
                            dismiss();
                        }
                    }, itemData.data).show();
                else
                    // 三方直接登录
                    signInWithThird(itemData);
            });

        });
        // The grid shows exactly the entries of data.loginList, in their order.
        adapter.setData(data.loginList);
        rvAccount.setAdapter(adapter);
    }

    @Override
    public boolean isHideNavigation() {
        return true;
    }

    @Override
    protected void initListener() {
        // Back presses and outside taps do not close the dialog. The close button and the success
        // paths call dismiss explicitly.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ibClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        // Tracking and dismiss run only after the press animation finishes.
                        // Closing never runs action.
                        SDKTrackManager.getInstance().userCenterTrackLog(activityWeak.get(), "uni_sdk_close_button_click", "page_type", "login");
                        dismiss();
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        setImageOrColor();
        // With showClose false the button is GONE. Since the dialog is also not cancelable, it
        // then stays open until a login succeeds.
        ibClose.setVisibility(showClose ? View.VISIBLE : View.GONE);
        // Reads UIDataStorage.getCfg().content without a null check, so that configuration must be
        // loaded first.
        tvTitle.setText(UIDataStorage.getCfg().content.unionUiLoginBtn);

        // The two handlers open the privacy URL and the terms URL. While ConfigStorage has no
        // configuration, a tap does nothing.
        UIUtils.setPrivacyService(tvAgreementTerms, view -> {
            if (ConfigStorage.getInstance().getCfg() != null)
                WebViewDialogManager.getInstance().openUrl(activityWeak.get(), ConfigStorage.getInstance().getCfg().getPrivacyAgreementUrl());
        }, view -> {
            if (ConfigStorage.getInstance().getCfg() != null)
                WebViewDialogManager.getInstance().openUrl(activityWeak.get(), ConfigStorage.getInstance().getCfg().getTeamOfServiceUrl());
        });
    }

    /**
     * Applies the UI configuration in four steps: text color, container background, close icon,
     * and side padding for the scroll container.
     */
    private void setImageOrColor() {
        // The color string is applied only when non-empty, and the same parsed RGBA value goes to
        // both the title and the agreement text.
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiTextColor)) {
            tvTitle.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiTextColor));
            tvAgreementTerms.setTextColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiTextColor));
        }

        // 设置弹窗背景
        if (TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUIBgImage)) {
            // With no background image, a layer-list drawable is set by name. The code below
            // recolors it only if a color is configured.
            clyFirstContainer.setBackgroundResource(Resource.getDrawable(activityWeak.get(), "union_layer_list_shape_solid_10_white"));
            if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiBackgroundColor)) {
                // mutate gives this view its own drawable state, so recoloring does not spread to
                // other users of the same resource. The cast chain requires a LayerDrawable whose
                // item_second layer is a GradientDrawable.
                clyFirstContainer.getBackground().mutate();
                ((GradientDrawable) ((LayerDrawable) clyFirstContainer
                        .getBackground()).findDrawableByLayerId(R.id.item_second))
                        .setColor(SDKUtils.parseRGBA(UIDataStorage.getCfg().content.unionUiBackgroundColor));
            }
        } else {
            // The image loads through the application context, so the request is not tied to the
            // activity's lifecycle. If loading fails, the layer-list drawable is used as the error
            // drawable.
            Glide.with(activityWeak.get().getApplicationContext())
                    .load(UIDataStorage.getCfg().content.unionUIBgImage)
                    .apply(UIDataStorage.option)
                    .error(Resource.getDrawable(activityWeak.get(), "union_layer_list_shape_solid_10_white"))
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // The loaded image replaces the container's background directly.
                            clyFirstContainer.setBackground(resource);
                        }

                        // Clearing the load leaves the current background in place.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // Sets the configured error drawable when the image cannot be loaded.
                            clyFirstContainer.setBackground(errorDrawable);
                        }
                    });
        }

        // 设置关闭按钮图标
        Glide.with(activityWeak.get().getApplicationContext())
                .load(TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiCloseBtnImage) ?
                        Resource.getMipmap(context, "union_ic_login_close") : UIDataStorage.getCfg().content.unionUiCloseBtnImage)
                .error(Resource.getMipmap(context, "union_ic_login_close"))
                .into(ibClose);

        // Applies the margin only when it is a number above 25. For "30", 30 dp is converted to
        // pixels and set as left and right padding. Values of 25 or less keep the layout's
        // padding, and non-numeric text makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(UIDataStorage.getCfg().content.unionUiBackgroundContentMargin)
                && Integer.parseInt(UIDataStorage.getCfg().content.unionUiBackgroundContentMargin) > 25) {
            int padding = Screen.getPixelsFromDp(getContext(), Integer.parseInt(UIDataStorage.getCfg().content.unionUiBackgroundContentMargin));
            nsvContainer.setPadding(padding, 0, padding, 0);
        }
    }

    /**
     * Scales both dimensions from a 1080-unit reference along the screen's short side. In portrait
     * with a 1080×2340 screen, the width is 994 and the height is 994·496/331 ≈ 1489. Because 1489
     * is not above 2340, setSize receives (994, 1489). A taller result would be replaced by
     * screenHeight·496/640.
     */
    private void setWindowsSize() {
        if (Screen.isScreenLandscape(context)) {
            // In landscape with a 2400×1080 screen, this is 900 divided by 319/599, about 1689.97,
            // truncated to 1689. That is below the screen width, so setSize receives (1689, 959).
            int height = (int) (Screen.getScreenHeight(context) * 900 / 1080.0 / (319.0 / 599));
            int width = Screen.getScreenHeight(context) * 959 / 1080;
            // If the first value exceeds the screen width, it is replaced by screenWidth·725/1080.
            setSize(height > Screen.getScreenWidth(context) ? Screen.getScreenWidth(context) * 725 / 1080 : height, width);
        } else {
            int width = Screen.getScreenWidth(context) * 994 / 1080;
            int height = (int) (Screen.getScreenWidth(context) * 994 / 1080.0 / (331.0 / 496));
            setSize(width, height > Screen.getScreenHeight(context) ? Screen.getScreenHeight(context) * 496 / 640 : height);
        }

        // Also assigns clyFirstContainer, which setImageOrColor needs. The null check covers
        // layouts without this id.
        clyFirstContainer = findViewById(Resource.getId(context, "cly_container"));
        if (clyFirstContainer != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clyFirstContainer.getLayoutParams();
            if (Screen.isScreenLandscape(context)) {
                Logger.print(TAG, "beforeInitView", "横屏");
                // The "H," prefix tells ConstraintLayout to derive the height from the width at
                // 599:319.
                params.dimensionRatio = "H,599:319";
            } else {
                Logger.print(TAG, "beforeInitView", "竖屏");
                // The "W," prefix tells ConstraintLayout to derive the width from the height at
                // 331:496.
                params.dimensionRatio = "W,331:496";
            }
        }
    }

    /**
     * Plays a press effect, then runs finish. After a 100 ms delay, translationY moves 0→5 px and
     * scaleX 1→0.95 over 100 ms. CycleInterpolator(0.5f) traces half a sine wave, so both values
     * return to their start. finish runs about 200 ms after the tap, and anything it throws is
     * logged and swallowed.
     */
    private void setAnimation(View v, Action finish) {
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(v, "translationY", 0f, 5f);
        translationAnimator.setInterpolator(new CycleInterpolator(0.5f));
        ObjectAnimator scaleAnimator = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0.95f);
        scaleAnimator.setInterpolator(new CycleInterpolator(0.5f));
        AnimatorSet set = new AnimatorSet();
        set.setDuration(100);
        // after(100) adds the 100 ms delay before both animators, which start together.
        set.play(translationAnimator).with(scaleAnimator).after(100);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    finish.run();
                } catch (Throwable throwable) {
                    Logger.print("onAnimationEnd throwable:", throwable);
                }
            }
        });
        set.start();
    }

    // 通过反射调用 UnionSDK 进行游客登录
    private void signInWithVisitor(ItemData<UnionAccount> itemData) {
        // getInstance is invoked as a static method, so the receiver passed to invoke is ignored.
        // defaultLogin then receives the activity, false and a callback. A missing class or
        // method, or a failing call, is caught below and logged, and no result event is tracked.
        try {
            Class<?> unionSdk = Class.forName("com.dalrevex.sdk.UnionSDK");
            Method getInstance = unionSdk.getMethod("getInstance");
            Object instance = getInstance.invoke(unionSdk);

            unionSdk.getMethod("defaultLogin", Activity.class, boolean.class, Dispatcher.class)
                    .invoke(instance, activityWeak.get(), false, new DispatcherCallback<UnionUser>() {
                        @Override
                        public void onSuccess(String result, UnionUser data) {
                            // On success the steps run in order: track success, store a login
                            // record, notify the default listener, run action, dismiss. Anything
                            // thrown along the way is rethrown as RuntimeException on the
                            // callback's thread.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("login_type", itemData.data.type);
                            map.put("is_success", 1);
                            SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_login_result", map);

                            try {
                                LoginRecordEntity record = new LoginRecordEntity(itemData.data, data);
                                // 插入登录记录
                                DataRepository.getInstance(context).insertLoginRecord(record);

                                //通知开发者
                                UnionListener unionListener = DispatcherManager.getInstance().getDefaultUnionListener();
                                // The switch-account event reaches the developer only when a
                                // default listener is registered.
                                if (unionListener != null) unionListener.switchAccountEvent(data);
                                Logger.print(TAG, "signInWithVisitor run");
                                if (action != null) {
                                    Logger.print(TAG, "signInWithVisitor action to run");
                                    action.run();
                                }
                                dismiss();
                            } catch (Throwable e) {
                                throw new RuntimeException(e);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            // Failure and error only track is_success 0 and leave the dialog open,
                            // so the user can pick another method.
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("login_type", itemData.data.type);
                            map.put("is_success", 0);
                            SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_login_result", map);
                        }

                        @Override
                        public void onError(Exception e) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("login_type", itemData.data.type);
                            map.put("is_success", 0);
                            SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_login_result", map);
                        }
                    });
        } catch (Exception e) {
            Logger.print(TAG, "signInWithThird Exception", e);
        }
    }

    private void signInWithThird(ItemData<UnionAccount> itemData) {
        try {
            Class<?> unionSdk = Class.forName("com.dalrevex.sdk.UnionSDK");
            Method getInstance = unionSdk.getMethod("getInstance");
            Object instance = getInstance.invoke(unionSdk);

            // The login type is lowercased before it is passed to signInWithThird.
            unionSdk.getMethod("signInWithThird", Activity.class, String.class, Dispatcher.class)
                    .invoke(instance, activityWeak.get(), itemData.data.type.toLowerCase(), new DispatcherCallback<UnionUser>() {
                        @Override
                        public void onSuccess(String result, UnionUser data) {
                            try {
                                // 取当前登录类型的绑定信息
                                UnionAccount typeBean = FeatureLaunch.getTypeBean(data.allBind, itemData.data.type);

                                HashMap<String, Object> map = new HashMap<>();
                                map.put("login_type", itemData.data.type);
                                map.put("third_email", typeBean.email);
                                map.put("nick_name", typeBean.nick);
                                map.put("is_success", 1);
                                SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_login_result", map);

                                // Unlike the visitor path, this record also stores the binding's
                                // email.
                                LoginRecordEntity record = new LoginRecordEntity(itemData.data, data, typeBean.email);
                                // 插入登录记录
                                DataRepository.getInstance(context).insertLoginRecord(record);

                                //通知开发者
                                UnionListener unionListener = DispatcherManager.getInstance().getDefaultUnionListener();
                                if (unionListener != null) unionListener.switchAccountEvent(data);
                                Logger.print(TAG, "signInWithThird run");
                                if (action != null) {
                                    Logger.print(TAG, "signInWithThird action to run");
                                    action.run();
                                }
                                dismiss();
                            } catch (Throwable e) {
                                throw new RuntimeException(e);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("login_type", itemData.data.type);
                            map.put("is_success", 0);
                            SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_login_result", map);
                        }

                        @Override
                        public void onError(Exception e) {
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("login_type", itemData.data.type);
                            map.put("is_success", 0);
                            SDKTrackManager.getInstance().trackParamOnlyLog(getContext(), "uni_sdk_login_result", map);
                        }
                    });

        } catch (Exception e) {
            Logger.print(TAG, "signInWithThird Exception", e);
        }
    }

    @Override
    public void onAttachedToWindow() {
        Logger.print(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
    }
}
