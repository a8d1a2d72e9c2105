package com.dalrevex.sdk.common.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests and their results.
 */
public class Permissions {

    public interface PermissionCallbacks {
        void onPermissionsGranted(List<String> perms);

        void onPermissionsDenied(List<String> perms);
    }

    /**
     * Asks the system for the permissions; the answer comes to the activity's
     * onRequestPermissionsResult. The rationale is not shown.
     */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        activity.requestPermissions(perms, requestCode);
    }

    /**
     * Splits the system's answer into granted and denied lists and reports each non-empty one.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallbacks callbacks) {
        if (callbacks == null || permissions == null || grantResults == null) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(denied);
        }
    }

    /**
     * Reports all permissions as granted, for when they already are.
     */
    public static void notifyAlreadyHasPermissions(PermissionCallbacks callbacks, int requestCode, String[] perms) {
        if (callbacks != null) {
            callbacks.onPermissionsGranted(new ArrayList<>(Arrays.asList(perms)));
        }
    }

    /**
     * True when a denied permission will no longer show the system prompt ("don't ask again").
     */
    public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> deniedPermissions) {
        for (String perm : deniedPermissions) {
            if (activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(perm)) {
                return true;
            }
        }
        return false;
    }
}
