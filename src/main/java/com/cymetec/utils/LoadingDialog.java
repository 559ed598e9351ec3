package com.cymetec.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "Please wait..." spinner shown while a request runs.
 */
public class LoadingDialog extends ProgressDialog {

    /**
     * The message is set here; the dialog appears only when show() is called.
     */
    public LoadingDialog(Context context, String message) {
        super(context);
        setMessage(message);
    }

    /**
     * Closes the dialog if it is showing. Screens call it from replies and from onDestroy, where
     * the Activity already reports isDestroyed()/isFinishing() but its window still holds the
     * dialog, so the Activity's state is not checked.
     */
    public void dismiss(Context context) {
        // The check makes repeated calls harmless.
        if (isShowing()) {
            dismiss();
        }
    }

    public void dismissDialog(Context context) {
        dismiss(context);
    }

    public void dismissSafely(Context context) {
        dismiss(context);
    }

    /**
     * Dismisses, unlike the framework hide(), which only hides the dialog.
     */
    public void hide(Context context) {
        dismiss(context);
    }

    public void dismissLoading(Context context) {
        dismiss(context);
    }

    public void close(Context context) {
        dismiss(context);
    }
}
