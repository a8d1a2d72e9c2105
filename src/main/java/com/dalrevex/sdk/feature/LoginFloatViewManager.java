/*
 * Shows a text banner at the top of the foreground activity's content view and removes it after
 * SHOW_MILLIS. Only one banner exists at a time: the shared floatView field holds the current one,
 * each new show removes it first, and each delayed removal acts only while its own banner is still
 * the current one. All view work runs on the UI thread, through runOnUiThread and
 * View.postDelayed.
 */
package com.dalrevex.sdk.feature;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.auth.AuthManager;
import com.dalrevex.sdk.bean.UnionUser;
import com.dalrevex.sdk.common.utils.Screen;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.dalrevex.sdk.storage.UIDataStorage;

/**
 * After a login, a "welcome back" banner with the account name floats at the top of the current
 * activity for a few seconds.
 */
public class LoginFloatViewManager {
    private static final long SHOW_MILLIS = 3000;
    private static LoginFloatViewManager instance;
    private TextView floatView;

    public static synchronized LoginFloatViewManager getInstance() {
        if (instance == null) {
            instance = new LoginFloatViewManager();
        }
        return instance;
    }

    public void showFloatingView() {
        final Activity activity = AppLifecycleMonitor.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) {
            Logger.print("LoginFloatViewManager", "showFloatingView", "no activity");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hide();
                UnionUser user = AuthManager.currentLoginUser(activity);
                // Falls back to the user id when the username is empty; with no logged-in user the
                // name is blank, so the text is the welcome text followed by a space.
                String name = user == null ? "" : (TextUtils.isEmpty(user.getUsername()) ? user.getUserId() : user.getUsername());
                String welcome = UIDataStorage.getCfg() == null ? "" : UIDataStorage.getCfg().content.welcomeContent;
                final TextView view = new TextView(activity);
                view.setText(welcome + " " + name);
                view.setTextColor(Color.WHITE);
                // Padding is 10 dp in pixels; it also gives the corner radius, and doubled it
                // gives the horizontal padding and the 20 dp top margin.
                int padding = Screen.dip2px(activity, 10);
                view.setPadding(padding * 2, padding, padding * 2, padding);
                GradientDrawable background = new GradientDrawable();
                background.setColor(0xCC000000);
                background.setCornerRadius(padding);
                view.setBackground(background);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                lp.topMargin = padding * 2;
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, lp);
                floatView = view;
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Without this check, a banner shown again within 3000 ms would be taken
                        // down early by the older banner's timer.
                        if (floatView == view) {
                            hide();
                        }
                    }
                }, SHOW_MILLIS);
            }
        });
    }

    /**
     * Detaches the current banner if it is still attached and clears the field; with no banner
     * shown it only clears the field.
     */
    private void hide() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
        floatView = null;
    }
}
