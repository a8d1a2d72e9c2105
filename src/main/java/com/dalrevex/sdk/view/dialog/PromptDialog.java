/*
 * Shows a non-cancellable prompt with a message, an optional cancel button and a confirm button.
 * It also shows an icon loaded from the UI config. The message comes from the constructor, while
 * the button texts come from setters that only initData reads. Those setters therefore only take
 * effect if called before initData. The confirm action is read at tap time instead. Cancel
 * dismisses the dialog, finishes the activity and ends the process. Confirm runs the supplied
 * action or, without one, dismisses.
 */
package com.dalrevex.sdk.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.CycleInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.common.utils.Screen;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.functions.Action;
import com.dalrevex.sdk.storage.UIDataStorage;
import com.dalrevex.sdk.view.widget.CustomLinearLayout;
import com.dalrevex.sdk.views.dialog.BaseDialog;

/**
 * 注销对话框
 */
public class PromptDialog extends BaseDialog {
    // 弹框容器
    private CustomLinearLayout clyContainer;
    // 标题
    private TextView tvTitle;
    // 图标
    private ImageView ivIcon;
    // 内容
    private TextView tvContent;
    // 底部按钮--取消
    private Button btnCancel;
    // 底部按钮--确认
    private Button btnConfirm;

    // 提示内容
    private String content;
    // 取消按钮内容
    private String cancelText;
    // 确认按钮内容
    private String confirmText;

    /**
     * Read only when confirm is tapped, after the animation, so it can be set at any point before
     * then. When it is set, confirm does not dismiss the dialog itself.
     */
    private Action confirmAction;

    /**
     * Built during field initialisation, after the superclass constructor, so getContext() is
     * already usable. The default avatar serves as both the placeholder and the error image.
     */
    private RequestOptions options = new com.bumptech.glide.request.RequestOptions()
            .placeholder(Resource.getDrawable(getContext(), "union_icon_default_avatar"))
            .error(Resource.getDrawable(getContext(), "union_icon_default_avatar"))
            .sizeMultiplier(1f)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * This constructor leaves content null, so initData shows an empty message.
     */
    public PromptDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    public PromptDialog(Activity activity, String content) {
        super(activity);
        this.content = content;
    }

    @Override
    protected void beforeInitView() {
        try {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("PromptDialog", "beforeInitView", "requestFeature error", e);
        }
        setContentView(Resource.getLayout(context, "union_dialog_prompt"));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // In landscape the width is narrowed. For a 1080 px tall screen it is
        // 1080*650/1080/0.53255… ≈ 1220. Portrait keeps the full-width layout set just above.
        if (Screen.isScreenLandscape(context)) {
            setWidthSize((int) (Screen.getScreenHeight(context) * 650 / 1080.0 / 0.5325542570951586));
        }
    }

    @Override
    protected void initView() {
        clyContainer = findViewById(Resource.getId(getContext(), "cly_container"));
        tvTitle = findViewById(Resource.getId(getContext(), "tv_title"));
        ivIcon = findViewById(Resource.getId(getContext(), "iv_icon"));
        tvContent = findViewById(Resource.getId(getContext(), "tv_content"));
        btnCancel = findViewById(Resource.getId(getContext(), "btn_cancel"));
        btnConfirm = findViewById(Resource.getId(getContext(), "btn_confirm"));
        // Hidden by default; initData shows it again only if cancel text was set.
        btnCancel.setVisibility(View.GONE);
        // The cap on the container's height is 959 px at 1080 px of screen height in landscape. In
        // portrait, a 1080 px wide screen gives 994/0.66713… ≈ 1489.
        if (Screen.isScreenLandscape(context)) {
            clyContainer.setMaxHeight(959 * Screen.getScreenHeight(context) / 1080);
        }else{
            clyContainer.setMaxHeight((int) (Screen.getScreenWidth(context) * 994 / 1080.0 / 0.6671365283930729));
        }
    }

    @Override
    protected void initListener() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        btnCancel.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // System.exit(0) ends the process, so nothing after it runs. If the weak reference
                // returns null, finish() throws inside the action and setAnimation logs it, so the
                // exit is skipped.
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        PromptDialog.this.dismiss();
                        PromptDialog.this.activityWeak.get().finish();
                        System.exit(0);
                    }
                });
            }
        });
        btnConfirm.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Without a confirm action the dialog dismisses itself; with one, closing is left
                // to that action.
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        if (confirmAction != null) {
                            confirmAction.run();
                        } else {
                            PromptDialog.this.dismiss();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        tvContent.setText(content);
        // Both a null and an empty string hide the cancel button.
        if (!TextUtils.isEmpty(cancelText)) {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(cancelText);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            btnConfirm.setText(confirmText);
        } else if (UIDataStorage.getCfg() != null) {
            // An empty or null confirm text falls back to the configured logoff confirm label when the config is loaded.
            btnConfirm.setText(UIDataStorage.getCfg().content.logoffConform);
        }
        // The icon is loaded only when the config exists and has a non-empty URL; otherwise the
        // layout's own image stays. Loading through the application context ties the request to
        // the app's lifetime rather than the activity's.
        if (UIDataStorage.getCfg() != null && !TextUtils.isEmpty(UIDataStorage.getCfg().content.logoffCenterIcon)) {
            Glide.with(activityWeak.get().getApplicationContext())
                    .load(UIDataStorage.getCfg().content.logoffCenterIcon)
                    .apply(options.circleCrop().autoClone())
                    .into(ivIcon);
        }
    }

    /**
     * 为view设置动画
     *
     * @param view   目标view
     * @param action 需要在动画完成后执行的action
     */
    private void setAnimation(final View view, final Action action) {
        // Works like PlayerFriendsDialog.setAnimation. There is a 100 ms delay, then a 100 ms dip
        // of 5 px down and 95 % width that returns to rest, then the action runs with any
        // throwable logged.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", 0, 5f);
        translationY.setInterpolator(new CycleInterpolator(0.5f));
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 0.95f);
        scaleX.setInterpolator(new CycleInterpolator(0.5f));
        AnimatorSet set = new AnimatorSet();
        set.setDuration(100);
        set.play(translationY).with(scaleX).after(100);
        set.addListener(new AnimatorListenerAdapter() {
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
        set.start();
    }

    public void setConfirmAction(Action confirmAction) {
        this.confirmAction = confirmAction;
    }

    /**
     * An empty or null text leaves the cancel button hidden.
     */
    public void setBtnCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    /**
     * Read only in initData; without a text the config's label is used.
     */
    public void setBtnConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }
}
