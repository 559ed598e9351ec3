/*
 * Shows a list of Notice2 items in a RecyclerView and reports row taps to a listener supplied by
 * the caller. Items arrive through addNotices and are removed by clear, and both redraw every row.
 * When a row is bound, bindNotice writes its position into the row view's tag, and the holder's
 * click handler reads that tag back to find which notice was tapped.
 */
package com.cymetec.adapter;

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

import java.util.ArrayList;
import java.util.List;

public class AdminNoticeAdapter extends RecyclerView.Adapter<AdminNoticeAdapter.ViewHolder> {

    /**
     * Holds the items in display order. getItemCount and every bind read this list, and only
     * addNotices and clear change it.
     */
    private final List<com.cymetec.model.Notice2> notices = new ArrayList<>();

    /**
     * May be null, in which case the holder ignores taps.
     */
    private final OnItemClickListener listener;

    public AdminNoticeAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull  final ViewHolder holder, final int position) {
        bindNotice(holder, position);
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, com.cymetec.model.Notice2 model, int position);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void bindNotice(final ViewHolder holder, final int position) {

        // onClick later uses this stored position to pick the notice, so it is set on every bind,
        // including when a row is reused.
        holder.itemView.setTag(R.id.tag_view_position, position);

        com.cymetec.model.Notice2 notice = notices.get(position);
        holder.mTxtTitle.setText(notice.getTitle());
        holder.mTxtForBy.setText(notice.getForBy());
        holder.mTxtTeacherName.setText(notice.getTeacherName());
        // An empty or null class name hides the field with GONE, so it takes no space. A non-empty
        // one sets VISIBLE again, because an earlier bind may have hidden the reused row's field.
        if (!TextUtils.isEmpty(notice.getClassName())) {
            holder.mTxtClassName.setText(notice.getClassName());
            holder.mTxtClassName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtClassName.setVisibility(View.GONE);
        }
    }

    /**
     * Appends to the current items rather than replacing them, so call clear first to show a fresh
     * list.
     */
    public void addNotices(List<com.cymetec.model.Notice2> notices) {
        this.notices.addAll(notices);
        notifyDataSetChanged();
    }

    public AdminNoticeAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admin_notice, parent, false);
        return new AdminNoticeAdapter.ViewHolder(root);
    }

    public void clear() {
        notices.clear();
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
            // Stays -1 only when the tapped view carries no position tag.
            int pos = -1;
            if(view.getTag(R.id.tag_view_position) != null)
                pos = (int) view.getTag(R.id.tag_view_position);

            switch (view.getId()) {

                default:
                    listener.onItemClick(view, notices.get((int) view.getTag(R.id.tag_view_position)), pos);
            }
        }
    }
}
