/*
 * Displays visit records, one row each with date, time range and location text. The adapter keeps
 * the very list it is given, and addLogs appends to that same list, so the caller's list grows too
 * and any change made to it elsewhere shows after the next refresh.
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
import com.cymetec.model.Visit;

import java.util.List;

public class LogAdapter extends RecyclerView.Adapter<LogAdapter.ViewHolder> {
    private final List<Visit> logs;

    /**
     * Stores the reference, not a copy; a null list makes getItemCount throw a
     * NullPointerException.
     */
    public LogAdapter(List<Visit> log) {
        this.logs = log;
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindLog(holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindLog(ViewHolder viewHolder, int position) {
        Visit log = logs.get(position);

        // Writes the row's current position onto the visit so code that later reads it from the
        // record knows where it is shown.
        if (log.getPosition() != position) {
            log.setPosition(position);
        }

        viewHolder.date.setText("Date: " + log.getDateTimeAt());
        // The raw and display date-time values fill the two placeholders in that order, giving
        // "Starts from A to B".
        viewHolder.time.setText(
            String.format("Starts from %1$s to %2$s",
                log.getDateTimeAtRaw(), log.getDateTimeAtDisplay())
        );
        viewHolder.distance.setText("Location: " + log.getLocation());
    }

    /**
     * Appends to the shared list and redraws every row; the parameter shadows the field, hence
     * this.logs.
     */
    public void addLogs(List<Visit> logs) {
        this.logs.addAll(logs);
        notifyDataSetChanged();
    }

    public LogAdapter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view;

        view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.log_item_alt, parent, false);

        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_date)
        TextView date;
        @BindView(R.id.txt_time)
        TextView time;
        @BindView(R.id.txt_distance)
        TextView distance;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
