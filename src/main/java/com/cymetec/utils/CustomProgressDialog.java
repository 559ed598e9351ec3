package com.cymetec.utils;

import android.content.Context;

/**
 * The loading dialog under the name TeachersContactNumberFragment uses.
 */
public class CustomProgressDialog extends LoadingDialog {

    /**
     * Adds no behaviour; the dialog is not shown until show() is called.
     */
    public CustomProgressDialog(Context context, String message) {
        super(context, message);
    }
}
