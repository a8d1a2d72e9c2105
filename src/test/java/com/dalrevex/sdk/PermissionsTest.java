/*
 * Checks UnionSDK's runtime-permission flow under Robolectric. requestPermissions hands the list
 * to the activity. The test plays the user's choice by granting through the application shadow,
 * then passes the result to sdk.onRequestPermissionsResult as the game's activity would. The
 * callbacks field appends to the granted and denied lists, so the assertions see what reached the
 * callback and how often. The second test takes the settings route: a dialog fragment starts the
 * app-details screen for a result, and onActivityResult reports the permission.
 */
package com.dalrevex.sdk;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;

import com.dalrevex.sdk.common.utils.permission.Permissions;

import backend.BackendServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Runtime permissions through the SDK, with the activity's results forwarded to it. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String MIC = Manifest.permission.RECORD_AUDIO;
    private static BackendServer server;
    private final UnionSDK sdk = UnionSDK.getInstance();
    /**
     * Each test gets fresh lists, because JUnit builds a new instance of the class for every test.
     */
    private final List<String> granted = new ArrayList<>();
    private final List<String> denied = new ArrayList<>();
    private final Permissions.PermissionCallbacks callbacks = new Permissions.PermissionCallbacks() {
        @Override
        public void onPermissionsGranted(List<String> perms) {
            granted.addAll(perms);
        }

        @Override
        public void onPermissionsDenied(List<String> perms) {
            denied.addAll(perms);
        }
    };

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(BackendServer.DEFAULT_PORT);
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void requestAnswersForwardedFromTheActivityReachTheCallbackOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric grants no dangerous permission by default, so the camera starts out denied.
        assertFalse(sdk.hasPermission(activity, CAMERA));
        sdk.requestPermissions(activity, Arrays.asList(CAMERA, MIC), callbacks);
        // Reads back the request the SDK made through the activity; its request code is what the
        // forwarded result must carry.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{CAMERA, MIC}, request.requestedPermissions);

        // the user allows the camera and refuses the microphone; the game's activity forwards the answer
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        // The results pair with requestedPermissions by index: CAMERA is granted and MIC is
        // denied.
        sdk.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertEquals(Collections.singletonList(CAMERA), granted);
        assertEquals(Collections.singletonList(MIC), denied);
        assertTrue(sdk.hasPermission(activity, CAMERA));
        // With several permissions, a true result needs every one of them held, and MIC is still
        // missing.
        assertFalse(sdk.hasPermission(activity, CAMERA, MIC));
        // refused while the system no longer offers a rationale: "don't ask again"
        assertTrue(sdk.somePermissionPermanentlyDenied(activity, Collections.singletonList(MIC)));
        // Once the system would show a rationale, the same refusal no longer counts as permanent.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(MIC, true);
        assertFalse(sdk.somePermissionPermanentlyDenied(activity, Collections.singletonList(MIC)));

        // the callbacks are used once
        sdk.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        // Still one entry, so the second forwarded result, though it granted everything, did not
        // reach the callbacks.
        assertEquals(1, granted.size());

        // a permission already held is granted at once, without asking the system
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the click locker
        sdk.requestPermissions(activity, CAMERA, callbacks);
        assertEquals(Arrays.asList(CAMERA, CAMERA), granted);
        // The last request is still the first one, which shows the held CAMERA permission was
        // reported without a new system request.
        assertEquals(request, shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void appSettingDialogOpensTheSettingsAndTheirResultReportsThePermission() throws Exception {
        Activity activity = DeviceInfoTest.initialised(); // activity results count only after init
        sdk.showAppSettingDialog(activity, "The camera takes the photos", Collections.singletonList(CAMERA), callbacks);
        // Showing a dialog fragment goes through a fragment transaction, so the looper must run
        // before the fragment can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("AppSettingDialogFragment");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        // The positive button is the one that opens the settings screen checked below.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The request code of this started activity is what must be passed back to
        // onActivityResult.
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.intent.getDataString());

        // the user turns the permission on there; the game's activity forwards the result
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        // The result code is RESULT_CANCELED and the data is null, yet CAMERA still lands in
        // granted, so the outcome follows the permission now held, not the result code.
        sdk.onActivityResult(activity, settings.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.singletonList(CAMERA), granted);
        assertTrue(denied.isEmpty());
    }
}
