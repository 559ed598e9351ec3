/*
 * Shows TeacherAvailability records as rows with a period label and a free-teachers text in a
 * RecyclerView. Binding tags each row with its position, and the row click handler uses that tag
 * to fetch the record for the listener. Unlike the fee adapters, no position is passed on.
 * addItems appends and clearItems empties, each refreshing all rows.
 */
package com.cymetec.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.TeacherAvailability;

import java.util.ArrayList;
import java.util.List;

public class FreeTeacherAdapter extends RecyclerView.Adapter<FreeTeacherAdapter.ViewHolder> {
    /**
     * Records in display order; the position tag read in onClick indexes into this list.
     */
    private final List<TeacherAvailability> items = new ArrayList<>();
    private final OnTeacherClickListener listener;

    public FreeTeacherAdapter(OnTeacherClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FreeTeacherAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FreeTeacherAdapter.ViewHolder holder, int position) {
        bindTeacherView(holder, position);
    }

    public void bindTeacherView(FreeTeacherAdapter.ViewHolder rec, int pos) {
        // Set on every bind so that a recycled row reports its current position when clicked.
        rec.itemView.setTag(R.id.tag_view_position, pos);

        TeacherAvailability item = items.get(pos);

        // A null or empty period hides the label. Because recycled holders keep their last
        // visibility, it is also made visible explicitly when a period exists.
        if (!TextUtils.isEmpty(item.getPeriod())) {
            rec.mTxtPeriod.setText(item.getPeriod());
            rec.mTxtPeriod.setVisibility(View.VISIBLE);
        } else
            rec.mTxtPeriod.setVisibility(View.GONE);

        // The free-teachers text is set on every bind with no emptiness check.
        rec.mTxtFreeTeachers.setText(item.getFreeTeachers());
    }

    public void addItems(List<TeacherAvailability> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_free_teachers, parent, false);
        return new ViewHolder(view);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public interface OnTeacherClickListener {
        void onItemClick(View view, TeacherAvailability summary);
    }

    /**
     * Inner class so onClick can reach the adapter's listener and items.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_period)
        TextView mTxtPeriod;
        @BindView(R.id.txt_freeTeachers)
        TextView mTxtFreeTeachers;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the row view gets this listener here, so there is no separate icon click as in
            // the fee adapters.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            int id = view.getId();

            // The row view is the one view given this listener, and bindTeacherView sets its tag
            // before any click can occur on a bound row.
            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)));
        }
    }
}
