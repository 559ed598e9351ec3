/*
 * Lists teachers' attendance in a RecyclerView: name, contact details, in and out times with a
 * switch for each, leave and late markers, and a photo loaded from the server. Rows arrive through
 * addItems and are removed with clear, and both refresh the whole list. bindItem tags the row, its
 * two switches and its leave view with the position. The holder's single click handler can then
 * map any of these taps back to a TeacherAttendance and pass it, with the tapped view, to
 * onItemClick. Tapping the photo opens an image activity instead.
 */
package com.cymetec.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cymetec.R;
import com.cymetec.model.TeacherAttendance;
import com.cymetec.ui.ImageSlideActivtiy;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherAttendanceAdapter extends RecyclerView.Adapter {
    private final List<TeacherAttendance> items = new ArrayList<>();
    private final OnItemActionListener listener;

    public TeacherAttendanceAdapter(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Sets each view's state on every call, because the holder may be reused from another
     * teacher's row.
     */
    public void bindItem(ViewHolder holder, int position) {
        // The same position goes on all four click sources, because onClick reads the tag from
        // whichever view was tapped, not from the row.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mSwitchCompatIn.setTag(R.id.tag_view_position, position);
        holder.mSwitchCompatOut.setTag(R.id.tag_view_position, position);
        holder.txtViewLeave.setTag(R.id.tag_view_position, position);
        final TeacherAttendance model = items.get(position);
        holder.mTxtTeacherName.setText(model.getName());
        if (!TextUtils.isEmpty(model.getEmail())) {
            holder.mTxtTeacherEmail.setText(model.getEmail());
            holder.mTxtTeacherEmail.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtTeacherEmail.setVisibility(View.GONE);
        }
        holder.mTxtTeacherPhone.setText(model.getContactNo());
        // A non-empty in time turns the switch on. Runs of spaces are collapsed before the value
        // goes to DateUtils.convertDate with the "MMM dd yyyy h:mma" input pattern and the "hh:mm
        // a" output pattern.
        if (model.getInDateTime() != null && !TextUtils.isEmpty(model.getInDateTime())) {
            holder.mSwitchCompatIn.setChecked(true);
            holder.mTxtInTime.setText(DateUtils.convertDate("MMM dd yyyy h:mma", model.getInDateTime().replaceAll(" +", " "), "hh:mm a"));
        } else {
            holder.mSwitchCompatIn.setChecked(false);
            holder.mSwitchCompatIn.setClickable(true);
            holder.mTxtInTime.setText("");
        }
        if (model.getOutDateTime() != null && !TextUtils.isEmpty(model.getOutDateTime())) {
            holder.mSwitchCompatOut.setChecked(true);
            holder.mTxtOutTime.setText(DateUtils.convertDate("MMM dd yyyy h:mma", model.getOutDateTime().replaceAll(" +", " "), "hh:mm a"));
        } else {
            holder.mSwitchCompatOut.setChecked(false);
            holder.mSwitchCompatOut.setClickable(true);
            holder.mTxtOutTime.setText("");
        }
        // A leave id of -1 hides the leave view. Any other value shows the leave icon with no
        // text.
        if (model.getLeaveApplyTeacherId() == -1) {
            holder.txtViewLeave.setVisibility(View.GONE);
        } else {
            holder.txtViewLeave.setVisibility(View.VISIBLE);
            holder.txtViewLeave.setText("");
            Drawable leaves = ContextCompat.getDrawable(holder.txtViewLeave.getContext(), R.drawable.ic_leave_yellow);
            // Copying and mutating the drawable gives this view its own instance, so state changes
            // on it do not spread to other views that load the same icon.
            leaves = leaves.getConstantState().newDrawable().mutate();
            holder.txtViewLeave.setCompoundDrawablesWithIntrinsicBounds(leaves, null, null, null);
        }

        if (!TextUtils.isEmpty(model.getLateBy())) {
            holder.txtLateBy.setVisibility(View.VISIBLE);
            holder.txtLateBy.setText("");
            Drawable leaves = ContextCompat.getDrawable(holder.txtLateBy.getContext(), R.drawable.ic_late);
            leaves = leaves.getConstantState().newDrawable().mutate();
            holder.txtLateBy.setCompoundDrawablesWithIntrinsicBounds(leaves, null, null, null);
        } else {
            holder.txtLateBy.setVisibility(View.GONE);
        }

        // The photo URL is the host from preferences, then "Pics/", then the school id, a slash,
        // and the file name.
        if (model.getPic() != null && !TextUtils.isEmpty(model.getPic())) {
            String imagePath = AppPreferences.getHostUrl(holder.mImgTeacher.getContext()) + "Pics/" + AppPreferences.getSchoolId(holder.mImgTeacher.getContext()) + "/" + model.getPic();
            Glide.with(holder.mImgTeacher.getContext()).load(imagePath).asBitmap().placeholder(R.drawable.person_image_empty).into(holder.mImgTeacher);
            // The click handler rebuilds the URL from items at the position captured during bind.
            // It opens the slide activity with that single image at index 0.
            holder.mImgTeacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> images = new ArrayList<>();
                    images.add(AppPreferences.getHostUrl(holder.mImgTeacher.getContext()) + "Pics/" +
                            AppPreferences.getSchoolId(holder.mImgTeacher.getContext()) + "/" +
                            items.get(position).getPic());
                    holder.mImgTeacher.getContext().startActivity(new Intent(holder.mImgTeacher.getContext(), ImageSlideActivtiy.class)
                            .putStringArrayListExtra("mountcarmel.intent.extra.IMAGES", images)
                            .putExtra("mountcarmel.intent.extra.is_event", true)
                            .putExtra(AppUtils.EXTRA_POSITION, 0));
                }
            });
        } else {
            // Clearing cancels any pending load, so a photo requested for this holder's earlier
            // teacher cannot replace the placeholder set next.
            Glide.clear(holder.mImgTeacher);
            holder.mImgTeacher.setImageResource(R.drawable.person_image_empty);
            holder.mImgTeacher.setOnClickListener(null);
            holder.mImgTeacher.setClickable(false);
        }
        // Runs last, so it overrides the setClickable(true) calls above and makes both switches
        // unclickable for a teacher on leave.
        if (model.isOnLeave()) {
            holder.mSwitchCompatOut.setClickable(false);
            holder.mSwitchCompatIn.setClickable(false);
        }
    }

    /**
     * Appends the given teachers after the current rows instead of replacing them.
     */
    public void addItems(ArrayList<TeacherAttendance> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_teacher_attendance, parent, false);
        return new ViewHolder(view);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped view, so the caller can use its id to tell a switch, the leave view or
     * the whole row apart.
     */
    public interface OnItemActionListener {
        void onItemClick(View view, TeacherAttendance model);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_teacher_name)
        TextView mTxtTeacherName;

        @BindView(R.id.txtViewLeave)
        TextView txtViewLeave;

        @BindView(R.id.txtInTime)
        TextView mTxtInTime;

        @BindView(R.id.txtOutTime)
        TextView mTxtOutTime;

        @BindView(R.id.txt_teacher_phone)
        TextView mTxtTeacherPhone;

        @BindView(R.id.txt_teacher_email)
        TextView mTxtTeacherEmail;

        @BindView(R.id.switch_compat_in)
        SwitchCompat mSwitchCompatIn;

        @BindView(R.id.switch_compat_out)
        SwitchCompat mSwitchCompatOut;

        @BindView(R.id.imgTeacher)
        ImageView mImgTeacher;

        @BindView(R.id.txtLateBy)
        TextView txtLateBy;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // All four views share this holder as their click listener, and each carries the
            // position tag set in bindItem.
            txtViewLeave.setOnClickListener(this);
            mSwitchCompatIn.setOnClickListener(this);
            mSwitchCompatOut.setOnClickListener(this);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // No case changes the flow, so every tap reaches the listener with the tapped view.
            switch (v.getId()) {
                case R.id.txtViewLeave:
                    break;
            }

            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)));
        }
    }


}
