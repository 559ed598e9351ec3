package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

/**
 * Backs a searchable list of students; rows are appended in pages with addStudents and emptied
 * with clearStudents, and every tap is reported through the single StudentActionListener.
 */
public class SearchStudentAdapter extends RecyclerView.Adapter<SearchStudentAdapter.ViewHolder> {

    private final List<Student2> students;
    private final StudentActionListener listener;

    public SearchStudentAdapter(StudentActionListener listener) {
        this.students = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return students.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        bindStudent(viewHolder, position);
    }

    /**
     * Binds the data for a student in the UI. The
     * {@link ViewHolder}'s that
     * currently represent the data for a student
     * will be recycled during scrolling, hence invoking this method to update their contents.
     *
     * @param viewHolder the interactive layout to show data
     * @param position   the position of the view holder in the list
     */
    @SuppressLint("SetTextI18n")
    public void bindStudent(final ViewHolder viewHolder, int position) {
        // Each clickable view carries its own row position in tag_view_position, because the click
        // handlers read the position back from the tapped view rather than from the holder.
        viewHolder.itemView.setTag(R.id.tag_view_position, position);
        final Student2 student2 = students.get(position);

        viewHolder.imgAttandance.setTag(R.id.tag_view_position, position);
        viewHolder.mTxtContactNumber.setTag(R.id.tag_view_position, position);
        viewHolder.mImgPhone.setTag(R.id.tag_view_position, position);
        viewHolder.imgNotice.setTag(R.id.tag_view_position, position);
        viewHolder.imgDot.setTag(R.id.tag_view_position, position);
        viewHolder.mTxtAdmissionCode.setText("Admission No. : " + student2.getAdmNo());
        // A father name of the form "A/B" is shown as father A and mother B; only the first two
        // parts are used, so "A/B/C" drops C. A value such as "A/" keeps an empty mother part.
        if (!TextUtils.isEmpty(student2.getFatherName()) && student2.getFatherName().contains("/")) {
            String[] fatherMother = student2.getFatherName().split("/", -1);
            viewHolder.mTxtFatherName.setText("Father : " + fatherMother[0]);
            viewHolder.mTxtMotherName.setText("Mother : " + fatherMother[1]);
            viewHolder.mTxtFatherName.setVisibility(View.VISIBLE);
            viewHolder.mTxtMotherName.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(student2.getFatherName())) {
                viewHolder.mTxtFatherName.setText("Father : " + student2.getFatherName());
                viewHolder.mTxtFatherName.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mTxtFatherName.setVisibility(View.GONE);
            }
            // The mother row is hidden whenever there is no slash, so a recycled holder never
            // keeps a mother name from an earlier student.
            viewHolder.mTxtMotherName.setVisibility(View.GONE);
        }
        viewHolder.mTxtClassName.setText("Class Name : " + student2.getClassName());
        viewHolder.mTxtClassIncharge.setText("Class Incharge : " + student2.getClassIncharge());
        // The primary number wins over the alternate one. When both are empty no number is shown.
        if (!TextUtils.isEmpty(student2.getContactNo())) {
            viewHolder.mTxtContactNumber.setText(Html.fromHtml("Contact No. : <b>" + student2.getContactNo() + "</b>"));
        } else if (!TextUtils.isEmpty(student2.getAltContactNo())) {
            viewHolder.mTxtContactNumber.setText(Html.fromHtml("Contact No. : <b>" + student2.getAltContactNo() + "</b>"));
        } else {
            viewHolder.mTxtContactNumber.setText("Contact No. : ");
        }
        viewHolder.imgDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                PopupMenu popup = new PopupMenu(view.getContext(), viewHolder.imgDot);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.menu_extra_students_options, popup.getMenu());
                // The menu title always uses the primary number, even when the row displays the
                // alternate one, and it reads "Call null" when that number is missing.
                popup.getMenu().findItem(R.id.call).setTitle("Call " + student2.getContactNo());
                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Action codes passed to the listener: 1 performance, 2 event, 3 warning
                        // card, 4 leaves, 5 fee details, 6 call. The receiver switches on these
                        // numbers, so they must stay stable.
                        switch (menuItem.getItemId()) {
                            case R.id.leaves:
                                // view here is imgDot, whose tag was set when the row was bound,
                                // so the lookup finds this row's student.
                                listener.onStudentAction(viewHolder.imgDot, students.get((int) view.getTag(R.id.tag_view_position)), 4);
                                return true;
                            case R.id.warningcard:
                                listener.onStudentAction(viewHolder.imgDot, students.get((int) view.getTag(R.id.tag_view_position)), 3);
                                return true;
                            case R.id.event:
                                listener.onStudentAction(viewHolder.imgDot, students.get((int) view.getTag(R.id.tag_view_position)), 2);
                                return true;
                            case R.id.feedetails:
                                listener.onStudentAction(viewHolder.imgDot, students.get((int) view.getTag(R.id.tag_view_position)), 5);
                                return true;
                            case R.id.performance:
                                listener.onStudentAction(viewHolder.imgDot, students.get((int) view.getTag(R.id.tag_view_position)), 1);
                                return true;
                            case R.id.call:
                                listener.onStudentAction(viewHolder.imgDot, students.get((int) view.getTag(R.id.tag_view_position)), 6);
                                return true;
                            default:
                                return true;
                        }

                    }
                });
                popup.show();
            }
        });
        if (!TextUtils.isEmpty(student2.getName())) {
            viewHolder.mTxtTeacherName.setText(student2.getName());
            viewHolder.mTxtTeacherName.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTxtTeacherName.setVisibility(View.GONE);
        }
        // The photo URL is the host URL + "Pics/" + school id + "/" + file name. Spaces are
        // encoded as %20 only for loading, not in the URL handed to the slideshow.
        if (student2.getPic() != null && !TextUtils.isEmpty(student2.getPic())) {
            String url = AppPreferences.getHostUrl(viewHolder.imgAttandance.getContext()) + "Pics/" + AppPreferences.getSchoolId(viewHolder.imgAttandance.getContext()) + "/" + student2.getPic();
            Glide.with(viewHolder.imgKid.getContext())
                    .load(url.replace(" ", "%20"))
                    .asBitmap()
                    .placeholder(R.drawable.person_image_empty)
                    .into(viewHolder.imgKid);

            // The full-size viewer opens with a one-image list at index 0. The student is looked
            // up by getAdapterPosition at tap time; a tap while the row is being removed (-1) is
            // ignored.
            viewHolder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    ArrayList<String> imageArrayList = new ArrayList<>();
                    imageArrayList.add(AppPreferences.getHostUrl(viewHolder.imgAttandance.getContext()) + "Pics/" + AppPreferences.getSchoolId(viewHolder.imgAttandance.getContext()) + "/" + students.get(viewHolder.getAdapterPosition()).getPic());

                    viewHolder.imgKid.getContext().startActivity(new Intent(viewHolder.imgKid.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("mountcarmel.intent.extra.IMAGES", imageArrayList)
                            .putExtra("mountcarmel.intent.extra.is_event", true)
                            .putExtra(AppUtils.EXTRA_POSITION, 0));

                }
            });
        } else {
            // The image click listener from an earlier bind is cleared here, so a recycled row
            // without a photo cannot open the previous student's picture.
            Glide.clear(viewHolder.imgKid);
            viewHolder.imgKid.setImageResource(R.drawable.person_image_empty);
            viewHolder.imgKid.setOnClickListener(null);
            viewHolder.imgKid.setClickable(false);
        }
    }

    /**
     * Adds students to the list.
     *
     * @param students this contains the details of the students to add.
     */
    public void addStudents(List<Student2> students) {
        // Appends without removing duplicates; call clearStudents first for a fresh search.
        this.students.addAll(students);
        notifyDataSetChanged();
    }

    /**
     * Creates view holder for the list.
     *
     * @param viewGroup the {@link ViewGroup} for the item view.
     * @param viewType  type of the view in the list.
     * @return an instance of {@link ViewHolder}.
     */
    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_search_student, viewGroup, false);
        return new ViewHolder(v);
    }

    /**
     * Clears students present in the list.
     */
    public void clearStudents() {
        students.clear();
        notifyDataSetChanged();
    }

    /**
     * The third argument is the row position for plain view clicks and the action code 1 to 6 for
     * popup menu items, so receivers must tell the two apart by the view.
     */
    public interface StudentActionListener {
        /**
         * A callback method invoked when a view or a menu action of a student item is selected.
         *
         * @param view         the View which was clicked
         * @param student      the selected student at the given adapter index
         * @param adapterIndex the adapter position of the item, or the code of the chosen menu action
         */
        void onStudentAction(View view, Student2 student, int adapterIndex);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_name)
        TextView mTxtTeacherName;

        @BindView(R.id.txt_contactNumber)
        TextView mTxtContactNumber;

        @BindView(R.id.txt_admission_code)
        TextView mTxtAdmissionCode;

        @BindView(R.id.txt_father_name)
        TextView mTxtFatherName;

        @BindView(R.id.txt_class_name)
        TextView mTxtClassName;

        @BindView(R.id.txt_mother_name)
        TextView mTxtMotherName;

        @BindView(R.id.txt_class_incharge)
        TextView mTxtClassIncharge;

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
            ButterKnife.bind(this, view);
            // The item view, attendance, notice, phone icon and number text all send their clicks
            // to onClick below; imgDot has its own listener, set when the row is bound.
            view.setOnClickListener(this);
            imgAttandance.setOnClickListener(this);
            imgNotice.setOnClickListener(this);
            mImgPhone.setOnClickListener(this);
            mTxtContactNumber.setOnClickListener(this);
            imgKid.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, taps are ignored.
            if (listener == null) return;
            // pos falls back to -1 when there is no tag, but the student lookup just below still
            // unboxes that same tag, so a missing tag throws rather than passing -1.
            int pos = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                pos = (int) view.getTag(R.id.tag_view_position);
            }
            listener.onStudentAction(view, students.get((int) view.getTag(R.id.tag_view_position)), pos);
        }
    }
}
