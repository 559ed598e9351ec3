/*
 * Binds ClassTestFragment's five view fields to views in the inflated layout and clears them again
 * on unbind.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class ClassTestFragment_ViewBinding implements Unbinder {
    private ClassTestFragment target;

    public ClassTestFragment_ViewBinding(ClassTestFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // the layout or the view has another type, so layout changes must keep these ids and
        // types.
        target.mRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source,
                R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mLayout = Utils.findRequiredViewAsType(source,
                R.id.headerbar, "field 'mLayout'", LinearLayout.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source,
                R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        target.mImgHW = Utils.findRequiredViewAsType(source,
                R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    }

    @Override
    public void unbind() {
        ClassTestFragment target = this.target;
        // A second unbind throws, since the target reference is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mLayoutNoRecord = null;
        target.mLayout = null;
        target.mTxtEmpty = null;
        target.mImgHW = null;
    }
}
