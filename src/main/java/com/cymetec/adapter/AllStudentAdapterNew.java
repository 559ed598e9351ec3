/*
 * Lists Student2 records in a RecyclerView, like AllStudentAdapter, but adds admission and roll
 * number lines and a way to empty the list. bindStudent fills a recycled ViewHolder, tags its
 * clickable views with the row position, and sets listeners that read that position back to pick a
 * student from the shared list. Plain clicks go through ViewHolder.onClick, popup menu choices
 * from the overflow button pass fixed action codes, and tapping the photo opens
 * ImageSlideActivtiy. The list changes only through addStudents and clearStudents, and each is
 * followed by a full refresh.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cymetec.R;
import com.cymetec.model.Student2;
import com.cymetec.ui.ImageSlideActivtiy;
import com.cymetec.ui.widget.CircleImageView;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AllStudentAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row data; every position tag written in bindStudent is an index into this list.
     */
    private final List<Student2> students = new ArrayList<>();
    /**
     * Gets row clicks and menu choices; only ViewHolder.onClick tests it for null.
     */
    private final StudentActionListener listener;

    public AllStudentAdapterNew(StudentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row inflates adapter_all_student_new.
        return inflateViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe to cast because onCreateViewHolder only returns this adapter's ViewHolder.
        bindStudent((ViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindStudent(final ViewHolder holder, final int position) {
        // The same position is tagged on the row and on every clickable child, so listeners made
        // once in the constructor can find the current student.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mTxtSerialNumber.setVisibility(View.VISIBLE);
        // Shown 1-based: position 0 reads "1.", position 9 reads "10.".
        holder.mTxtSerialNumber.setText((position + 1) + ".");

        final Student2 student = this.students.get(position);
        holder.imgAttandance.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        holder.imgNotice.setTag(R.id.tag_view_position, position);
        holder.imgDot.setTag(R.id.tag_view_position, position);

        // Here the contact number and phone icon are forced visible on every row regardless of
        // this check. Only the three option buttons depend on hasExtraOptions, and they are set
        // back to VISIBLE when it holds.
        if (!student.hasExtraOptions()) {
            holder.imgAttandance.setVisibility(View.GONE);
            holder.imgNotice.setVisibility(View.GONE);
            holder.imgDot.setVisibility(View.GONE);
            holder.mTxtContactNumber.setVisibility(View.VISIBLE);
            holder.mImgPhone.setVisibility(View.VISIBLE);
        } else {
            holder.imgAttandance.setVisibility(View.VISIBLE);
            holder.imgNotice.setVisibility(View.VISIBLE);
            holder.imgDot.setVisibility(View.VISIBLE);
        }
        holder.mTxtContactNumber.setVisibility(View.VISIBLE);
        holder.mImgPhone.setVisibility(View.VISIBLE);

        // When present, the value is shown with a label, so "A1" reads "Admission No: A1". A null
        // or empty value hides the line, so no stale number stays on a recycled row.
        if (!TextUtils.isEmpty(student.getAdmNo())) {
            holder.mTxtAdmissionNumber.setText("Admission No: "+student.getAdmNo());
            holder.mTxtAdmissionNumber.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtAdmissionNumber.setVisibility(View.GONE);
        }

        // A roll number of "0" counts as absent: "0" hides the line and "12" shows "Roll No: 12".
        // isEmpty runs first, so equalsIgnoreCase is never called on null.
        if (!TextUtils.isEmpty(student.getRollNo()) && !student.getRollNo().equalsIgnoreCase("0")) {
            holder.mTxtRollNo.setText("Roll No: "+student.getRollNo());
            holder.mTxtRollNo.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtRollNo.setVisibility(View.GONE);
        }

        holder.mTxtContactNumber.setText(student.getContactNo());
        // Replaced on every bind. The captured student only labels the Call item, and the handlers
        // below read the position tag instead.
        holder.imgDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                PopupMenu popup = new PopupMenu(view.getContext(), holder.imgDot);
                popup.getMenuInflater().inflate(R.menu.menu_extra_students_options, popup.getMenu());
                popup.getMenu().findItem(R.id.call).setTitle("Call " + student.getContactNo());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // view is imgDot, so its tag holds this bind's position. Each item sends
                        // its fixed code with that student.
                        switch (item.getItemId()) {
                            case R.id.call:
                                AllStudentAdapterNew.this.listener.onAction(holder.imgDot,
                                        AllStudentAdapterNew.this.students.get((Integer) view.getTag(R.id.tag_view_position)),
                                        6);
                                return true;
                            case R.id.event:
                                AllStudentAdapterNew.this.listener.onAction(holder.imgDot,
                                        AllStudentAdapterNew.this.students.get((Integer) view.getTag(R.id.tag_view_position)),
                                        2);
                                return true;
                            case R.id.feedetails:
                                AllStudentAdapterNew.this.listener.onAction(holder.imgDot,
                                        AllStudentAdapterNew.this.students.get((Integer) view.getTag(R.id.tag_view_position)),
                                        5);
                                return true;
                            case R.id.leaves:
                                AllStudentAdapterNew.this.listener.onAction(holder.imgDot,
                                        AllStudentAdapterNew.this.students.get((Integer) view.getTag(R.id.tag_view_position)),
                                        4);
                                return true;
                            case R.id.outpasses:
                                AllStudentAdapterNew.this.listener.onAction(holder.imgDot,
                                        AllStudentAdapterNew.this.students.get((Integer) view.getTag(R.id.tag_view_position)),
                                        7);
                                return true;
                            case R.id.performance:
                                AllStudentAdapterNew.this.listener.onAction(holder.imgDot,
                                        AllStudentAdapterNew.this.students.get((Integer) view.getTag(R.id.tag_view_position)),
                                        1);
                                return true;
                            case R.id.warningcard:
                                AllStudentAdapterNew.this.listener.onAction(holder.imgDot,
                                        AllStudentAdapterNew.this.students.get((Integer) view.getTag(R.id.tag_view_position)),
                                        3);
                                return true;
                        }
                        // Unlisted items still return true, so the click is consumed and the
                        // listener is not called.
                        return true;
                    }
                });
                popup.show();
            }
        });

        // Hiding on an empty or null name keeps a previous row's name from showing through.
        if (!TextUtils.isEmpty(student.getName())) {
            holder.mTxtTeacherName.setText(student.getName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }

        // Before returning early, any pending load and imgKid click listener from a previous bind
        // of this recycled holder are cleared.
        if (student.getPic() == null || TextUtils.isEmpty(student.getPic())) {
            // Clearing cancels any load still running for this holder, so it cannot replace the
            // empty-person image set just after.
            Glide.clear(holder.imgKid);
            holder.imgKid.setOnClickListener(null);
            holder.imgKid.setClickable(false);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
            return;
        }

        // Built as host URL, "Pics/", school id, "/", picture name.
        String img_id = AppPreferences.getHostUrl(holder.imgAttandance.getContext())
                + "Pics/"
                + AppPreferences.getSchoolId(holder.imgAttandance.getContext())
                + "/"
                + student.getPic();

        // Spaces become %20 before the request, e.g. "a b.jpg" becomes "a%20b.jpg". The
        // placeholder stays until the bitmap is ready.
        Glide.with(holder.imgKid.getContext()).load(img_id.replace(" ", "%20")).asBitmap().placeholder(R.drawable.person_image_empty).into(holder.imgKid);
        // Installing a listener also turns clickable back on after the no-picture branch disabled
        // it.
        holder.imgKid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NO_POSITION means the holder is not tied to a current item, e.g. after removal,
                // so there is no index into students.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                ArrayList<String> images = new ArrayList<>();
                images.add(AppPreferences.getHostUrl(holder.imgAttandance.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgAttandance.getContext())
                        + "/"
                        + students.get(holder.getAdapterPosition()).getPic());
                // A single-URL list and start index 0 open the slide screen on just this photo.
                holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
                        .putStringArrayListExtra("mountcarmel.intent.extra.IMAGES", images)
                        .putExtra("mountcarmel.intent.extra.is_event", true)
                        .putExtra(AppUtils.EXTRA_POSITION, 0));
            }
        });
    }

    /**
     * Adds to the end without removing duplicates, so positions already tagged on visible rows
     * still match. Every row is then rebound.
     */
    public void addStudents(List<Student2> students) {
        this.students.addAll(students);
        notifyDataSetChanged();
    }

    /**
     * Calling this before addStudents replaces the rows instead of appending to them. Every row is
     * then rebound.
     */
    public void clearStudents() {
        this.students.clear();
        notifyDataSetChanged();
    }

    /**
     * Kept non-static so onClick can use the adapter's listener and students list.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_name)
        TextView mTxtTeacherName;
        @BindView(R.id.txtSerialNumber)
        TextView mTxtSerialNumber;
        @BindView(R.id.txt_contactNumber)
        TextView mTxtContactNumber;

        @BindView(R.id.txt_admission_no)
        TextView mTxtAdmissionNumber;
        @BindView(R.id.txt_roll_no)
        TextView mTxtRollNo;

        @BindView(R.id.btn_attandance)
        ImageView imgAttandance;
        @BindView(R.id.btn_notice)
        ImageView imgNotice;
        @BindView(R.id.btn_dot)
        ImageView imgDot;
        @BindView(R.id.imgPhone)
        ImageView mImgPhone;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the matching ViewBinding class, and must come before
            // the fields are used below.
            ButterKnife.bind(this, view);

            // The row and three buttons share this handler; imgDot and imgKid are wired separately
            // in bindStudent.
            view.setOnClickListener(this);
            imgAttandance.setOnClickListener(this);
            imgNotice.setOnClickListener(this);
            mImgPhone.setOnClickListener(this);

            imgKid.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            // Starts at -1 and becomes the position tag if the view has one.
            int action = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                action = (int) view.getTag(R.id.tag_view_position);
            }

            // no view-specific handling; every click is forwarded to the listener
            switch (view.getId()) {
                case R.id.btn_attendance:

            }

            // The index comes from the tag bindStudent writes on all four views that use this
            // handler.
            listener.onAction(view, students.get((int) view.getTag(R.id.tag_view_position)), action);
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // parent gives layout params only; RecyclerView attaches the view, hence attachToRoot
        // false.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_student_new, parent, false);
        return new ViewHolder(view);
    }

    /**
     * For plain clicks, action is the position tag or -1, and for popup menu items it is a fixed
     * code from 1 to 7.
     */
    public interface StudentActionListener {
        void onAction(View view, Student2 teacher, int action);
    }
}
