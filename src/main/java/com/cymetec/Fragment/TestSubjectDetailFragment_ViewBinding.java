/*
 * Connects the fragment's three view fields to views in an inflated layout. The constructor looks
 * up each view by id, and Butter Knife's findRequiredViewAsType fails if a view is missing or has
 * another type. unbind nulls the fields and drops the target reference.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class TestSubjectDetailFragment_ViewBinding implements Unbinder {
    private TestSubjectDetailFragment target;

    public TestSubjectDetailFragment_ViewBinding(TestSubjectDetailFragment target, View source) {
        this.target = target;
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'",
                RelativeLayout.class);
        target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'",
                ImageView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'",
                TextView.class);
    }

    @Override
    public void unbind() {
        TestSubjectDetailFragment target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mLayoutNoRecord = null;
        target.mImgHW = null;
        target.mTxtEmpty = null;
    }
}
