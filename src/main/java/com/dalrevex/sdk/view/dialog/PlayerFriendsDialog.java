/*
 * Shows a non-cancellable dialog that lists the given players in a RecyclerView. Tapping a row
 * dismisses the dialog and opens that player's profile through PluginPlayGames. The close button
 * only dismisses the dialog. Both taps first play a short press animation in setAnimation and run
 * their action when it ends. beforeInitView sets the layout that every findViewById in initView
 * and setWindowsSize depends on. The dialog size is computed from the screen size and orientation.
 */
package com.dalrevex.sdk.view.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.CycleInterpolator;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.base.event.SDKTrackManager;
import com.dalrevex.sdk.base.plugin.PluginPlayGames;
import com.dalrevex.sdk.bean.ItemData;
import com.dalrevex.sdk.bean.UnionPlayer;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.common.utils.Screen;
import com.dalrevex.sdk.extend.OnSingleClickListener;
import com.dalrevex.sdk.functions.Action;
import com.dalrevex.sdk.functions.BiConsumer;
import com.dalrevex.sdk.view.adapter.PlayerAdapter;
import com.dalrevex.sdk.view.widget.CustomLinearLayoutManager;
import com.dalrevex.sdk.view.widget.DividerLinearDecoration;
import com.dalrevex.sdk.views.dialog.BaseDialog;

import java.util.List;

/**
 * The view fields are filled in initView and read again in initListener, so initListener needs
 * initView to have run first.
 */
public class PlayerFriendsDialog extends BaseDialog {
    // 点击关闭
    private ImageButton ibClose;
    // 标题
    private TextView tvTitle;
    // 内容列表
    private RecyclerView rvContent;
    // 列表适配器
    private PlayerAdapter adapter;
    // 好友数据
    private List<UnionPlayer> data;

    /**
     * Looked up in setWindowsSize; if the layout has no such view it stays null and no ratio is
     * applied.
     */
    private ConstraintLayout clyFirstContainer;


    /**
     * The constructor keeps the list reference as given; it is only read in initView, where it is
     * handed to the adapter.
     */
    public PlayerFriendsDialog(Activity activity, List<UnionPlayer> data) {
        super(activity);
        this.data = data;
    }

    @Override
    public boolean isHideNavigation() {
        return true;
    }

    @Override
    protected void beforeInitView() {
        // Android throws if requestFeature is called after content is added, so a failure is
        // logged and setup continues without it.
        try {
            getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception e) {
            Logger.print("BindAccountDialog", "beforeInitView", "requestFeature error", e);
        }
        setContentView(Resource.getLayout(context, "union_dialog_player_friends"));
        // The transparent background lets the layout's own shapes show. Full width and content
        // height are the starting window size, before setWindowsSize applies the computed size.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        // The current activity is read from the weak reference each time, not cached.
        SDKTrackManager.getInstance().userCenterTrackLog(activityWeak.get(), "uni_sdk_bind_page_view");
        // setWindowsSize runs before the other lookups, and its own cly_container lookup relies on
        // the layout set in beforeInitView.
        setWindowsSize();
        ibClose = findViewById(Resource.getId(context, "ib_close"));
        tvTitle = findViewById(Resource.getId(context, "tv_title"));
        rvContent = findViewById(Resource.getId(context, "rv_content"));
        rvContent.setLayoutManager(new CustomLinearLayoutManager(context));
        // Dividers are drawn above the first row and below the last row, as well as between rows.
        DividerLinearDecoration decoration = new DividerLinearDecoration(context);
        decoration.setShowTop(true);
        decoration.setShowBottom(true);
        decoration.setColor(Resource.getColor(context, "union_translucent_all"));
        // The density is multiplied before the cast to int, so a density of 2.75 gives 33 px.
        decoration.setHeight((int) (Resources.getSystem().getDisplayMetrics().density * 12));
        rvContent.addItemDecoration(decoration);
        // The tapped row animates first. Only when the animation ends is the dialog dismissed and
        // the row's playerId passed to showProfile.
        adapter = new PlayerAdapter(context, new BiConsumer<View, ItemData<UnionPlayer>>() {
            @Override
            public void accept(View v, ItemData<UnionPlayer> item) throws Throwable {
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        dismiss();
                        PluginPlayGames.getInstance().showProfile(activityWeak.get(), item.data.playerId);
                    }
                });
            }
        });
        adapter.setData(data);
        rvContent.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // Back presses and outside taps are both ignored, so the close button and a row tap are
        // the only ways out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ibClose.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                setAnimation(v, new Action() {
                    @Override
                    public void run() throws Throwable {
                        // The close event is logged after the animation and before the dismiss.
                        SDKTrackManager.getInstance().userCenterTrackLog(activityWeak.get(), "uni_sdk_close_button_click", "page_type", "bind");
                        PlayerFriendsDialog.this.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Sizes are scaled against a 1080 px reference edge. In landscape at 1920x1080, width is
     * 1080*900/1080/0.53255… ≈ 1689 and height is 959. At 1440x1080 that 1689 exceeds 1440, so
     * width becomes 725*1440/1080 = 966. In portrait at 1080x1920, width is 994 and height is ≈
     * 1489, which is kept because it is under 1920.
     */
    private void setWindowsSize() {
        int width;
        int height;
        // 按容器宽高比(599:319 / 331:496)换算弹框尺寸
        if (Screen.isScreenLandscape(context)) {
            width = (int) (Screen.getScreenHeight(context) * 900 / 1080.0 / 0.5325542570951586);
            height = 959 * Screen.getScreenHeight(context) / 1080;
            if (width > Screen.getScreenWidth(context)) {
                width = 725 * Screen.getScreenWidth(context) / 1080;
            }
        } else {
            width = 994 * Screen.getScreenWidth(context) / 1080;
            height = (int) (Screen.getScreenWidth(context) * 994 / 1080.0 / 0.6673387096774194);
            if (height > Screen.getScreenHeight(context)) {
                height = 496 * Screen.getScreenHeight(context) / 640;
            }
        }
        setSize(width, height);
        clyFirstContainer = findViewById(Resource.getId(context, "cly_container"));
        if (clyFirstContainer != null) {
            // The cast assumes the container sits directly in a ConstraintLayout. Landscape "H,…"
            // derives the height from the width, and portrait "W,…" derives the width from the
            // height.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clyFirstContainer.getLayoutParams();
            if (Screen.isScreenLandscape(context)) {
                Logger.print("BindAccountDialog", "beforeInitView", "横屏");
                layoutParams.dimensionRatio = "H,599:319";
            } else {
                Logger.print("BindAccountDialog", "beforeInitView", "竖屏");
                layoutParams.dimensionRatio = "W,331:496";
            }
        }
    }

    /**
     * 为view设置动画
     *
     * @param view   目标view
     * @param action 需要在动画完成后执行的action
     */
    private void setAnimation(final View view, final Action action) {
        // CycleInterpolator(0.5) maps progress t to sin(πt). At t = 0.5 the view is 5 px lower and
        // at 95 % width, and at t = 1 it is back at 0 px and scale 1. after(100) delays the start
        // by 100 ms, so the action runs about 200 ms after the tap.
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
                    // Anything the action throws is caught and logged, so it does not leave the
                    // animator callback.
                    action.run();
                } catch (Throwable e) {
                    Logger.print("onAnimationEnd throwable:", e);
                }
            }
        });
        set.start();
    }

    @Override
    public void onAttachedToWindow() {
        Logger.print("BindAccountDialog", "onAttachedToWindow");
        super.onAttachedToWindow();
    }

}
