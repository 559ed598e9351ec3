/*
 * Calls a registered listener after a paste from the text context menu has been handled by the
 * normal edit field.
 */
package com.cymetec.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that tells a listener when text is pasted from the context menu.
 */
public class GoEditText extends AppCompatEditText {

    public interface TextPasteListener {
        void onTextPaste();
    }

    private TextPasteListener textPasteListener;

    public GoEditText(Context context) {
        super(context);
    }

    public GoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds one listener at a time; passing null stops the callbacks.
     */
    public void setTextPasteListener(TextPasteListener listener) {
        textPasteListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The paste runs first, so the pasted text is already in the field when the listener hears
        // of it; the super result is returned unchanged.
        boolean consumed = super.onTextContextMenuItem(id);
        // Only the paste menu id triggers the callback, and only when a listener is set.
        if (id == android.R.id.paste && textPasteListener != null) {
            textPasteListener.onTextPaste();
        }
        return consumed;
    }
}
