/*
 * Connects the four TextView fields of an AdminSyllabusSummaryAdapter.ViewHolder to views in its
 * row. The constructor resolves each field by id under source. unbind nulls them again and throws
 * if called a second time, since the first call clears target.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class AdminSyllabusSummaryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AdminSyllabusSummaryAdapter.ViewHolder target;

    public AdminSyllabusSummaryAdapter$ViewHolder_ViewBinding(AdminSyllabusSummaryAdapter.ViewHolder target, View source) {
        this.target = target;

        // Every id must resolve to a TextView under source, or the lookup fails and the quoted
        // field name appears in the error.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
        target.mTxtForBy = Utils.findRequiredViewAsType(source, R.id.txtForBy, "field 'mTxtForBy'", TextView.class);
        target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
        target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txtTeacherName, "field 'mTxtTeacherName'", TextView.class);
    }

    @Override
    public void unbind() {
        AdminSyllabusSummaryAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mTxtForBy = null;
        target.mTxtClassName = null;
        target.mTxtTeacherName = null;
    }
}
