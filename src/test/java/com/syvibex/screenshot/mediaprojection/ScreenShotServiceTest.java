/*
 * Starts ScreenShotService under Robolectric with a capture-permission result, then checks that it
 * posts a foreground notification with the screenshot_icon drawable and logs a MediaProjection
 * built from that result.
 */
package com.syvibex.screenshot.mediaprojection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScreenShotServiceTest {

    @Test
    public void startedWithAProjectionResultPostsItsNotificationAndHandsOnTheProjection() {
        // The capture-permission result as the system returns it: a binder for the projection.
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", new Binder());
        Intent result = new Intent().putExtras(extras);
        // The result intent rides in the "data" extra of the start intent.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ScreenShotService.class).putExtra("data", result);

        // Runs onCreate, then onStartCommand once with flags 0 and start id 1.
        ScreenShotService service = Robolectric.buildService(ScreenShotService.class, start).create().startCommand(0, 1).get();

        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(R.drawable.screenshot_icon, shadowOf(service).getLastForegroundNotification().getSmallIcon().getResId());
        // Makes sure the id resolves to the entry named screenshot_icon.
        assertEquals("screenshot_icon", service.getResources().getResourceEntryName(R.drawable.screenshot_icon));
        boolean handedOn = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UWA_AAR_ScreenShot")) {
            // The prefix stops before the object's hash, which differs between runs.
            handedOn |= item.msg.startsWith("onMediaProjectionCreatedFromService android.media.projection.MediaProjection@");
        }
        assertTrue(handedOn);
    }
}
