/*
 * Shows a list of subject statuses, one attendance_item row each, with the subject and status
 * texts and a star image visible. Items only grow through addItems, which appends and redraws the
 * whole list. bindItem stores the row's position as a tag on both the row and the star. A tap on
 * the star reads that tag back to pick the item for the listener, so the tag must be set by a bind
 * before any tap.
 */
package com.cymetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.SubjectStatus;
import com.cymetec.ui.widget.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter is declared without a holder type, so onBindViewHolder casts to ViewHolder; the cast
 * holds because every holder comes from inflateViewHolder.
 */
public class AttendanceReportAdapter extends RecyclerView.Adapter {
    private final List<SubjectStatus> items = new ArrayList<>();

    private final OnAttendanceClickListener listener;

    public AttendanceReportAdapter(OnAttendanceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // onClick reads this tag. Setting it on every bind keeps it matched to the item when a
        // recycled holder is reused for another position.
        holder.mImgStar.setTag(R.id.tag_view_position, position);
        SubjectStatus status = items.get(position);
        // Serial number, admission code, switch and kid image are all hidden on every bind,
        // leaving only the subject, status and star on screen.
        holder.txtSerialNumber.setVisibility(View.GONE);

        holder.studentName.setText(status.getSubject());

        holder.attendanceStatus.setText(status.getStatus());

        // The switch is unchecked when the status equals "Present" ignoring case, or contains
        // "NotMarked" (case-sensitive). For example, "present" gives unchecked and "Absent" gives
        // checked. getStatus must not return null here.
        if (status.getStatus().equalsIgnoreCase("Present")||status.getStatus().contains("NotMarked")){
            holder.chkAttandanceReportItem.setChecked(false);

        }else {
            holder.chkAttandanceReportItem.setChecked(true);

        }
        holder.chkAttandanceReportItem.setVisibility(View.GONE);
        holder.chkAttandanceReportItem.setClickable(false);
        holder.admissionCode.setVisibility(View.GONE);

        // This runs after the constructor made imgKid visible, so a bound row always ends with the
        // image hidden.
        holder.imgKid.setVisibility(View.GONE);
    }

    /**
     * Appends without clearing, so passing the same list twice shows each item twice.
     */
    public void addItems(List<SubjectStatus> items) {
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_student_name)
        TextView studentName;
        @BindView(R.id.txt_admission_code)
        TextView admissionCode;
        @BindView(R.id.txt_attendance_status)
        TextView attendanceStatus;
        @BindView(R.id.txtSerialNumber)
        TextView txtSerialNumber;
        @BindView(R.id.switch_compat)
        SwitchCompat chkAttandanceReportItem;
        @BindView(R.id.imgKid)
        CircleImageView imgKid;
        @BindView(R.id.imagestar)
        ImageView mImgStar;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            imgKid.setVisibility(View.VISIBLE);
            // Only the star gets a click listener; taps elsewhere on the row do nothing here.
            mImgStar.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener, star taps are ignored.
            if (listener == null) return;

            switch (view.getId()) {
                default:
                    // The switch has only a default branch, so every clicked view is handled the
                    // same way. It takes the item at the position tag that bindItem set on that
                    // view.
                    listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)));
                    break;
            }
        }

    }

    public interface OnAttendanceClickListener {
        void onItemClick(View view, SubjectStatus status);
    }
}
