/*
 * Keeps notices in a list that only grows, binds each to an adapter_admin_notice row, and reports
 * a tap with the row view, the notice and the row's current position.
 */
package com.cymetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.model.Notice;

import java.util.ArrayList;

/**
 * The notices of a list screen, one row each (title, date, text, writer); a tap reports the
 * notice to the listener.
 */
public class PreviousNoticeAdapter extends RecyclerView.Adapter<PreviousNoticeAdapter.ViewHolder> {

    /**
     * Only appended to; nothing here removes rows.
     */
    private final ArrayList<Notice> notices = new ArrayList<>();
    private final NoticeClickListener listener;

    public PreviousNoticeAdapter(Context context, NoticeClickListener listener) {
        this.listener = listener;
    }

    public interface NoticeClickListener {
        void onItemClick(View view, Notice notice, int position);
    }

    /**
     * Appends without notifying the RecyclerView.
     */
    public void addNotices(ArrayList<Notice> notices) {
        this.notices.addAll(notices);
    }

    public void addItems(ArrayList<Notice> notices) {
        addNotices(notices);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admin_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Notice notice = notices.get(position);
        holder.title.setText(notice.getTitle());
        holder.date.setText(notice.getNoticeDateTime());
        holder.text.setText(notice.getDescription());
        holder.by.setText(notice.getCreatedBy());
        // The position is read when the tap happens, so it reflects any moves since binding; the
        // listener must not be null.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, notice, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, date, text, by;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txtTitle);
            // The layout's ids are reused: the date goes in txtForBy, the text in txtClassName and
            // the writer in txtTeacherName.
            date = view.findViewById(R.id.txtForBy);
            text = view.findViewById(R.id.txtClassName);
            by = view.findViewById(R.id.txtTeacherName);
        }
    }
}
