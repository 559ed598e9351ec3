/*
 * Forwards two calls unchanged to AppUtils; getToken returns the request headers map, not a token
 * string.
 */
package com.cymetec.utils;

import android.content.Context;
import android.widget.EditText;

import java.util.Map;

public final class CommonUtils {

    public static Map<String, String> getToken(Context context) {
        return AppUtils.getRequestHeaders(context);
    }

    public static void setEditTextIcon(EditText view, int drawableRes, Context context) {
        AppUtils.setEditTextIcon(view, drawableRes, context);
    }
}
