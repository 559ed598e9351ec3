/*
 * Connects AllStudentAdapter.ViewHolder fields to the views of one row and detaches them again.
 * The constructor finds each of the eight views by id inside source, checks its type and stores it
 * in the holder. unbind then sets the same eight fields to null, and it can succeed only once per
 * instance.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class AllStudentAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private AllStudentAdapter.ViewHolder target;

    public AllStudentAdapter$ViewHolder_ViewBinding(AllStudentAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws an exception naming the quoted field if the id is absent from source
        // or the view has another type, so the row layout must contain all eight ids.
        target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtTeacherName'", TextView.class);
        target.mTxtSerialNumber = Utils.findRequiredViewAsType(source, R.id.txtSerialNumber, "field 'mTxtSerialNumber'", TextView.class);
        target.mTxtContactNumber = Utils.findRequiredViewAsType(source, R.id.txt_contactNumber, "field 'mTxtContactNumber'", TextView.class);
        target.imgAttandance = Utils.findRequiredViewAsType(source, R.id.btn_attandance, "field 'imgAttandance'", ImageView.class);
        target.imgNotice = Utils.findRequiredViewAsType(source, R.id.btn_notice, "field 'imgNotice'", ImageView.class);
        target.imgDot = Utils.findRequiredViewAsType(source, R.id.btn_dot, "field 'imgDot'", ImageView.class);
        target.mImgPhone = Utils.findRequiredViewAsType(source, R.id.imgPhone, "field 'mImgPhone'", ImageView.class);
        target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
    }

    @Override
    public void unbind() {
        AllStudentAdapter.ViewHolder target = this.target;
        // The field is copied to a local before it is cleared, so a repeated call finds null and
        // throws instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTeacherName = null;
        target.mTxtSerialNumber = null;
        target.mTxtContactNumber = null;
        target.imgAttandance = null;
        target.imgNotice = null;
        target.imgDot = null;
        target.mImgPhone = null;
        target.imgKid = null;
    }
}
