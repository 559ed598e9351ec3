/*
 * Shows diary entries in a RecyclerView, one row per entry with its creation date, last-modified
 * date and text, and reports row taps to a listener. Entries are only appended through addEntries,
 * which redraws the whole list. Binding stores each row's position as a view tag. The holder's
 * click handler reads that tag back to choose the entry it hands to the listener, so the tag must
 * be set on every bind before any tap can be served.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.Diary;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DiaryAdapter extends RecyclerView.Adapter<DiaryAdapter.ViewHolder> {

    /**
     * Backing list in display order; item count, binding and click lookups all index into it.
     */
    private final List<Diary> entries = new ArrayList<>();
    private final OnDiaryItemClickListener listener;

    public DiaryAdapter(OnDiaryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public DiaryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_diary, parent, false);
        return new DiaryAdapter.ViewHolder(rootView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(DiaryAdapter.ViewHolder holder, int position) {
        // The click handler finds this row's entry through this tag. It is rewritten on every bind
        // so a recycled view points at its new position.
        holder.itemView.setTag(R.id.tag_view_position, position);
        Diary entryModel = entries.get(position);
        // Runs of whitespace are collapsed to single spaces, so two spaces become one, before
        // DateUtils reads the string with the input pattern. The result's toDate() is formatted
        // again with the shorter display pattern.
        String date = DateUtils.formatDate("MMM dd, yyyy", (DateUtils.formatDate("MMM dd yyyy hh:mma",
                entryModel.getDairyDate().replaceAll("\\s+", " "))).toDate());
        holder.mTxtDate.setText("Creation date :" + date);
        // Html.fromHtml renders the font tag so only the label part is coloured; this is the text
        // the row ends up showing.
        holder.mTxtDate.setText(Html.fromHtml("<font color=#FC4C02>Creation date :</font> " + date));
        // The last-modified string goes through the same whitespace collapse and two-pattern
        // conversion as the creation date.
        holder.mTxtModifiedDate.setText(Html.fromHtml("<font color=#FC4C02>Last Modified date :</font> " + (DateUtils.formatDate("MMM dd, yyyy", (DateUtils.formatDate("MMM dd yyyy hh:mma",
                entryModel.getLastModifiedDate().replaceAll("\\s+", " "))).toDate()))));
        holder.mTxtText.setText((entryModel).getDairyText());
    }

    /**
     * New entries are appended after the existing ones, so passing the same list twice shows each
     * entry twice; notifyDataSetChanged rebinds every visible row.
     */
    public void addEntries(List<Diary> entries) {
        this.entries.addAll(entries);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {

        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtText2)
        TextView mTxtModifiedDate;
        @BindView(R.id.txtText)
        TextView mTxtText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // With no listener, taps are ignored.
            if (listener == null) return;

            // Falls back to -1 when the row was never tagged.
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;
            listener.onItemClick(view, entries.get((int) view.getTag(R.id.tag_view_position)), position);

        }
    }

    public interface OnDiaryItemClickListener {
        void onItemClick(View view, Diary diary, int position);
    }

}
