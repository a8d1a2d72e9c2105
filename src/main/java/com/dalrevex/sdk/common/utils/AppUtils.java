/*
 * Static helpers for the running process name, recognising YouTube links, checking whether the
 * YouTube app is installed, and opening a URL outside the app. Failures come back as null or
 * false, or are only logged.
 */
package com.dalrevex.sdk.common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Process;

import com.dalrevex.sdk.Logger;

/**
 * App and intent helpers.
 */
public class AppUtils {
    private static final String YOUTUBE_PACKAGE = "com.google.android.youtube";

    /**
     * The name of the calling process, or null if it can't be found.
     */
    public static String getProcessName(Context context) {
        // From API 28 on, the framework gives the process name directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Older systems search the running processes for this pid; null is returned if the list is
        // missing or has no match.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public static boolean isYouTubeVideoUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals("youtu.be") || host.equals("youtube.com") || host.endsWith(".youtube.com"));
    }

    public static boolean isYouTubeInstalled(Context context) {
        try {
            // Any exception, such as the package not being found, means not installed.
            context.getPackageManager().getPackageInfo(YOUTUBE_PACKAGE, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void openExternalBrowser(Activity activity, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets the browser open in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Failures such as no app handling the URL are only logged; the caller is not told.
            Logger.print("AppUtils", "openExternalBrowser", url, e.toString());
        }
    }
}
