/*
 * Shows attendance items as rows. Each row has a roll number with class name plus absent, present,
 * leave and half-leave values. Callers append data with addItems and empty it with clearItems, and
 * each of these redraws every row. RecyclerView creates rows through inflateViewHolder and fills
 * them in bindAttendance, which stores the row's position as a view tag. A row click reads that
 * tag back and passes the matching item and position to the listener.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.AttendanceItem;

import java.util.ArrayList;
import java.util.List;

public class AdminAttendanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives row clicks; when it is null, clicks are ignored.
     */
    private final AttendanceClickListener listener;

    /**
     * Backing list owned by the adapter; only addItems and clearItems change it.
     */
    private final List<AttendanceItem> items;

    public AdminAttendanceAdapter(AttendanceClickListener listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAttendance((ViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindAttendance(final ViewHolder holder, final int position) {
        // The position is kept on the row so the click handler can find its item.
        holder.itemView.setTag(R.id.tag_view_position, position);

        AttendanceItem item = items.get(position);

        // Two spaces separate roll number and class name, so roll "12" and class "7A" show as "12
        // 7A".
        holder.mTxtClass.setText(item.getRollNo() + "  " + item.getClassName());
        holder.mTxtAbsent.setText(item.getAbsent());
        holder.mTxtPresent.setText(item.getPresent());
        holder.mTxtLeave.setText(item.getLeave());
        holder.mTxtHalfLeave.setText(item.getHalfLeave());
    }

    /**
     * Appends in argument order rather than replacing, so a full reload calls clearItems first or
     * rows repeat.
     */
    public void addItems(List<AttendanceItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is only
        // used for layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admin_attendance, parent, false);
        return new ViewHolder(view);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Inner (non-static) class so onClick can reach the adapter's listener and items list.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtClass)
        TextView mTxtClass;

        @BindView(R.id.txtAbsent)
        TextView mTxtAbsent;

        @BindView(R.id.txtPresent)
        TextView mTxtPresent;

        @BindView(R.id.txtLeave)
        TextView mTxtLeave;

        @BindView(R.id.txtHalfLeave)
        TextView mTxtHalfLeave;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the row through the matching ViewBinding class.
            ButterKnife.bind(this, view);
            // The whole row is the click target, so the view passed to onClick is itemView, which
            // carries the position tag.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            // Falls back to -1 when the row has no position tag.
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;

            switch (view.getId()) {


            }

            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);
        }

    }

    /**
     * Callback for a tapped row, given the row view, its item and the position it was last bound
     * at.
     */
    public interface AttendanceClickListener {
        void onItemClick(View view, AttendanceItem item, int position);
    }
}
