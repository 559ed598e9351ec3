/*
 * Shows diary summaries as rows with subject and date, class name and teacher name, reusing the
 * notice row layout. addItems appends and clearItems empties the list, and both redraw all rows.
 * bindSummary fills a row and tags it with its position. The holder's click handler uses that tag
 * to pass the item and position to the listener, and does nothing when no listener was given.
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
import com.cymetec.model.DiarySummary;

import java.util.ArrayList;
import java.util.List;

public class AdminDiarySummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row click receiver; null means clicks do nothing.
     */
    private final DiarySummaryClickListener listener;

    /**
     * Adapter-owned list, changed only through addItems and clearItems.
     */
    private final List<DiarySummary> items;

    public AdminDiarySummaryAdapter(DiarySummaryClickListener listener) {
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
        bindSummary((ViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindSummary(final ViewHolder holder, final int position) {
        // The position is kept on the row so the click handler can find its item.
        holder.itemView.setTag(R.id.tag_view_position, position);

        DiarySummary item = items.get(position);

        // Subject "Maths" with date d shows as "Maths (d)".
        holder.mTxtTitle.setText(item.getSubject() + " (" + item.getDate() + ")");
        holder.mTxtClassName.setText(item.getClassName());
        holder.mTxtTeacherName.setText(item.getTeacherName());
        // Caps the teacher name at two lines, set on every bind because rows are recycled.
        holder.mTxtTeacherName.setMaxLines(2);
        // Hidden on every bind, since no summary field fills this view of the shared layout.
        holder.mTxtForBy.setVisibility(View.GONE);
    }

    /**
     * Appends in order; call clearItems first to replace the list instead of extending it.
     */
    public void addItems(List<DiarySummary> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Uses the adapter_admin_notice layout, which must contain all four ids bound in
        // ViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admin_notice, parent, false);
        return new ViewHolder(view);
    }

    public void clearItems() {
        items.clear();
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

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The row view itself receives clicks, so onClick sees itemView with its position tag.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            // -1 stands for a row that was never tagged.
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;

            switch (view.getId()) {


            }

            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);
        }

    }

    /**
     * Callback with the tapped row view, its summary and its bound position.
     */
    public interface DiarySummaryClickListener {
        void onItemClick(View view, DiarySummary item, int position);
    }
}
