/*
 * Wires each view field of a StudentLeavesAdapter row holder to its widget in the row layout and
 * later lets go of them again. The constructor looks up every required view by id under the row's
 * root and casts it to the field's declared type; unbind() then nulls the same fields so the
 * holder no longer references the views. ButterKnife.bind, called from the holder's constructor,
 * creates this binding, so the fields are only usable once that call has returned. One
 * construction pairs with at most one unbind().
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cymetec.R;

public class StudentLeavesAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind() sets this to null, which is how a second unbind() is detected.
     */
    private StudentLeavesAdapter.ViewHolder target;

    /**
     * source is the row's root view. findRequiredViewAsType throws IllegalStateException, naming
     * the field in its message, when an id is missing or the view has another type, so a layout
     * change that drops any of these ids fails when the holder is created rather than later at
     * bind time.
     */
    public StudentLeavesAdapter$ViewHolder_ViewBinding(StudentLeavesAdapter.ViewHolder target, View source) {
        this.target = target;
        target.mTxtAdmsnNo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtAdmsnNo, "field 'mTxtAdmsnNo'", TextView.class);
        target.mTxtClassName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
        target.mTxtStudentName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'mTxtStudentName'", TextView.class);
        target.mTxtReason = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtReason, "field 'mTxtReason'", TextView.class);
        target.mTxtSubmittedBy = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtSubmittedBy, "field 'mTxtSubmittedBy'", TextView.class);
        target.mTxtSubmittedOn = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtSubmittedOn, "field 'mTxtSubmittedOn'", TextView.class);
        target.mTxtDateFrom = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtDateFrom, "field 'mTxtDateFrom'", TextView.class);
        target.mTxtDateTo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtDateTo, "field 'mTxtDateTo'", TextView.class);
        target.mTxtTotalDays = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtTotalDays, "field 'mTxtTotalDays'", TextView.class);
        target.mTxtContactNo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'mTxtContactNo'", TextView.class);
        target.txtDays = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtDays, "field 'txtDays'", TextView.class);
        // This and the remarks, name and contact containers are cast to LinearLayout, so those ids
        // must stay LinearLayouts in the row layout.
        target.mLayoutApproveReject = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layoutApproveReject, "field 'mLayoutApproveReject'", LinearLayout.class);
        target.mTxtApprove = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtApprove, "field 'mTxtApprove'", TextView.class);
        target.mTxtReject = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtReject, "field 'mTxtReject'", TextView.class);
        target.txtStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
        target.txtReasonNew = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtReasonNew, "field 'txtReasonNew'", TextView.class);
        target.txtStatusLabel = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtStatusLabel, "field 'txtStatusLabel'", TextView.class);
        target.layoutRemarks = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layoutRemarks, "field 'layoutRemarks'", LinearLayout.class);
        target.layoutName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layoutName, "field 'layoutName'", LinearLayout.class);
        target.layoutContact = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layoutContact, "field 'layoutContact'", LinearLayout.class);
        target.mTxtPartialLeave = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txtPartialLeave, "field 'mTxtPartialLeave'", TextView.class);
    }

    @Override
    public void unbind() {
        // The holder is copied to a local before the field is cleared, so the nulling below still
        // runs while any later call sees null and throws.
        StudentLeavesAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the same 21 fields that the constructor assigns; a field added there needs a
        // matching line here.
        target.mTxtAdmsnNo = null;
        target.mTxtClassName = null;
        target.mTxtStudentName = null;
        target.mTxtReason = null;
        target.mTxtSubmittedBy = null;
        target.mTxtSubmittedOn = null;
        target.mTxtDateFrom = null;
        target.mTxtDateTo = null;
        target.mTxtTotalDays = null;
        target.mTxtContactNo = null;
        target.txtDays = null;
        target.mLayoutApproveReject = null;
        target.mTxtApprove = null;
        target.mTxtReject = null;
        target.txtStatus = null;
        target.txtReasonNew = null;
        target.txtStatusLabel = null;
        target.layoutRemarks = null;
        target.layoutName = null;
        target.layoutContact = null;
        target.mTxtPartialLeave = null;
    }
}
