/*
 * Shows a list of Student2 records as RecyclerView rows, each with a serial number, name, contact
 * number, option buttons and a photo loaded from the server. bindStudent fills a recycled
 * ViewHolder and stores the row position as a tag on its clickable views. Click handlers later
 * read that tag back to pick a student from the shared students list and report it to
 * StudentActionListener with an action code. The overflow button opens a popup menu whose items
 * map to fixed codes, and tapping the photo opens ImageSlideActivtiy with its URL. Rows are only
 * ever appended, through addStudents.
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

public class AllStudentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row data; the position tags set in bindStudent are indexes into this list.
     */
    private final List<Student2> students = new ArrayList<>();
    /**
     * Receives row clicks and popup menu choices; ViewHolder.onClick checks it for null before
     * forwarding.
     */
    private final StudentActionListener listener;

    public AllStudentAdapter(StudentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is passed on but not used, so every row inflates the same layout.
        return inflateViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's own ViewHolder.
        bindStudent((ViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindStudent(final ViewHolder holder, final int position) {
        // The position goes on the row and on each clickable child, so handlers built once in the
        // ViewHolder constructor can find the student now shown in that row.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mTxtSerialNumber.setVisibility(View.VISIBLE);
        // Numbering starts at 1: position 0 shows "1.", position 4 shows "5.".
        holder.mTxtSerialNumber.setText((position + 1) + ".");

        final Student2 student = this.students.get(position);
        holder.imgAttandance.setTag(R.id.tag_view_position, position);
        holder.mImgPhone.setTag(R.id.tag_view_position, position);
        holder.imgNotice.setTag(R.id.tag_view_position, position);
        holder.imgDot.setTag(R.id.tag_view_position, position);

        // Hides the option buttons for students without extra options and shows them again for
        // students that have them, since rows are recycled.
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

        holder.mTxtContactNumber.setText(student.getContactNo());
        // Each bind replaces the previous listener. The captured student supplies only the Call
        // item's title, while the menu handlers look the student up again from the tag.
        holder.imgDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                PopupMenu popup = new PopupMenu(view.getContext(), holder.imgDot);
                popup.getMenuInflater().inflate(R.menu.menu_extra_students_options, popup.getMenu());
                popup.getMenu().findItem(R.id.call).setTitle("Call " + student.getContactNo());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each menu item maps to a fixed action code sent with imgDot and the
                        // tagged student. view is imgDot itself, so its tag is the position
                        // written in this bind.
                        switch (item.getItemId()) {
                            case R.id.call:
                                AllStudentAdapter.this.listener.onAction(holder.imgDot,
                                        AllStudentAdapter.this.students.get((Integer) view.getTag(R.id.tag_view_position)),
                                        6);
                                return true;
                            case R.id.event:
                                AllStudentAdapter.this.listener.onAction(holder.imgDot,
                                        AllStudentAdapter.this.students.get((Integer) view.getTag(R.id.tag_view_position)),
                                        2);
                                return true;
                            case R.id.feedetails:
                                AllStudentAdapter.this.listener.onAction(holder.imgDot,
                                        AllStudentAdapter.this.students.get((Integer) view.getTag(R.id.tag_view_position)),
                                        5);
                                return true;
                            case R.id.leaves:
                                AllStudentAdapter.this.listener.onAction(holder.imgDot,
                                        AllStudentAdapter.this.students.get((Integer) view.getTag(R.id.tag_view_position)),
                                        4);
                                return true;
                            case R.id.outpasses:
                                AllStudentAdapter.this.listener.onAction(holder.imgDot,
                                        AllStudentAdapter.this.students.get((Integer) view.getTag(R.id.tag_view_position)),
                                        7);
                                return true;
                            case R.id.performance:
                                AllStudentAdapter.this.listener.onAction(holder.imgDot,
                                        AllStudentAdapter.this.students.get((Integer) view.getTag(R.id.tag_view_position)),
                                        1);
                                return true;
                            case R.id.warningcard:
                                AllStudentAdapter.this.listener.onAction(holder.imgDot,
                                        AllStudentAdapter.this.students.get((Integer) view.getTag(R.id.tag_view_position)),
                                        3);
                                return true;
                        }
                        // Items not listed above are also reported as handled, so the menu
                        // consumes them without calling the listener.
                        return true;
                    }
                });
                popup.show();
            }
        });

        // A null or empty name hides the view rather than leaving a name from a recycled row.
        if (!TextUtils.isEmpty(student.getName())) {
            holder.mTxtTeacherName.setText(student.getName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }

        // With no image the imgKid click listener is cleared and the method returns here, so a
        // recycled row does not keep a listener from an earlier bind.
        if (student.getPic() == null || TextUtils.isEmpty(student.getPic())) {
            // Clearing Glide first stops an earlier load for this holder from finishing later and
            // overwriting the placeholder.
            Glide.clear(holder.imgKid);
            holder.imgKid.setImageResource(R.drawable.person_image_empty);
            holder.imgKid.setOnClickListener(null);
            holder.imgKid.setClickable(false);
            return;
        }

        // The URL is the host URL, then "Pics/", the school id, "/" and the picture name.
        String img_id = AppPreferences.getHostUrl(holder.imgAttandance.getContext())
                + "Pics/"
                + AppPreferences.getSchoolId(holder.imgAttandance.getContext())
                + "/"
                + student.getPic();

        // Spaces are escaped before loading, so a picture name "a b.jpg" is requested as
        // "a%20b.jpg". The placeholder shows until the bitmap arrives.
        Glide.with(holder.imgKid.getContext()).load(img_id.replace(" ", "%20")).asBitmap().placeholder(R.drawable.person_image_empty).into(holder.imgKid);
        // Setting a listener also makes imgKid clickable again after a no-picture bind turned that
        // off.
        holder.imgKid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The holder may be detached or its item removed before the click is handled;
                // NO_POSITION means there is no valid index into students.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                ArrayList<String> images = new ArrayList<>();
                // The picture name is read at click time from the holder's current adapter
                // position, not from the student captured at bind.
                images.add(AppPreferences.getHostUrl(holder.imgAttandance.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.imgAttandance.getContext())
                        + "/"
                        + students.get(holder.getAdapterPosition()).getPic());
                // The slide screen gets a one-element list with start index 0, so it opens on this
                // single photo.
                holder.imgKid.getContext().startActivity(new Intent(holder.imgKid.getContext(), ImageSlideActivtiy.class)
                        .putStringArrayListExtra("mountcarmel.intent.extra.IMAGES", images)
                        .putExtra("mountcarmel.intent.extra.is_event", true)
                        .putExtra(AppUtils.EXTRA_POSITION, 0));
            }
        });
    }

    /**
     * Appends without dropping duplicates and redraws every row. Tags on rows already shown stay
     * valid because items only go on the end. A null list throws from addAll.
     */
    public void addStudents(List<Student2> students) {
        this.students.addAll(students);
        notifyDataSetChanged();
    }

    /**
     * Inner (non-static) so onClick can reach the adapter's listener and students list.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_name)
        TextView mTxtTeacherName;
        @BindView(R.id.txtSerialNumber)
        TextView mTxtSerialNumber;
        @BindView(R.id.txt_contactNumber)
        TextView mTxtContactNumber;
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
            // Fills the @BindView fields through the matching ViewBinding class, and must run
            // before those fields are used below.
            ButterKnife.bind(this, view);

            // One handler serves the row and three of its buttons; imgDot and imgKid get their own
            // listeners in bindStudent.
            view.setOnClickListener(this);
            imgAttandance.setOnClickListener(this);
            imgNotice.setOnClickListener(this);
            mImgPhone.setOnClickListener(this);

            // bindStudent never hides imgKid, so this one call keeps it visible for the holder's
            // whole life.
            imgKid.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            // action becomes the view's position tag, or stays -1 when the view has no tag.
            int action = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                action = (int) view.getTag(R.id.tag_view_position);
            }

            // no view-specific handling; every click is forwarded to the listener
            switch (view.getId()) {
                case R.id.btn_attendance:

            }

            // The student comes from the tag written in bindStudent, and all four views using this
            // handler get that tag on every bind.
            listener.onAction(view, students.get((int) view.getTag(R.id.tag_view_position)), action);
        }
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot set to false, parent only supplies layout params, and RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_all_student, parent, false);
        return new ViewHolder(view);
    }

    /**
     * For plain clicks, action is the position tag or -1. For popup menu items it is one of the
     * fixed codes 1 to 7.
     */
    public interface StudentActionListener {
        void onAction(View view, Student2 teacher, int action);
    }
}
