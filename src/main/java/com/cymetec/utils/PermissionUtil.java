/*
 * Forwards each call to PermissionUtils, so results, including the empty-input cases, are the same
 * as there.
 */
package com.cymetec.utils;

import android.app.Activity;
import android.content.Context;

/**
 * PermissionUtils under the names TeachersContactNumberFragment uses.
 */
public final class PermissionUtil {

    public static final String[] PHONE_PERMISSION = PermissionUtils.PHONE_PERMISSIONS;

    public static boolean hasPermissions(Context context, String[] permissions) {
        return PermissionUtils.hasPermissions(context, permissions);
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        return PermissionUtils.shouldShowRationale(activity, permissions);
    }

    /**
     * Delegates to verifyPermissions, so an empty grantResults counts as not granted.
     */
    public static boolean isPermissionGranted(int[] grantResults) {
        return PermissionUtils.verifyPermissions(grantResults);
    }
}
