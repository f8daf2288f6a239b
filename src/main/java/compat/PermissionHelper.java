/*
 * Static wrappers that pass their arguments straight to the Activity runtime-permission calls.
 */
package compat;

import android.app.Activity;

/**
 * Runtime permission calls of the platform.
 */
public class PermissionHelper {
    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        // The outcome arrives later through the activity's onRequestPermissionsResult, carrying
        // this requestCode.
        activity.requestPermissions(permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
