/*
 * Connects AllStudentAdapterNew.ViewHolder fields to the views of one row and later detaches them.
 * The constructor finds each of the ten views by id within source, checks its type and assigns it,
 * and unbind nulls the same ten fields. Beyond what AllStudentAdapter's binding does, it also
 * fills the admission number and roll number text views.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class AllStudentAdapterNew$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so that a second unbind call can be detected.
     */
    private AllStudentAdapterNew.ViewHolder target;

    public AllStudentAdapterNew$ViewHolder_ViewBinding(AllStudentAdapterNew.ViewHolder target, View
            source) {
        this.target = target;
        // A missing id, or a view of another type, throws here with an exception naming the quoted
        // field. The inflated layout must therefore contain all ten ids, including
        // txt_admission_no and txt_roll_no.
        target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_name,
                "field 'mTxtTeacherName'", TextView.class);
        target.mTxtSerialNumber = Utils.findRequiredViewAsType
                (source, R.id.txtSerialNumber, "field 'mTxtSerialNumber'", TextView.class);
        target.mTxtContactNumber = Utils.findRequiredViewAsType(source, R.id.txt_contactNumber,
                "field 'mTxtContactNumber'", TextView.class);
        target.mTxtAdmissionNumber = Utils.findRequiredViewAsType(source, R.id.txt_admission_no,
                "field 'mTxtAdmissionNumber'", TextView.class);
        target.mTxtRollNo = Utils.findRequiredViewAsType
                (source, R.id.txt_roll_no, "field 'mTxtRollNo'", TextView.class);
        target.imgAttandance = Utils.findRequiredViewAsType
                (source, R.id.btn_attandance, "field 'imgAttandance'", ImageView.class);
        target.imgNotice = Utils.findRequiredViewAsType(source, R.id.btn_notice,
                "field 'imgNotice'", ImageView.class);
        target.imgDot = Utils.findRequiredViewAsType(source, R.id.btn_dot,
                "field 'imgDot'", ImageView.class);
        target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone,
                "field 'mImgPhone'", ImageView.class);
        target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid,
                "field 'imgKid'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        AllStudentAdapterNew.ViewHolder target = this.target;
        // Checking before clearing makes a repeated unbind fail with an exception rather than
        // running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mTxtTeacherName = null;
        target.mTxtSerialNumber = null;
        target.mTxtContactNumber = null;
        target.mTxtAdmissionNumber = null;
        target.mTxtRollNo = null;
        target.imgAttandance = null;
        target.imgNotice = null;
        target.imgDot = null;
        target.mImgPhone = null;
        target.imgKid = null;
    }
}
