/*
 * Shows student leave applications in a RecyclerView and routes taps on a row back to a single
 * listener. The adapter owns the backing list: addLeaves appends to it, clearLeaves empties it,
 * and each then refreshes the whole list. Binding writes the row's position as a view tag on the
 * row and on four clickable children; the holder's click handler reads that tag back to fetch the
 * item from the same list and passes view, item and position to the listener. Whether the
 * approve/reject controls appear depends on the leave's status code and on the showActions flag
 * fixed at construction.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.LeaveApplication;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentLeavesAdapter extends RecyclerView.Adapter<StudentLeavesAdapter.ViewHolder> {


    /**
     * May be null, in which case the holder ignores every click.
     */
    private final LeaveClickListener listener;
    /**
     * Stays true when the one-argument constructor is used; it only matters for leaves with status
     * 0 or 3.
     */
    private boolean showActions = true;
    /**
     * Final list changed in place, so the holders' inner-class reads always see the current
     * contents.
     */
    private final List<LeaveApplication> leaves = new ArrayList<>();


    public StudentLeavesAdapter(LeaveClickListener listener) {
        this.listener = listener;
    }

    public StudentLeavesAdapter(boolean showActions, LeaveClickListener listener){
        this.listener = listener;
        this.showActions = showActions;
    }

    /**
     * The same callback fires for the row, approve, reject, name and contact views, so an
     * implementer tells them apart with view.getId().
     */
    public interface LeaveClickListener {
        void onItemClick(View view, LeaveApplication item, int position);
    }

    @Override
    public int getItemCount() {
        return leaves.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindLeave(viewHolder, i);
    }

    /**
     * Public so the row binding can be called directly as well as through onBindViewHolder. Each
     * setText here overwrites what a recycled holder showed for an earlier row.
     */
    @SuppressLint("SetTextI18n")
    public void bindLeave(ViewHolder viewHolder, int i) {
        // These tags hold the adapter position at bind time; onClick uses the tag as the list
        // index, so every view that reports to the listener needs it set here.
        viewHolder.itemView.setTag(R.id.tag_view_position, i);
        viewHolder.mTxtReject.setTag(R.id.tag_view_position, i);
        viewHolder.mTxtApprove.setTag(R.id.tag_view_position, i);
        viewHolder.layoutName.setTag(R.id.tag_view_position, i);
        viewHolder.layoutContact.setTag(R.id.tag_view_position, i);


        LeaveApplication leave = leaves.get(i);

        // The preference is read on every bind: when it is set, only the start date is shown;
        // otherwise start and end are joined with " - ". Both input dates are parsed with the
        // "MM/dd/yyyy hh:mm:ss aa" pattern and shown as "MMM dd,yyyy".
        if (AppPreferences.isSingleDayLeave(viewHolder.mTxtDateFrom.getContext())) {
            viewHolder.mTxtDateFrom.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", leave.getDateFrom(), "MMM dd,yyyy"));

        } else {
            viewHolder.mTxtDateFrom.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", leave.getDateFrom(), "MMM dd,yyyy") + " - " + DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", leave.getDateTo(), "MMM dd,yyyy"));

        }


        viewHolder.mTxtAdmsnNo.setText(leave.getAdmNo());
        viewHolder.mTxtClassName.setText(leave.getClassName());
        viewHolder.mTxtStudentName.setText(leave.getStudentName());

        // TextUtils.isEmpty is true for both null and "", and in either case the remarks block is
        // hidden so a recycled row does not keep showing an earlier row's remarks.
        if (!TextUtils.isEmpty(leave.getRemarks())) {
            viewHolder.mTxtReason.setText(leave.getRemarks());
            viewHolder.layoutRemarks.setVisibility(View.VISIBLE);
        } else {
            viewHolder.layoutRemarks.setVisibility(View.GONE);
        }
        viewHolder.txtReasonNew.setText(leave.getReason());

        viewHolder.mTxtSubmittedOn.setText(DateUtils.formatDate("MM/dd/yyyy hh:mm:ss aa", leave.getSubmittedOn(), "MMM dd,yyyy"));
        // Unlike the other dates, the end date is shown here exactly as received, without
        // reformatting.
        viewHolder.mTxtDateTo.setText(leave.getDateTo());
        viewHolder.mTxtTotalDays.setText(String.valueOf(leave.getTotalDays()));
        viewHolder.mTxtContactNo.setText(leave.getContactNo());


        // Only exactly 1 takes the singular, so 0 gives "0\n Days" and 2 gives "2\n Days"; the
        // newline puts the unit under the number.
        if(leave.getTotalDays() == 1){
            viewHolder.txtDays.setText(String.valueOf(leave.getTotalDays()) + "\n Day");
        }else{
            viewHolder.txtDays.setText(String.valueOf(leave.getTotalDays()) + "\n Days");
        }


        // Codes 0 (pending) and 3 (on hold) are the only ones that can show the approve/reject
        // layout, and only when showActions is true; codes 1 (approved) and 2 (rejected) always
        // hide it.
        if (leave.getStatusId() == 0||leave.getStatusId()==3) {
            if(leave.getStatusId() == 3){
                viewHolder.txtStatus.setText(AppUtils.STATUS_ON_HOLD);
            }else if (leave.getStatusId() == 0){
                viewHolder.txtStatus.setText(AppUtils.STATUS_PENDING);
            }

            if (showActions) {
                viewHolder.mLayoutApproveReject.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mLayoutApproveReject.setVisibility(View.GONE);
            }
        } else {
            viewHolder.mLayoutApproveReject.setVisibility(View.GONE);
            viewHolder.txtStatus.setVisibility(View.VISIBLE);

            if (leave.getStatusId() == 1) {
                viewHolder.txtStatus.setText(AppUtils.STATUS_APPROVED);
            } else if (leave.getStatusId() == 2) {
                viewHolder.txtStatus.setText(AppUtils.STATUS_REJECTED);
            }
        }

        // Any leave not flagged full-day is labelled a half-day leave; there is no third label.
        if (leave.isFullDayLeave()) {
            viewHolder.mTxtPartialLeave.setText("Full Day Leave");
        } else {
            viewHolder.mTxtPartialLeave.setText("Half Day Leave");

        }



    }

    /**
     * Appends rather than replaces, so successive calls add up until clearLeaves is called;
     * notifyDataSetChanged rebinds every visible row.
     */
    public void addLeaves(List<LeaveApplication> leaves) {
        this.leaves.addAll(leaves);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the view itself; the parent is still
        // passed so the layout's params are resolved against it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_student_leaves, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    public void clearLeaves() {
        this.leaves.clear();
        notifyDataSetChanged();
    }


    /**
     * Inner, non-static class: it reads listener and leaves from the enclosing adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtAdmsnNo)
        TextView mTxtAdmsnNo;
        @BindView(R.id.txtClassName)
        TextView mTxtClassName;
        @BindView(R.id.txtStudentName)
        TextView mTxtStudentName;
        @BindView(R.id.txtReason)
        TextView mTxtReason;
        @BindView(R.id.txtSubmittedBy)
        TextView mTxtSubmittedBy;
        @BindView(R.id.txtSubmittedOn)
        TextView mTxtSubmittedOn;
        @BindView(R.id.txtDateFrom)
        TextView mTxtDateFrom;
        @BindView(R.id.txtDateTo)
        TextView mTxtDateTo;
        @BindView(R.id.txtTotalDays)
        TextView mTxtTotalDays;
        @BindView(R.id.txtContactNo)
        TextView mTxtContactNo;
        @BindView(R.id.txtDays)
        TextView txtDays;
        @BindView(R.id.layoutApproveReject)
        LinearLayout mLayoutApproveReject;
        @BindView(R.id.txtApprove)
        TextView mTxtApprove;
        @BindView(R.id.txtReject)
        TextView mTxtReject;
        @BindView(R.id.txtStatus)
        TextView txtStatus;
        @BindView(R.id.txtReasonNew)
        TextView txtReasonNew;
        @BindView(R.id.txtStatusLabel)
        TextView txtStatusLabel;
        @BindView(R.id.layoutRemarks)
        LinearLayout layoutRemarks;
        @BindView(R.id.layoutName)
        LinearLayout layoutName;
        @BindView(R.id.layoutContact)
        LinearLayout layoutContact;
        @BindView(R.id.txtPartialLeave)
        TextView mTxtPartialLeave;

        /**
         * ButterKnife.bind must run before the listeners below are set, because it fills the
         * fields they use. This one holder listens for clicks on five views.
         */
        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            mTxtApprove.setOnClickListener(this);
            mTxtReject.setOnClickListener(this);
            layoutName.setOnClickListener(this);
            layoutContact.setOnClickListener(this);
            view.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            // pos is handed to the listener as the position argument.
            int pos = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                pos = (int) view.getTag(R.id.tag_view_position);
            }
            switch (view.getId()) {
                case R.id.txtApprove:


                    break;
                default:
                    break;
            }
            // The item comes from the tag position recorded at the last bind; for example, a tap
            // on row 2's reject button passes leaves.get(2) and 2.
            listener.onItemClick(view, leaves.get((int) view.getTag(R.id.tag_view_position)), pos);
        }
    }
}
