/*
 * Shows syllabus topics in a RecyclerView, one row per topic, and sets each row's controls by the
 * user type id read from app preferences. Rows are appended with addItems or emptied with clear,
 * and both redraw the whole list. bindItem stores the row position as a view tag, which the
 * holder's click handler reads back to pick the topic passed to onItemClick. For user type 3 a
 * switch is shown, and user toggles of it go to onItemCheckChanged. The isBinding flag keeps the
 * toggles that bindItem makes itself from being reported.
 */
package com.cymetec.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.SyllabusTopic;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class SyllabusCoveredNextScreenAdapter extends RecyclerView.Adapter {
    private final List<SyllabusTopic> items = new ArrayList<>();
    private final OnItemActionListener listener;
    // Set while a row is being bound so that programmatic setChecked calls do not reach the listener
    private boolean isBinding;

    public SyllabusCoveredNextScreenAdapter(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * Fills one row. It runs on every bind, including for recycled holders, so each view's state
     * is set again for the new topic.
     */
    public void bindItem(ViewHolder holder, int position) {
        // ViewHolder.onClick reads this tag back to find which topic the tapped row shows.
        holder.itemView.setTag(R.id.tag_view_position, position);
        final SyllabusTopic syllabusTopic = items.get(position);
        holder.name.setText(syllabusTopic.getSubTopics());
        holder.mTxtDate.setVisibility(View.GONE);
        if (TextUtils.isEmpty(syllabusTopic.getCompletionDate())) {
            holder.mTxtDate.setVisibility(View.GONE);
        } else {
            // Runs of spaces in the stored completion date are collapsed to single spaces before
            // parsing with the "MMM dd yyyy hh:mma" pattern. The result is then formatted with
            // "MMM dd, yyyy", so the time part does not appear in the row.
            String updatedDate = DateUtils.formatDate("MMM dd, yyyy",
                    DateUtils.parseDate("MMM dd yyyy hh:mma", syllabusTopic.getCompletionDate().replaceAll(" +", " ")).toDate());
            holder.mTxtDate.setText(updatedDate);
            holder.mTxtDate.setVisibility(View.VISIBLE);
        }
        isBinding = true;
        if (syllabusTopic.isVerified()) {
            holder.mTxtMain.setVisibility(View.VISIBLE);
            holder.mTxtMain.setText(syllabusTopic.getTopic());
        } else {
            holder.mTxtMain.setVisibility(View.GONE);
        }
        // User type 1 sees a classes-taken count, hidden when zero, and a tick image for covered
        // topics. Type 2 sees only the tick image. Type 3 gets the switch instead of the image.
        if (AppPreferences.getUserTypeId(holder.mSwitchCheck.getContext()) == 1) {
            if (syllabusTopic.getLecturesHeld() == 0) {
                holder.txtClassesTaken.setVisibility(View.GONE);
            } else {
                holder.txtClassesTaken.setVisibility(View.VISIBLE);
                holder.txtClassesTaken.setText("Classes Taken : " + syllabusTopic.getLecturesHeld());
            }
            holder.mSwitchCheck.setVisibility(View.GONE);
            if (!syllabusTopic.isCovered()) {
                holder.mImg.setVisibility(View.GONE);
            } else {
                holder.mImg.setVisibility(View.VISIBLE);
            }
        } else if (AppPreferences.getUserTypeId(holder.mSwitchCheck.getContext()) == 2) {
            holder.mSwitchCheck.setVisibility(View.GONE);
            if (!syllabusTopic.isCovered()) {
                holder.mImg.setVisibility(View.GONE);
            } else {
                holder.mImg.setVisibility(View.VISIBLE);
            }
        } else if (AppPreferences.getUserTypeId(holder.mSwitchCheck.getContext()) == 3) {
            holder.mSwitchCheck.setVisibility(View.VISIBLE);
            holder.mImg.setVisibility(View.GONE);
            if (!syllabusTopic.isReviewed()) {
                holder.mSwitchCheck.setClickable(false);
            } else {
                holder.mSwitchCheck.setClickable(true);
            }
            holder.mSwitchCheck.setVisibility(View.VISIBLE);
            // A new listener is attached on each bind so that it captures this row's topic.
            // Returning while isBinding is set keeps the setChecked calls below from being
            // reported as user changes.
            holder.mSwitchCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isBinding)
                        return;
                    listener.onItemCheckChanged(buttonView, syllabusTopic, isChecked);
                }
            });
        }
        // Applied after the user-type branch for every type. A covered topic is shown checked and
        // unclickable. An uncovered one is shown unchecked and is clickable only once reviewed.
        if (syllabusTopic.isCovered()) {
            holder.mSwitchCheck.setClickable(false);
            holder.mSwitchCheck.setChecked(true);
        } else {
            holder.mSwitchCheck.setChecked(false);
            holder.mSwitchCheck.setClickable(syllabusTopic.isReviewed());
        }
        isBinding = false;
    }

    /**
     * Appends to the end of the current list, keeps the existing rows, and redraws all rows.
     */
    public void addItems(List<SyllabusTopic> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.syllabus_covered_next_screen_items, parent, false);
        return new ViewHolder(view);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * onItemClick gets the tapped row view, its topic and its position. onItemCheckChanged gets
     * the switch, the topic and the switch's new state.
     */
    public interface OnItemActionListener {
        void onItemClick(View view, SyllabusTopic syllabusTopic, int position);

        void onItemCheckChanged(View view, SyllabusTopic syllabusTopic, boolean isChecked);
    }

    /**
     * It is an inner class rather than a static one, so it reads the adapter's items and listener
     * directly. Each row view uses its holder as its click handler.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_syllabus_details)
        TextView name;

        @BindView(R.id.txt_main)
        TextView mTxtMain;

        @BindView(R.id.txt_Time)
        TextView mTxtDate;

        @BindView(R.id.switch_compat)
        SwitchCompat mSwitchCheck;

        @BindView(R.id.image1)
        ImageView mImg;

        @BindView(R.id.txt_classes_taken)
        TextView txtClassesTaken;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            // Stays -1 when the tapped view carries no position tag.
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);
            listener.onItemClick(v, items.get((int) v.getTag(R.id.tag_view_position)), position);
        }

    }
}
