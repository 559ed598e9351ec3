/*
 * Connects HomeworkNoticeFragment's four annotated view fields to the inflated layout. The
 * constructor looks up each view by id and stores it in the fragment. unbind() sets the fields
 * back to null, and it may be called only once.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class HomeworkNoticeFragment_ViewBinding implements Unbinder {
    private HomeworkNoticeFragment target;

    /**
     * Each lookup throws if the id is missing or the view has the wrong type; the message names
     * the field.
     */
    public HomeworkNoticeFragment_ViewBinding(HomeworkNoticeFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    }

    @Override
    public void unbind() {
        HomeworkNoticeFragment target = this.target;
        // A second unbind() throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTxtEmpty = null;
        target.mLayoutNoRecord = null;
        target.mImgHW = null;
    }
}
