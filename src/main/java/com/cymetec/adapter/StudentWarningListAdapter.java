/*
 * Lists student warning summaries in a RecyclerView: one row per student with name, class, photo
 * and one chip per warning-card colour. Items live in an adapter-owned list that addWarnings
 * appends to and clearWarnings empties. Each bind tags the row, the chip container and the
 * checkbox with the row position, and the holder's shared click handler uses that tag to fetch the
 * student and hand view and item to the listener. Tapping a photo instead opens a full-screen
 * image activity with that photo's URL.
 */
package com.cymetec.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cymetec.R;
import com.cymetec.model.StudentSummary;
import com.cymetec.ui.ImageSlideActivtiy;
import com.cymetec.ui.widget.CircleImageView;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentWarningListAdapter extends RecyclerView.Adapter<StudentWarningListAdapter.ViewHolder> {

    private StudentCardColorAdapter cardColorAdapter;
    private final WarningClickListener listener;
    /**
     * Fixed at construction and applied when each holder is created, not at bind time.
     */
    private boolean showCheckbox = false;

    public interface WarningClickListener {
        void onItemClick(View view, StudentSummary item);
    }

    private final List<StudentSummary> items = new ArrayList<>();

    public StudentWarningListAdapter(boolean showCheckbox, WarningClickListener listener) {
        this.showCheckbox = showCheckbox;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindWarning(viewHolder, i);
    }

    /**
     * The checkbox is reset to unchecked on every bind, so a check made on one row does not carry
     * over to the next student shown by a recycled holder; the adapter keeps no checked state of
     * its own.
     */
    public void bindWarning(ViewHolder viewHolder, int i) {
        viewHolder.itemView.setTag(R.id.tag_view_position, i);
        viewHolder.layoutWCardColor.setTag(R.id.tag_view_position, i);

        viewHolder.chkStudent.setTag(R.id.tag_view_position, i);

        final StudentSummary student = items.get(i);
        viewHolder.mTxtStudentName.setText(student.getName());
        viewHolder.mTxtClassName.setText(student.getClassName());
        viewHolder.mTxtClassName.setVisibility(View.VISIBLE);
        viewHolder.chkStudent.setChecked(false);


        // The photo URL is host URL + "Pics/" + school id + "/" + file name, with the first two
        // read from preferences at bind time.
        if (!TextUtils.isEmpty(student.getPic())) {
            String url = AppPreferences.getHostUrl(viewHolder.imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(viewHolder.imgKid.getContext()) + "/"+student.getPic();
            Glide.with(viewHolder.imgKid.getContext()).load(url)
                    .placeholder(R.drawable.person_image_empty).into(viewHolder.imgKid);

            // The position is read when the photo is tapped rather than captured from i, since the
            // row may have moved since binding; NO_POSITION, as when the item was removed, makes
            // the tap do nothing.
            viewHolder.imgKid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (viewHolder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    ArrayList<String> imageUrls = new ArrayList<>();
                    imageUrls.add(AppPreferences.getHostUrl(viewHolder.imgKid.getContext()) + "Pics/" + AppPreferences.getSchoolId(viewHolder.imgKid.getContext()) + "/"+items.get(viewHolder.getAdapterPosition()).getPic());
                    // Passes a list holding a single image, with start position 0.
                    viewHolder.imgKid.getContext().startActivity(new Intent(viewHolder.imgKid.getContext(), ImageSlideActivtiy.class).
                            putStringArrayListExtra("mountcarmel.intent.extra.IMAGES", imageUrls)
                            .putExtra("mountcarmel.intent.extra.is_event" , true)
                            .putExtra(AppUtils.EXTRA_POSITION, 0));
                }
            });
        } else {
            // With no photo, any pending Glide load is cancelled and the placeholder is set
            // directly, so a late request cannot put another student's photo on a recycled holder;
            // the photo's click listener is removed as well.
            Glide.clear(viewHolder.imgKid);
            viewHolder.imgKid.setImageResource(R.drawable.person_image_empty);
            viewHolder.imgKid.setOnClickListener(null);
            viewHolder.imgKid.setClickable(false);
        }

        // Chips from the previous bind are removed first, or they would pile up on recycled rows.
        viewHolder.layoutWCardColor.removeAllViews();

        for (int k = 0; k < student.getWCardSummary().size(); k++) {

            // Inflated with a null parent, so the layout params of the chip layout's root are
            // ignored and addView supplies default ones.
            View wardCardColorParentView = LayoutInflater.from(viewHolder.layoutWCardColor.getContext()).inflate(R.layout.adapter_student_ward_color, null, false);

            TextView txtColor = wardCardColorParentView.findViewById(R.id.txtColor);
            TextView txtColorCount = wardCardColorParentView.findViewById(R.id.txtColorCount);

            Drawable unwrappedDrawable = androidx.core.content.ContextCompat.getDrawable(txtColor.getContext(), R.drawable.circle_bg);
            // newDrawable().mutate() gives this chip its own copy, so tinting it does not change
            // the shared circle_bg state. Color.parseColor throws IllegalArgumentException for a
            // colour string it cannot parse.
            Drawable mutableDrawable = unwrappedDrawable.getConstantState().newDrawable().mutate();
            mutableDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(student.getWCardSummary().get(k).getColor()), PorterDuff.Mode.MULTIPLY));
            txtColor.setBackground(mutableDrawable);

            // Label is the name followed by the count in parentheses, for example "Yellow(2)".
            txtColorCount.setText(student.getWCardSummary().get(k).getName() + "(" + student.getWCardSummary().get(k).getCount() + ")");
            viewHolder.layoutWCardColor.addView(wardCardColorParentView);
        }


    }

    /**
     * Appends; successive calls add up until clearWarnings is called.
     */
    public void addWarnings(ArrayList<StudentSummary> wards) {
        items.addAll(wards);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_student_warning_list, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void clearWarnings() {
        this.items.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_student_name)
        TextView mTxtStudentName;
        @BindView(R.id.txt_class_name)
        TextView mTxtClassName;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.horizontalScroll)
        HorizontalScrollView mHozScroll;
        @BindView(R.id.layoutWCardColor)
        LinearLayout layoutWCardColor;

        @BindView(R.id.checkStudent)
        CheckBox chkStudent;

        /**
         * ButterKnife.bind must come before the setVisibility and listener calls, because it
         * assigns the fields they use.
         */
        public ViewHolder(View view) {
            super(view);


            ButterKnife.bind(this, view);
            cardColorAdapter = new StudentCardColorAdapter();

            if (showCheckbox) {
                chkStudent.setVisibility(View.VISIBLE);
            } else {
                chkStudent.setVisibility(View.GONE);
            }

            layoutWCardColor.setOnClickListener(this);
            chkStudent.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }

            switch (v.getId()) {
                case R.id.checkStudent:


                    break;
            }
            // Serves the row, the chip container and the checkbox alike, because bindWarning tags
            // all three; the listener tells them apart with getId(). The photo has its own
            // listener and never reaches here.
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)));
        }
    }
}
