/*
 * Lists SyllabusAssignment records in a RecyclerView, and each row shows a combined title, the
 * class and the teacher. It reuses the row layout that AdminNoticeAdapter inflates and hides that
 * layout's for-by field. addSummaries appends records and clear drops them, and each is followed
 * by a full redraw. A row's position is kept in its tag so that a tap can be mapped back to its
 * record and passed to the listener.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.SyllabusAssignment;

import java.util.ArrayList;
import java.util.List;

public class AdminSyllabusSummaryAdapter extends RecyclerView.Adapter<AdminSyllabusSummaryAdapter.ViewHolder> {

    private final List<SyllabusAssignment> summaries = new ArrayList<>();

    /**
     * Receives taps. When it is null, onClick returns without doing anything.
     */
    private final OnItemClickListener listener;

    public AdminSyllabusSummaryAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        bindSummary(holder, position);
    }

    @Override
    public int getItemCount() {
        return summaries.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SyllabusAssignment syllabusAssignment, int position);
    }

    @SuppressLint("SetTextI18n")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void bindSummary(final ViewHolder holder, final int position) {

        // onClick looks up the tapped record by this tag, so the tag is refreshed on each bind.
        holder.itemView.setTag(R.id.tag_view_position, position);
        SyllabusAssignment assignment = summaries.get(position);

        // The title is the name and detail, plus the remark when one is present. Name "Maths",
        // detail "Unit 2" and remark "done" give "Maths (Unit 2) - done", while an empty remark
        // gives "Maths (Unit 2)".
        if (!TextUtils.isEmpty(assignment.getRemark())) {
            holder.mTxtTitle.setText(assignment.getName() + " (" + assignment.getDetail() + ") - " + assignment.getRemark());
        } else {
            holder.mTxtTitle.setText(assignment.getName() + " (" + assignment.getDetail() + ")");
        }

        holder.mTxtClassName.setText(assignment.getClassName());
        holder.mTxtTeacherName.setText(assignment.getTeacherName());
        // The shared layout's for-by line is not filled here, so it is collapsed on every bind.
        holder.mTxtForBy.setVisibility(View.GONE);
    }

    /**
     * Adds the given records after the ones already shown and redraws all rows.
     */
    public void addSummaries(List<SyllabusAssignment> noticeList) {
        summaries.addAll(noticeList);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admin_notice, parent, false);
        return new ViewHolder(root);
    }

    public void clear() {
        summaries.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView mTxtTitle;

        @BindView(R.id.txtForBy)
        TextView mTxtForBy;

        @BindView(R.id.txtClassName)
        TextView mTxtClassName;

        @BindView(R.id.txtTeacherName)
        TextView mTxtTeacherName;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if(listener == null) {
                return;
            }

            // Falls back to -1 when the view has no stored position.
            int pos = -1;
            if(view.getTag(R.id.tag_view_position) != null)
                pos = (int) view.getTag(R.id.tag_view_position);

            switch (view.getId()) {

                default:
                    listener.onItemClick(view, summaries.get((int) view.getTag(R.id.tag_view_position)), pos);
            }
        }
    }
}
