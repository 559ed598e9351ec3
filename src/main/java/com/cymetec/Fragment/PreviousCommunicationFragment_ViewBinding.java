/*
 * Connects the four view fields of PreviousCommunicationFragment to the views of an inflated
 * layout and releases them later. The constructor finds each view by id in source and casts it to
 * the field's type, failing with a message naming the field when the layout lacks that id. unbind
 * nulls the same fields and is allowed once.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class PreviousCommunicationFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so calling unbind a second time finds it null and throws
     * IllegalStateException.
     */
    private PreviousCommunicationFragment target;

    @UiThread
    public PreviousCommunicationFragment_ViewBinding(PreviousCommunicationFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    }

    @Override
    public void unbind() {
        PreviousCommunicationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTxtEmpty = null;
        target.mLayoutNoRecord = null;
        target.mImgHW = null;
    }
}
