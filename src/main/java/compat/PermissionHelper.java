/*
 * Thin static wrappers over the androidx compat calls, so callers don't pick the platform call
 * themselves.
 */
package compat;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Checks and requests runtime permissions.
 */
public final class PermissionHelper {
    /**
     * Only static methods; no instances.
     */
    private PermissionHelper() {
    }

    /** PERMISSION_GRANTED or PERMISSION_DENIED for the permission. */
    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /**
     * Returns at once. The user's answer reaches the activity's onRequestPermissionsResult with
     * the same requestCode.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
