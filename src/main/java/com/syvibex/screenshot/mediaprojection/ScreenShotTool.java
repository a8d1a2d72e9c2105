package com.syvibex.screenshot.mediaprojection;

import android.media.projection.MediaProjection;
import android.util.Log;

/**
 * Holds the screen-capture MediaProjection that ScreenShotService creates from the user's
 * permission result.
 */
public class ScreenShotTool {
    private static final String TAG = "UWA_AAR_ScreenShot";
    private static volatile ScreenShotTool instance;
    private MediaProjection mediaProjection;

    private ScreenShotTool() {
    }

    public static ScreenShotTool getInstance() {
        if (instance == null) {
            synchronized (ScreenShotTool.class) {
                if (instance == null) {
                    instance = new ScreenShotTool();
                }
            }
        }
        return instance;
    }

    /**
     * Takes over a new projection; a previous one is stopped, since only one capture session runs.
     */
    public synchronized void onMediaProjectionCreatedFromService(MediaProjection projection) {
        Utils.doLog(TAG, Log.DEBUG, "onMediaProjectionCreatedFromService " + projection);
        if (mediaProjection != null && mediaProjection != projection) {
            mediaProjection.stop();
        }
        mediaProjection = projection;
    }
}
