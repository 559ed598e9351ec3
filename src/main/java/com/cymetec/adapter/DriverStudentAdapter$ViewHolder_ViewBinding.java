/*
 * Connects a DriverStudentAdapter.ViewHolder to the views of one inflated row through ButterKnife.
 * The constructor looks up each field by its id in the row, and unbind releases the references
 * once the row is no longer needed.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class DriverStudentAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DriverStudentAdapter.ViewHolder target;

    /**
     * Each lookup throws an exception quoting the given field description if the id is absent from
     * the row or its view is not of the requested class, so the row layout must contain all seven
     * ids.
     */
    public DriverStudentAdapter$ViewHolder_ViewBinding(DriverStudentAdapter.ViewHolder target, View source) {
        this.target = target;
        target.txtAdmissionCode = Utils.findRequiredViewAsType(source, R.id.txt_admission_code, "field 'txtAdmissionCode'", TextView.class);
        target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'txtStudentName'", TextView.class);
        target.txtMobile = Utils.findRequiredViewAsType(source, R.id.txt_mobile, "field 'txtMobile'", TextView.class);
        target.txtGender = Utils.findRequiredViewAsType(source, R.id.txt_gender, "field 'txtGender'", TextView.class);
        target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
        target.imgOutPass = Utils.findRequiredViewAsType(source, R.id.imageOutPass, "field 'imgOutPass'", ImageView.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.switch_compat, "field 'mSwitch'", SwitchCompat.class);
    }

    @Override
    public void unbind() {
        DriverStudentAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.txtAdmissionCode = null;
        target.txtStudentName = null;
        target.txtMobile = null;
        target.txtGender = null;
        target.imgKid = null;
        target.imgOutPass = null;
        target.mSwitch = null;
    }
}
