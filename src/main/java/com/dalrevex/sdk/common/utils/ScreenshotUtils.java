/*
 * Captures the current Activity's whole window into a new bitmap with PixelCopy and reports the
 * outcome through a two-method callback. Early failures (no window, a view not yet laid out, or
 * errors creating the bitmap or making the request) are reported at once on the calling thread.
 * The PixelCopy result arrives on the main thread through a Handler on the main looper.
 */
package com.dalrevex.sdk.common.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;

/**
 * 截图工具类
 */
public class ScreenshotUtils {

    public interface ScreenshotCallback {
        void onScreenshotSuccess(Bitmap bitmap);
        void onScreenshotFailure(String errorMessage);
    }


    /**
     * 获取截图，结果在主线程回调。
     *
     * @param activity 当前Activity。
     * @param callback 截图结果回调。
     */
    public static void takeScreenshot(Activity activity, ScreenshotCallback callback) {
        // 校验Activity窗口是否有效
        Window window = activity.getWindow();
        if (window == null) {
            callback.onScreenshotFailure("Activity window is null.");
            return;
        }

        // 获取根视图并校验尺寸是否有效
        View rootView = window.getDecorView().getRootView();
        // Width or height is 0 before the first layout pass, for example when called from
        // onCreate, and createBitmap rejects zero sizes.
        if (rootView.getWidth() == 0 || rootView.getHeight() == 0) {
            callback.onScreenshotFailure("View has no dimensions.");
            return;
        }

        // 创建Bitmap或请求截图出现异常时回调失败
        try {
            // ARGB_8888 takes 4 bytes per pixel, so 1080 x 2340 needs about 10.1 MB.
            final Bitmap bitmap = Bitmap.createBitmap(rootView.getWidth(), rootView.getHeight(), Bitmap.Config.ARGB_8888);

            // 调用PixelCopy进行截图
            int[] location = new int[2];
            rootView.getLocationInWindow(location);
            // The source rect is the root view's bounds in window coordinates, for example (0, 0,
            // 1080, 2340) when the decor view starts at the window origin.
            PixelCopy.request(
                window,
                new Rect(
                    location[0], 
                    location[1], 
                    location[0] + rootView.getWidth(),
                    location[1] + rootView.getHeight()
                ),
                bitmap,
                result -> {
                    if (result == PixelCopy.SUCCESS) {
                        // Hands over the same bitmap that PixelCopy filled; this code keeps no
                        // reference to it afterwards.
                        callback.onScreenshotSuccess(bitmap);
                    } else {
                        callback.onScreenshotFailure("PixelCopy failed with result: " + result);
                    }
                },
                new Handler(Looper.getMainLooper())
            );
        } catch (Exception e) {
            callback.onScreenshotFailure("Failed to create bitmap for PixelCopy: " + e.getMessage());
        }
    }
}
