/*
 * Shows dashboard sub-items in a grid with a title, an icon, a count badge capped at 9+ and a
 * divider view that is hidden after positions 2 and 5. setSubItems replaces the list;
 * onBindViewHolder routes to bindSubItem, which also tags the item view with its position. A click
 * reads that tag to pick the Subject handed to the listener. Tracking entries show the online icon
 * once a positive bus ID is stored.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.Subject;
import com.cymetec.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class DashboardSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Subject> items = new ArrayList<>();

    private final DashboardSubClickListener listener;

    public DashboardSubAdapter(DashboardSubClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createSubViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        bindSubItem((ViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindSubItem(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);

        // Both divider branches below set visibility, so a holder recycled from position 2 or 5
        // shows its divider again at any other position.
        Subject subject = items.get(position);
        // No divider after the items at positions 2 and 5
        if (position == 2 || position == 5)
            holder.view.setVisibility(View.GONE);
        else holder.view.setVisibility(View.VISIBLE);

        // Syncs the Subject's stored position with its list index before any click hands the
        // Subject out.
        if (subject.getPosition() != position) subject.setPosition(position);

        int busID = 0;
        // An empty stored bus ID leaves busID at 0; a non-numeric one makes parseInt throw.
        if (!TextUtils.isEmpty(AppPreferences.getPicktripBusId(holder.name.getContext())))
            busID = Integer.parseInt(AppPreferences.getPicktripBusId(holder.name.getContext()));
        // Tracking is shown as online once a bus is assigned
        if (subject.getTrimmedTitle().equalsIgnoreCase("Trackingonline") || (busID>0&&subject.getTrimmedTitle().contains("Tracking"))) {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.online, 0, 0, 0);
            holder.name.setCompoundDrawablePadding(2);
            holder.name.setText("Tracking");
            // The rewritten title keeps this item online on later binds, whatever busID is.
            subject.setTitle("Trackingonline");
        } else {
            holder.name.setText(subject.getTrimmedTitle());
            // Removes an online icon left on a recycled holder.
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        // For example, level 3 shows 3, level 10 shows 9+, and level 0 hides the badge.
        if (subject.getLevel() > 0) {
            holder.count.setVisibility(View.VISIBLE);
            if(subject.getLevel()>9)
            holder.count.setText("9+");
            else holder.count.setText(String.valueOf(subject.getLevel()));
        } else holder.count.setVisibility(View.GONE);
        // The Subject id also serves as the drawable resource id for the icon.
        holder.imgCategory.setImageDrawable(holder.name.getContext().getResources().getDrawable(subject.getId()));
    }

    public void setSubItems(List<Subject> subjects) {
        this.items.clear();
        this.items.addAll(subjects);
        notifyDataSetChanged();
    }

    public ViewHolder createSubViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_sub_item_grid, parent, false);
        return new ViewHolder(view);
    }

    public interface DashboardSubClickListener {
        void onItemClick(View view, Subject subject);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView name;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.imgCategory)
        ImageView imgCategory;
        @BindView(R.id.view)
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            // view is the item view, tagged with its adapter position in bindSubItem.
            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)));
        }
    }
}
