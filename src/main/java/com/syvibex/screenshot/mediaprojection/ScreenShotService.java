/*
 * Runs as a foreground service that, when started with an intent whose "data" extra holds the
 * screen-capture permission result, shows a low-importance notification, builds a MediaProjection
 * from that result and hands it to the ScreenShotTool singleton; intents without "data" only log.
 */
package com.syvibex.screenshot.mediaprojection;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.IBinder;
import android.util.Log;

/**
 * 前台Service，在前台通知下用授权结果创建MediaProjection并交给ScreenShotTool
 */
public class ScreenShotService extends Service {
    private final String tag = "UWA_AAR_ScreenShot";

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding returns no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Utils.doLog(tag, Log.DEBUG, "ScreenShotService onStartCommand");
        if (intent.hasExtra("data")) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel("uwa", "UWA_SCREENSHOT", NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(this, "uwa");
            builder.setSmallIcon(R.drawable.screenshot_icon);
            Notification notification = builder.build();
            // The service enters the foreground with notification id 1 before it asks for the
            // projection, so the projection is created while the service is in the foreground.
            startForeground(1, notification);
            Intent resultData = intent.getParcelableExtra("data");
            MediaProjectionManager projectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // -1 is the value of Activity.RESULT_OK, passed as the result code that goes with the
            // granted data.
            MediaProjection projection = projectionManager.getMediaProjection(-1, resultData);
            ScreenShotTool.getInstance().onMediaProjectionCreatedFromService(projection);
        }
        return START_NOT_STICKY;//不需要自动重启
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utils.doLog(tag, Log.DEBUG, "ScreenShotService onDestroy");
    }
}
