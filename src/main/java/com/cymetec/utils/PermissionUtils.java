/*
 * Holds the permission arrays that screens ask for, and three checks over them. hasPermissions
 * asks the system about each permission, shouldShowRationale asks whether any of them needs an
 * explanation, and verifyPermissions reads the results of a finished request. The other static
 * methods only forward to these three.
 */
package com.cymetec.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks, and the permission sets the screens request.
 */
public final class PermissionUtils {

    public static final String[] CALL_PERMISSIONS = {Manifest.permission.CALL_PHONE};
    /**
     * These names refer to the same array object as CALL_PERMISSIONS, so they must be treated as
     * read-only: a change to one element would show under every name.
     */
    public static final String[] CALL_PHONE_PERMISSION = CALL_PERMISSIONS;
    public static final String[] PHONE_PERMISSIONS = CALL_PERMISSIONS;
    // Named for contacts and e-mail, but their callers check them before placing a phone call.
    public static final String[] CONTACT_PERMISSIONS = CALL_PERMISSIONS;
    public static final String[] EMAIL_PERMISSION = CALL_PERMISSIONS;
    /**
     * Both fine and coarse location are included, so hasPermissions reports true only when both
     * are granted.
     */
    public static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] TRACKING_PERMISSIONS = LOCATION_PERMISSIONS;
    // Guards calls (SearchDirectoryActivity) and tracking (DashboardActivityUna).
    public static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Stops at the first permission not granted; an empty array has nothing to fail, so it returns
     * true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String[] permissions) {
        return hasPermissions(context, permissions);
    }

    /**
     * True as soon as any one permission needs an explanation; an empty array gives false.
     */
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** True when every result is granted; an interrupted request returns no results. */
    public static boolean verifyPermissions(int[] grantResults) {
        // Unlike hasPermissions, an empty input is false here, because no results means the
        // request did not complete.
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(int[] grantResults) {
        return verifyPermissions(grantResults);
    }

    public static boolean isAllGranted(int[] grantResults) {
        return verifyPermissions(grantResults);
    }

    public static boolean allGranted(int[] grantResults) {
        return verifyPermissions(grantResults);
    }
}
