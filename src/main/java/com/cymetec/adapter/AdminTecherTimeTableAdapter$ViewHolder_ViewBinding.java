/*
 * Wires the nine view fields of an AdminTecherTimeTableAdapter.ViewHolder to the views of a
 * timetable row and releases them again. The constructor looks up each field by id under source
 * and casts it to the field's type, including CircleImageView and CardView. unbind nulls all nine
 * and rejects a second call by checking whether target was already cleared.
 */
package com.cymetec.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cymetec.R;
import com.cymetec.ui.widget.CircleImageView;

public class AdminTecherTimeTableAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AdminTecherTimeTableAdapter.ViewHolder target;

    public AdminTecherTimeTableAdapter$ViewHolder_ViewBinding(AdminTecherTimeTableAdapter.ViewHolder target, View source) {
        this.target = target;

        // The field names differ from the ids (mTxtTeacherName is bound to txt_name, imgDot to
        // btn_dot), so the layout must keep these ids for the holder's fields to be filled.
        target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtTeacherName'", TextView.class);
        target.mTxtSubjectName = Utils.findRequiredViewAsType(source, R.id.txt_subject, "field 'mTxtSubjectName'", TextView.class);
        target.mTxttiming = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'mTxttiming'", TextView.class);
        target.imgSyllabus = Utils.findRequiredViewAsType(source, R.id.btn_syllabus, "field 'imgSyllabus'", ImageView.class);
        target.imgHomework = Utils.findRequiredViewAsType(source, R.id.btn_homework, "field 'imgHomework'", ImageView.class);
        target.imgDot = Utils.findRequiredViewAsType(source, R.id.btn_dot, "field 'imgDot'", ImageView.class);
        target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgKid, "field 'imgKid'", CircleImageView.class);
        target.mImgCategory = Utils.findRequiredViewAsType(source, R.id.img_category, "field 'mImgCategory'", ImageView.class);
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'mCardView'", CardView.class);
    }

    @Override
    public void unbind() {
        AdminTecherTimeTableAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtTeacherName = null;
        target.mTxtSubjectName = null;
        target.mTxttiming = null;
        target.imgSyllabus = null;
        target.imgHomework = null;
        target.imgDot = null;
        target.imgKid = null;
        target.mImgCategory = null;
        target.mCardView = null;
    }
}
