/*
 * Checks the messaging service's two entry points. A new token is forwarded, which the test sees
 * as a log line, and an incoming notification message is posted as a system notification whose tap
 * intent carries the message's data field.
 */
package com.dalrevex.sdk.firebase.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.dalrevex.sdk.http.HttpClient;
import com.dalrevex.sdk.lifecycle.AppLifecycleMonitor;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnionFirebaseMessagingServiceTest {

    @Test
    public void newTokenReachesAppsFlyerAndMessageBecomesNotification() {
        AppLifecycleMonitor.getInstance().init(RuntimeEnvironment.getApplication());
        HttpClient.getInstance().init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setupService creates the service and runs its onCreate, as the system would before
        // delivering callbacks.
        UnionFirebaseMessagingService service = Robolectric.setupService(UnionFirebaseMessagingService.class);

        service.onNewToken("token-1");
        boolean forwarded = false;
        // The entries are OR-ed together, so the expected line may be anywhere among the log
        // entries under that tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppsFlyer")) {
            forwarded |= item.msg.equals("uninstall token token-1");
        }
        assertTrue(forwarded);

        Bundle bundle = new Bundle();
        // The "gcm.n." title and body keys give the RemoteMessage a notification whose title and
        // body the assertions compare. "event_id" is a plain data entry.
        bundle.putString("from", "sender-1");
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Event");
        bundle.putString("gcm.n.body", "A new event has started");
        bundle.putString("event_id", "7");
        service.onMessageReceived(new RemoteMessage(bundle));

        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is expected to post its notification under id 0.
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("Event", shadowOf(n).getContentTitle().toString());
        assertEquals("A new event has started", shadowOf(n).getContentText().toString());
        // The pending intent's saved intent carries "event_id", so message data reaches whatever
        // the tap opens.
        assertEquals("7", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("event_id"));
    }
}
