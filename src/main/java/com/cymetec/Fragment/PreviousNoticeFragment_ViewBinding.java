/*
 * Connects a PreviousNoticeFragment to its layout: the constructor looks up four views in source
 * by id and stores each in the matching fragment field, and unbind sets those fields back to null.
 * Utils.findRequiredViewAsType throws if a view is missing or is of another type, and names the
 * field in its message.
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

public class PreviousNoticeFragment_ViewBinding implements Unbinder {
    private PreviousNoticeFragment target;

    public PreviousNoticeFragment_ViewBinding(PreviousNoticeFragment target, View source) {
        this.target = target;

        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    }

    @Override
    public void unbind() {
        PreviousNoticeFragment target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutNoRecord = null;
        target.mRecyclerView = null;
        target.mTxtEmpty = null;
        target.mImgHW = null;
    }
}
