/*
 * Holds teachers' leave applications and binds each one into the student-leave row layout,
 * formatting its dates, day count and status. addItems and clear fill and empty the list, and both
 * redraw every row. The row, approve, reject, name and contact views all route to one
 * LeaveActionListener call that carries the tapped view, so the listener tells the actions apart
 * by that view's id. The approve/reject bar appears only when actions are enabled and the leave is
 * pending or on hold.
 */
package com.cymetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.model.LeaveApplication;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Teachers' leave applications (the sibling of StudentLeavesAdapter, same row layout): name,
 * dates, reason, contact and status; approve and reject for a pending or on-hold leave.
 */
public class TeacherLeavesAdapter extends RecyclerView.Adapter<TeacherLeavesAdapter.ViewHolder> {

    /**
     * May be null, and taps are then ignored (see ViewHolder.onClick).
     */
    private final LeaveActionListener listener;
    /**
     * False hides the approve/reject bar on every row; the one-argument constructor keeps it true.
     */
    private boolean showActions = true;
    private final List<LeaveApplication> leaves = new ArrayList<>();

    public TeacherLeavesAdapter(LeaveActionListener listener) {
        this.listener = listener;
    }

    public TeacherLeavesAdapter(boolean showActions, LeaveActionListener listener) {
        this.listener = listener;
        this.showActions = showActions;
    }

    public interface LeaveActionListener {
        void onLeaveAction(View view, LeaveApplication application, int position);
    }

    /**
     * Appends rather than replaces, so call clear first to reload the list.
     */
    public void addItems(List<LeaveApplication> items) {
        leaves.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        leaves.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return leaves.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_leaves, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LeaveApplication leave = leaves.get(position);
        // Stores the bound position on the row under tag_view_position, for code that reads it
        // back from the view.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.txtName.setText(leave.getStudentName());
        // Both ends are parsed with the server pattern "MM/dd/yyyy hh:mm:ss aa", reformatted as
        // "MMM dd,yyyy" and joined with " - ".
        holder.txtDates.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", leave.getDateFrom(), "MMM dd,yyyy") + " - " + DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", leave.getDateTo(), "MMM dd,yyyy"));
        // Singular only for exactly one: 1 gives "1 Day", 2 gives "2 Days" and 0 gives "0 Days".
        holder.txtDays.setText(leave.getTotalDays() + (leave.getTotalDays() == 1 ? " Day" : " Days"));
        holder.txtReason.setText(leave.getReason());
        holder.txtSubmittedOn.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", leave.getSubmittedOn(), "MMM dd,yyyy"));
        holder.txtContactNo.setText(leave.getContactNo());
        holder.txtPartialLeave.setText(leave.isFullDayLeave() ? "Full Day Leave" : "Half Day Leave");
        // The array index is the status id: 0 pending, 1 approved, 2 rejected, 3 on hold. Any
        // other id shows an empty status.
        String[] statuses = {AppUtils.STATUS_PENDING, AppUtils.STATUS_APPROVED, AppUtils.STATUS_REJECTED, AppUtils.STATUS_ON_HOLD};
        holder.txtStatus.setText(leave.getStatusId() >= 0 && leave.getStatusId() < 4 ? statuses[leave.getStatusId()] : "");
        // Pending (0) and on hold (3) are the statuses still open to a decision.
        boolean open = leave.getStatusId() == 0 || leave.getStatusId() == 3;
        holder.layoutApproveReject.setVisibility(showActions && open ? View.VISIBLE : View.GONE);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final TextView txtName, txtDates, txtDays, txtReason, txtSubmittedOn, txtContactNo, txtPartialLeave, txtStatus;
        final View layoutApproveReject;

        ViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtStudentName);
            txtDates = view.findViewById(R.id.txtDateFrom);
            txtDays = view.findViewById(R.id.txtDays);
            txtReason = view.findViewById(R.id.txtReasonNew);
            txtSubmittedOn = view.findViewById(R.id.txtSubmittedOn);
            txtContactNo = view.findViewById(R.id.txtContactNo);
            txtPartialLeave = view.findViewById(R.id.txtPartialLeave);
            txtStatus = view.findViewById(R.id.txtStatus);
            layoutApproveReject = view.findViewById(R.id.layoutApproveReject);
            view.setOnClickListener(this);
            view.findViewById(R.id.txtApprove).setOnClickListener(this);
            view.findViewById(R.id.txtReject).setOnClickListener(this);
            view.findViewById(R.id.layoutName).setOnClickListener(this);
            view.findViewById(R.id.layoutContact).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time rather than captured at bind time, so it stays
            // correct after items move. NO_POSITION comes back while the row is being removed or
            // before layout, and such taps are dropped.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onLeaveAction(view, leaves.get(position), position);
            }
        }
    }
}
