/*
 * Shows subjects with their test counts in a RecyclerView and reports row taps to a listener. The
 * adapter keeps its own list, which addItems appends to. Binding tags each row with its position,
 * and the holder's click handler reads that tag to look up the item and passes view, item and
 * position to the listener.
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
import com.cymetec.model.SubjectTest;

import java.util.ArrayList;
import java.util.List;

public class SyllabusCoveredAdapter extends RecyclerView.Adapter<SyllabusCoveredAdapter.ViewHolder> {


    private final SyllabusClickListener listener;
    private final List<SubjectTest> items;

    public SyllabusCoveredAdapter(SyllabusClickListener listener) {
        this.listener = listener;
        items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindItem(viewHolder, i);
    }

    @SuppressLint("SetTextI18n")
    public void bindItem(ViewHolder viewHolder, int i) {
        viewHolder.itemView.setTag(R.id.tag_view_position, i);

        SubjectTest syllabusCovered = items.get(i);
        // The test count arrives as a string and is parsed here, so a non-numeric value throws
        // NumberFormatException during binding. A count of 0 shows the subject name alone; a count
        // of 4 shows, for example, "Maths (4)".
        if (Integer.parseInt(syllabusCovered.getTestCount()) != 0) {
            viewHolder.name.setText(syllabusCovered.getSubjectName() + " (" + syllabusCovered.getTestCount() + ")");
        } else {
            viewHolder.name.setText(syllabusCovered.getSubjectName());
        }


    }

    /**
     * Appends, and notifyDataSetChanged rebinds every visible row; items only build up across
     * calls.
     */
    public void addItems(List<SubjectTest> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.syllabus_covered_items, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_syllabus_title)
        TextView name;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A null listener, which the constructor accepts, makes taps do nothing.
            if (listener == null) {
                return;
            }

            int pos = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                pos = (int) view.getTag(R.id.tag_view_position);
            }
            // Uses the position tagged at the last bind both as the list index and as the position
            // argument.
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), pos);
        }
    }

    public interface SyllabusClickListener {
        void onItemClick(View view, SubjectTest item, int position);
    }
}
