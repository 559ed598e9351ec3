/*
 * Shows appointment requests in a RecyclerView and reports taps on them to an
 * AppointmentClickListener. populateViewHolder writes the request's text fields into the row. It
 * colors the status by its id, shows remarks and time only when present, and offers approve and
 * reject only under one user type and status. The row, the contact number and the approve and
 * reject buttons carry their position as a tag. The holder's onClick reads that tag to pick the
 * item it passes on. The item list changes only through addItems and clearItems, and each one
 * rebinds all rows.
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
import com.cymetec.model.Appointment;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class AppointmentAdapter extends RecyclerView.Adapter {
    /**
     * Receives taps. It may be null, and then onClick returns without doing anything.
     */
    private final AppointmentClickListener listener;
    /**
     * Backing list. Its indices are the positions stored in the view tags.
     */
    private final List<Appointment> items = new ArrayList<>();

    public AppointmentAdapter(AppointmentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return inflateViewHolder(parent, i);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        populateViewHolder((ViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void populateViewHolder(final ViewHolder holder, int position) {
        // Tags are rewritten on every bind because recycled holders keep their old ones. onClick
        // depends on them being current.
        holder.itemView.setTag(R.id.tag_view_position, position);

        holder.txtContactNo.setTag(R.id.tag_view_position, position);
        holder.mTxtApprove.setTag(R.id.tag_view_position, position);
        holder.mTxtReject.setTag(R.id.tag_view_position, position);
        Appointment item = items.get(position);


        holder.mTxtDate.setText(item.getRequestDate());
        holder.mTxtSlot.setText(item.getSlot());
        holder.txFatherName.setText(item.getFatherName());
        holder.txtStudentName.setText(item.getStudentName());
        holder.txtClass.setText(item.getClassName());
        holder.mTxtReason.setText(item.getReason());
        holder.txtStatus.setText(item.getStatus());
        holder.txtContactNo.setText(item.getContactNo());

        // Both branches set the visibility because a recycled row may still show an earlier item's
        // remarks.
        if (!TextUtils.isEmpty(item.getRemarks())) {
            holder.layoutRemarks.setVisibility(View.VISIBLE);
            holder.mTxtRemarks.setText(item.getRemarks());
        } else {
            holder.layoutRemarks.setVisibility(View.GONE);
        }

        // Status id 1 is green, 2 is red, and any other value, including 0, is black. The color is
        // always reset because rows are reused.
        if (item.getStatusId() == 1) {
            holder.txtStatus.setTextColor(AppUtils.getColorCompat(holder.txtStatus.getContext(), R.color.green));
        } else if (item.getStatusId() == 2) {
            holder.txtStatus.setTextColor(AppUtils.getColorCompat(holder.txtStatus.getContext(), R.color.red_new));
        } else {
            holder.txtStatus.setTextColor(AppUtils.getColorCompat(holder.txtStatus.getContext(), R.color.text_black));
        }
        // The approve and reject buttons show only when the stored user type id is 1 and the
        // status id is 0. For example, a user of type 1 sees them on a status 0 row but not on a
        // status 1 row.
        if (AppPreferences.getUserTypeId(holder.layoutRemarks.getContext()) == 1 && item.getStatusId() == 0) {
            holder.mLayoutApproveReject.setVisibility(View.VISIBLE);
        } else {
            holder.mLayoutApproveReject.setVisibility(View.GONE);
        }
        // The time is converted from 24-hour to 12-hour form. For example, "14:05:00" becomes
        // "02:05 PM".
        if (!TextUtils.isEmpty(item.getApptTime())) {
            long time = DateUtils.parseTime("HH:mm:ss", item.getApptTime());
            holder.mTxtTime.setText(DateUtils.formatTime("hh:mm a", time));
            holder.layoutTime.setVisibility(View.VISIBLE);
        } else {
            holder.layoutTime.setVisibility(View.GONE);
        }
    }

    /**
     * Appends to the current list. Call clearItems first to replace the data. The full notify
     * refreshes every position tag.
     */
    public void addItems(List<Appointment> itemList) {
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_appointment, parent, false);
        return new ViewHolder(v);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtStudentName)
        TextView txtStudentName;
        @BindView(R.id.txFatherName)
        TextView txFatherName;
        @BindView(R.id.txtClass)
        TextView txtClass;
        @BindView(R.id.txtReason)
        TextView mTxtReason;
        @BindView(R.id.txtStatus)
        TextView txtStatus;
        @BindView(R.id.txtContactNo)
        TextView txtContactNo;
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtSlot)
        TextView mTxtSlot;
        @BindView(R.id.layoutRemarks)
        LinearLayout layoutRemarks;
        @BindView(R.id.layoutApproveReject)
        LinearLayout mLayoutApproveReject;
        @BindView(R.id.txtApprove)
        TextView mTxtApprove;
        @BindView(R.id.txtReject)
        TextView mTxtReject;
        @BindView(R.id.layoutTime)
        LinearLayout layoutTime;
        @BindView(R.id.txtTime)
        TextView mTxtTime;
        @BindView(R.id.txtRemarks)
        TextView mTxtRemarks;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fields are null until this bind, so the listeners have to be attached after it.
            ButterKnife.bind(this, itemView);
            txtContactNo.setOnClickListener(this);
            mTxtReject.setOnClickListener(this);
            mTxtApprove.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // The position stays -1 only for views without a tag. Every view that has this
            // listener is tagged in populateViewHolder.
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }
            // The item comes from the bound position, and the listener tells approve, reject,
            // contact and row taps apart by the view's id.
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }

    /**
     * Callback with the tapped view, the item at its bound position and that position.
     */
    public interface AppointmentClickListener {
        void onItemClick(View view, Appointment item, int position);
    }
}
