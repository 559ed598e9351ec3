/*
 * Connects the six view fields of a StudentWarningListAdapter row holder to widgets in the row
 * layout and clears them again. The constructor resolves each id under the row root and casts the
 * view to the field's type, throwing IllegalStateException if an id is missing or has another
 * type. unbind() nulls the same fields and throws if it is called a second time.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class StudentWarningListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind() and serves as the already-cleared marker.
     */
    private StudentWarningListAdapter.ViewHolder target;

    public StudentWarningListAdapter$ViewHolder_ViewBinding(StudentWarningListAdapter.ViewHolder target, View source) {
        this.target = target;
        target.mTxtStudentName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
        target.mTxtClassName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'mTxtClassName'", TextView.class);
        // The view with this id must be the app's CircleImageView, not a plain ImageView, or the
        // cast check fails.
        target.imgKid = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
        target.mHozScroll = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.horizontalScroll, "field 'mHozScroll'", HorizontalScrollView.class);
        target.layoutWCardColor = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layoutWCardColor, "field 'layoutWCardColor'", LinearLayout.class);
        target.chkStudent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.checkStudent, "field 'chkStudent'", CheckBox.class);
    }

    @Override
    public void unbind() {
        StudentWarningListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtStudentName = null;
        target.mTxtClassName = null;
        target.imgKid = null;
        target.mHozScroll = null;
        target.layoutWCardColor = null;
        target.chkStudent = null;
    }
}
