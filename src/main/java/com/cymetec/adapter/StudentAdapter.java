/*
 * Shows a mixed list of students, classes, teachers and drivers in one row layout, each row with a
 * name, an optional photo and a selection checkbox. Items come from the base adapter through
 * getItem and must implement Selectable. onBindViewHolder hands each item to its holder's bind,
 * which picks the fields to show by the item's runtime type. Clicks on the row or its checkbox
 * reach StudentViewHolder.onClick, which passes the clicked view and the bound item to the
 * listener held by the base adapter.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.ui.adapter.BaseRecyclerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cymetec.R;
import com.cymetec.common.Selectable;
import com.cymetec.model.Driver;
import com.cymetec.model.SchoolClass;
import com.cymetec.model.Student2;
import com.cymetec.model.TeacherProfile;
import com.cymetec.ui.widget.CircleImageView;
import com.cymetec.utils.AppPreferences;

public class StudentAdapter extends BaseRecyclerAdapter {

    public StudentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item reports type -1; otherwise the item supplies its own type.
        // onCreateViewHolder ignores the type, so every type gets the same adapter_student row.
        if (getItem(position) == null)
            return -1;
        else
            return ((Selectable) getItem(position)).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStudentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolderBase) holder, position);
    }

    /**
     * Inflates without attaching to parent, as RecyclerView requires, and wraps the row in a
     * StudentViewHolder.
     */
    public ViewHolderBase createStudentViewHolder(ViewGroup parent, int viewType) {
        return new StudentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student, parent, false));
    }

    public void bindItem(ViewHolderBase holder, int position) {
        // The item is cast to Selectable, so every list entry must implement it.
        holder.bind((Selectable) getItem(position));
    }

    /**
     * Holds one row's views and the item last bound to it; the click handling is supplied by
     * subclasses.
     */
    abstract class ViewHolderBase extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.textView1)
        TextView mTxtStudent;
        @BindView(R.id.textView2)
        TextView mTxtClass;
        @BindView(R.id.chkStudent)
        CheckBox studentName;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.txt_roll_no)
        TextView txtRollNo;
        @BindView(R.id.txt_admsn_no)
        TextView txtAdmsnNo;

        /**
         * Replaced on each bind, so onClick reports whichever item the holder shows at that
         * moment.
         */
        Selectable item;

        ViewHolderBase(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            // The checkbox shares the row's listener, so tapping either reports the bound item;
            // the view argument tells them apart.
            studentName.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        void bind(Selectable item) {
            this.item = item;

            // Roll and admission rows are hidden up front for any non-student item, since the
            // class, teacher and driver branches below leave them untouched on a recycled holder.
            if (item instanceof Student2) {
                txtRollNo.setVisibility(View.VISIBLE);
                txtAdmsnNo.setVisibility(View.VISIBLE);
            } else {
                txtRollNo.setVisibility(View.GONE);
                txtAdmsnNo.setVisibility(View.GONE);
            }
            if (this.item instanceof Student2) {
                Student2 student = (Student2) this.item;
                // A student id of -1 hides both number rows; the roll row may be hidden again
                // below when the roll number is empty or "0".
                if (student.getStudentId() == -1) {
                    txtRollNo.setVisibility(View.GONE);
                    txtAdmsnNo.setVisibility(View.GONE);
                } else {
                    txtRollNo.setVisibility(View.VISIBLE);
                    txtAdmsnNo.setVisibility(View.VISIBLE);
                }
                mTxtStudent.setVisibility(View.VISIBLE);
                mTxtClass.setVisibility(View.GONE);

                mTxtStudent.setText(student.getName());
                // A label of "-1" hides the photo, though the photo is still loaded or reset
                // below.
                if (student.getLabel().equalsIgnoreCase("-1"))
                    imgKid.setVisibility(View.GONE);
                else
                    imgKid.setVisibility(View.VISIBLE);
                txtAdmsnNo.setText("Admission No.: " + student.getAdmNo());
                // Example: roll number "14" shows "Roll No.: 14", while "" or "0" hides the row.
                if (!TextUtils.isEmpty(student.getRollNo()) && !student.getRollNo().equalsIgnoreCase("0")) {
                    txtRollNo.setVisibility(View.VISIBLE);
                    txtRollNo.setText("Roll No.: " + student.getRollNo());
                } else
                    txtRollNo.setVisibility(View.GONE);
                if (TextUtils.isEmpty(student.getPic())) {
                    // Cancels any load still pending for this recycled view, so a photo requested
                    // for an earlier item cannot replace the placeholder later.
                    Glide.clear(imgKid);
                    imgKid.setImageResource(R.drawable.person_image_empty);
                } else {
                    // The path is host URL, then Pics/, school id, / and the file name, with
                    // nothing inserted after the host; for school id 12 and pic "a.jpg" it ends in
                    // Pics/12/a.jpg.
                    String agendaImageUrl = AppPreferences.getHostUrl(imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(imgKid.getContext()) + "/" + student.getPic();
                    Glide.with(imgKid.getContext()).load(agendaImageUrl).asBitmap().into(imgKid);
                }

            } else if (this.item instanceof SchoolClass) {
                SchoolClass schoolClass = (SchoolClass) this.item;
                mTxtStudent.setVisibility(View.VISIBLE);
                mTxtClass.setVisibility(View.GONE);
                // Classes show no photo, so no image is loaded or cleared here.
                imgKid.setVisibility(View.GONE);
                // Display name "5" with section "B" gives "5-B"; with no section just "5".
                if (!TextUtils.isEmpty(schoolClass.getSection()))
                    mTxtStudent.setText(schoolClass.getDisplayName() + "-" + schoolClass.getSection());
                else
                    mTxtStudent.setText(schoolClass.getDisplayName());

            } else if (this.item instanceof TeacherProfile) {
                TeacherProfile schoolClass = (TeacherProfile) this.item;
                if (schoolClass.getLabel().equalsIgnoreCase("-1")) {
                    imgKid.setVisibility(View.GONE);
                } else {
                    imgKid.setVisibility(View.VISIBLE);
                }
                mTxtStudent.setVisibility(View.VISIBLE);
                mTxtClass.setVisibility(View.GONE);

                mTxtStudent.setText(schoolClass.getName());
                // Same photo handling as for students, using getPicOrEmpty.
                if (TextUtils.isEmpty(schoolClass.getPicOrEmpty())) {
                    Glide.clear(imgKid);
                    imgKid.setImageResource(R.drawable.person_image_empty);
                } else {
                    String agendaImageUrl = AppPreferences.getHostUrl(imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(imgKid.getContext()) + "/" + schoolClass.getPicOrEmpty();
                    Glide.with(imgKid.getContext()).load(agendaImageUrl).asBitmap().into(imgKid);
                }

            } else if (this.item instanceof Driver) {
                Driver driver = (Driver) this.item;
                if (driver.getLabel().equalsIgnoreCase("-1")) {
                    imgKid.setVisibility(View.GONE);
                } else {
                    imgKid.setVisibility(View.VISIBLE);
                }
                mTxtStudent.setVisibility(View.VISIBLE);
                mTxtClass.setVisibility(View.GONE);

                mTxtStudent.setText(driver.getName());
                if (TextUtils.isEmpty(driver.getPic())) {
                    Glide.clear(imgKid);
                    imgKid.setImageResource(R.drawable.person_image_empty);
                } else {
                    String agendaImageUrl = AppPreferences.getHostUrl(imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(imgKid.getContext()) + "/" + driver.getPic();
                    Glide.with(imgKid.getContext()).load(agendaImageUrl).asBitmap().into(imgKid);
                }

            }
            // Runs for every item type, so a recycled checkbox takes the bound item's selected
            // state instead of the previous item's.
            studentName.setChecked(this.item.isSelected());
        }
    }

    class StudentViewHolder extends ViewHolderBase {

        StudentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        void bind(Selectable item) {
            super.bind(item);
        }

        @Override
        public void onClick(View view) {
            // Clicks are dropped while no listener is set.
            if (StudentAdapter.this.listener != null) {
                StudentAdapter.this.listener.onItemClick(view, item);
            }
        }

    }
}
