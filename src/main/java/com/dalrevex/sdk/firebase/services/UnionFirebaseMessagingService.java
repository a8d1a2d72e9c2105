/*
 * Handles Firebase Cloud Messaging callbacks. A new token is passed by reflection to an AppsFlyer
 * wrapper class and tracked as an event, but only when that class is present. Incoming messages
 * marked for uninstall tracking are dropped. A message with a notification payload is shown as a
 * system notification only while AppLifecycleMonitor holds an activity. Tapping the notification
 * reopens that activity's class, with the message data added as extras.
 */
package com.dalrevex.sdk.firebase.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalrevex.sdk.Logger;
import com.dalrevex.sdk.common.utils.Clazz;
import com.dalrevex.sdk.common.utils.MetaData;
import com.dalrevex.sdk.common.utils.Resource;
import com.dalrevex.sdk.event.SDKLogManager;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;

import java.lang.reflect.Method;
import java.util.Map;

public class UnionFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Called when the FCM registration token is updated or initially generated.
     */
    @Override
    public void onNewToken(String token) {
        Logger.print(
                "UnionFirebaseMessagingService - onNewToken",
                "Refreshed token: ",
                token
        );

        // Forward the token for AppsFlyer uninstall tracking.
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {

        // Using reflection keeps any compile-time reference to the wrapper class out of this
        // service. When Clazz reports the class as absent, nothing is sent and no event is
        // tracked.
        if (Clazz.isDependency("com.dalrevex.sdk.appsflyer.UnionAppsFlyer")) {
            try {
                Class<?> appsFlyerClass = Class.forName("com.dalrevex.sdk.appsflyer.UnionAppsFlyer");
                Method updateServerUninstallTokenMethod = appsFlyerClass.getMethod("updateServerUninstallToken", Context.class, String.class);
                // getInstance is static, so it is invoked with a null receiver, and its result
                // becomes the target of updateServerUninstallToken.
                updateServerUninstallTokenMethod.invoke(appsFlyerClass.getMethod("getInstance").invoke(null), getApplicationContext(), token);
                Logger.print("UnionFirebaseMessagingService - sendRegistrationToServer Successfully");
            } catch (Exception e) {
                // Only the call failure is logged. The event below is still tracked after a failed
                // call.
                Logger.print("UnionFirebaseMessagingService", "Failed to call UnionAppsFlyer", e);
            }

            // Event track
            SDKLogManager.getInstance()
                    .with("appsflyer_uninstall_token")
                    .put("deviceToken", token)
                    .track();
        }
    }

    ///////////////////// 消息通知相关 /////////////////////

    /**
     * 处理来自服务器的远程消息
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Logger.print("UnionFirebaseMessagingService - onMessageReceived",
                "Message from notification From: ", remoteMessage.getFrom());

        if (remoteMessage.getData().containsKey("af-uinstall-tracking")) {
            // AppsFlyer uninstall tracking message, not shown to the user
            return;
        }

        // A message that carries only data and no notification payload is not shown.
        if (remoteMessage.getNotification() != null) {
            Logger.print("UnionFirebaseMessagingService - onMessageReceived",
                    "Message from notification Body: " + remoteMessage.getNotification().getBody());
            sendNotification(remoteMessage,
                    remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody());
        }
    }

    /**
     * 发送远程推送消息
     */
    private void sendNotification(RemoteMessage remoteMessage, String messageTitle, String messageBody) {
        Logger.print("UnionFirebaseMessagingService", "Message from notification sendNotification", remoteMessage.getData(), remoteMessage.getRawData());
        //这里判断了app前台是否能找到一个Activity并且获得了Activity，如果能够找到,说明app在前台
        if (AppLifecycleMonitor.getInstance().getActivity() != null) {
            // When no activity is held, the whole block is skipped and no notification is posted.
            for (Map.Entry<String, String> stringEntry : remoteMessage.getData().entrySet()) {
                Logger.print("UnionFirebaseMessagingService", "Message from notification stringEntry", stringEntry.getKey(), stringEntry.getValue());
            }
            Intent intent = getIntent(remoteMessage);
            // Using the current time as the request code makes each PendingIntent distinct, so a
            // new message does not reuse the extras of an earlier one. The cast to int only
            // truncates the value.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_MUTABLE);

            // Icons are tried in order: drawable ic_launcher, mipmap ic_launcher, then drawable
            // ic_default_launcher. A result of 0 means not found, and if all three are 0 no
            // notification is posted.
            int iconId = Resource.getDrawable(getApplicationContext(), "ic_launcher");
            if (iconId == 0) {
                iconId = Resource.getMipmap(getApplicationContext(), "ic_launcher");
                if (iconId == 0) {
                    iconId = Resource.getDrawable(getApplicationContext(), "ic_default_launcher");
                }
            }
            if (iconId != 0) {
                // The same id names both the builder's channel and the channel created below, so
                // the notification is posted to that channel.
                String channelId = MetaData.getInstance(getApplicationContext()).getValue("UNION_APP_ID");
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder =
                        new NotificationCompat.Builder(this, channelId)
                                .setSmallIcon(iconId)
                                .setContentTitle(messageTitle)
                                .setContentText(messageBody)
                                .setAutoCancel(true)
                                .setSound(defaultSoundUri)
                                .setContentIntent(pendingIntent);
                NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Since android Oreo notification channel is needed.
                NotificationChannel channel = new NotificationChannel(channelId,
                        "Notification",
                        NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(channel);

                // The fixed id 0 makes each new notification replace one that is still shown.
                notificationManager.notify(0, notificationBuilder.build());
            }
        }
    }

    private Intent getIntent(RemoteMessage remoteMessage){
        // This needs a held activity. It is only called after sendNotification has checked that
        // one exists.
        Intent intent = new Intent(this, AppLifecycleMonitor.getInstance().getActivity().getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("HandleFirebaseMessagingService");
        Map<String, String> param = remoteMessage.getData();
        for (Map.Entry<String, String> stringEntry : param.entrySet()) {
            String key = stringEntry.getKey();
            String value = stringEntry.getValue();
            intent.putExtra(key, value);
        }
        // These extras are added after the data map, so a data key named "from",
        // "google.message_id" or "collapse_key" is overwritten.
        intent.putExtra("from", remoteMessage.getFrom());
        intent.putExtra("google.message_id", remoteMessage.getMessageId());
        intent.putExtra("collapse_key", remoteMessage.getCollapseKey());
        return intent;
    }
}
