/*
 * Holds the creating activity both as a plain Context and as a weak reference, and drives subclass
 * set-up from onCreate. When isFullScreen is true, which is the default, show sets the full-screen
 * window flag before the window appears. After showing, it hides the system bars in sticky
 * immersive mode when isHideNavigation is true. setSize and setWidthSize change the window's
 * layout attributes and do nothing when there is no window.
 */
package com.dalrevex.sdk.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/**
 * Base of the SDK's dialogs: the set-up hooks run from onCreate in the order
 * beforeInitView, initView, initListener, initData.
 */
public abstract class BaseDialog extends Dialog {
    /**
     * The activity itself, which subclasses use for resources and for starting activities.
     */
    public Context context;
    /**
     * A weak reference to the same activity, handed to the web view manager and to startActivity
     * calls; get() returns null once the activity has been collected.
     */
    public WeakReference<Activity> activityWeak;

    public BaseDialog(Activity activity) {
        super(activity);
        init(activity);
    }

    public BaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        init(activity);
    }

    private void init(Activity activity) {
        context = activity;
        activityWeak = new WeakReference<>(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first; the hooks then run in a fixed order, so initListener and
        // initData can use the views that initView found.
        super.onCreate(savedInstanceState);
        beforeInitView();
        initView();
        initListener();
        initData();
    }

    protected abstract void beforeInitView();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    public boolean isHideNavigation() {
        return false;
    }

    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void show() {
        Window window = getWindow();
        // The flag is set before super.show so the window is created full screen.
        if (window != null && isFullScreen()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.show();
        // after show: the decor view exists only once onCreate has set the content
        if (window != null && isHideNavigation()) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    protected void setSize(int width, int height) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        lp.height = height;
        window.setAttributes(lp);
    }

    /**
     * Only the width changes; the height in the window attributes stays as it was.
     */
    protected void setWidthSize(int width) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        window.setAttributes(lp);
    }
}
