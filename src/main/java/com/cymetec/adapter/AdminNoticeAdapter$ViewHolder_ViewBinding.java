/*
 * Fills and clears the four TextView fields of an AdminNoticeAdapter.ViewHolder. The constructor
 * looks up each view by id under source and stores it in the holder. unbind later sets those
 * fields back to null and may run only once.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;

public class AdminNoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AdminNoticeAdapter.ViewHolder target;

    public AdminNoticeAdapter$ViewHolder_ViewBinding(AdminNoticeAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup must find a TextView with the given id under source. The quoted text names
        // the field in the error raised when the view is missing.
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'mTxtTitle'", TextView.class);
        target.mTxtForBy = Utils.findRequiredViewAsType(source, R.id.txtForBy, "field 'mTxtForBy'", TextView.class);
        target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
        target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txtTeacherName, "field 'mTxtTeacherName'", TextView.class);
    }

    @Override
    public void unbind() {
        AdminNoticeAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTitle = null;
        target.mTxtForBy = null;
        target.mTxtClassName = null;
        target.mTxtTeacherName = null;
    }
}
