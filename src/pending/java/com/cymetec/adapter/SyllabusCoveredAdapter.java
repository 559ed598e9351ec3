// Pending twin: the real class (the syllabus area's) is not in the build yet. Until it is, this one
// shows each subject's name in a row and reports a tap, so the results screens can be used.
package com.cymetec.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.model.SubjectTest;

import java.util.ArrayList;
import java.util.List;

public class SyllabusCoveredAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final SyllabusClickListener listener;
    private final List<SubjectTest> items = new ArrayList<>();

    public SyllabusCoveredAdapter(SyllabusClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(32, 32, 32, 32);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SubjectTest item = items.get(position);
        ((TextView) holder.itemView).setText(item.getSubjectName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, item, holder.getAdapterPosition());
            }
        });
    }

    public void addItems(List<SubjectTest> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public interface SyllabusClickListener {
        void onItemClick(View view, SubjectTest item, int position);
    }
}
