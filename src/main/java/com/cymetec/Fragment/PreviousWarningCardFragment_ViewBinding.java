/*
 * Connects a PreviousWarningCardFragment to its layout: the constructor finds seven views in
 * source by id, casts each to its field's type and assigns it, and fails with an exception naming
 * the field if a view is missing or mismatched. unbind drops the reference to the fragment and
 * nulls the same seven fields, so the fragment no longer holds the views.
 */
package com.cymetec.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class PreviousWarningCardFragment_ViewBinding implements Unbinder {
    private PreviousWarningCardFragment target;

    public PreviousWarningCardFragment_ViewBinding(PreviousWarningCardFragment target, View source) {
        this.target = target;

        // All seven ids are required, including the student header views that Student and Teacher
        // modes hide, so the layout must contain each of them.
        target.mRecyclerPreviousCard = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerPreviousCard'", RecyclerView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mTxtAdmissionNo = Utils.findRequiredViewAsType(source, R.id.txtAdmissionCode, "field 'mTxtAdmissionNo'", TextView.class);
        target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
        target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
        target.mLayoutStudentDetail = Utils.findRequiredViewAsType(source, R.id.layoutStudentDetail, "field 'mLayoutStudentDetail'", LinearLayout.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        PreviousWarningCardFragment target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerPreviousCard = null;
        target.mLayoutNoRecord = null;
        target.mTxtAdmissionNo = null;
        target.mTxtName = null;
        target.mTxtClass = null;
        target.mLayoutStudentDetail = null;
        target.mTxtEmpty = null;
    }
}
