/*
 * Shows the main dashboard as a grid of Subject cards, each with a title, an optional count badge,
 * an icon and a background colour chosen by position. setDashboardItems replaces the list and
 * redraws it; onBindViewHolder routes to bindDashboardItem, which also stores the position as a
 * tag on the item view. A click on a card reads that tag back to find the Subject and hands both
 * the view and the Subject to the listener. A Tracking entry is marked online, and its title
 * rewritten, once the preferences hold a positive bus ID.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.Subject;
import com.cymetec.utils.AppPreferences;

import java.util.ArrayList;
import java.util.List;

public class DashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Card background colour per grid position
    private static final SparseArray<String> colors = new SparseArray<>(28);
    /**
     * Read by ViewHolder.onClick through the position tag, and changed only by setDashboardItems.
     */
    private final List<Subject> items = new ArrayList<>();

    static {
        colors.put(0, "#e74c3c");
        colors.put(1, "#f39c12");
        colors.put(2, "#2980b9");
        colors.put(3, "#9b59b6");
        colors.put(4, "#1abc9c");
        colors.put(5,"#c0392b");
        colors.put(6,"#d35400");
        colors.put(7,"#27ae60");
        colors.put(8,"#db97a2");
        colors.put(9,"#e17161");
        colors.put(10,"#FD8E82");
        colors.put(11,"#d35400");
        colors.put(12,"#f7844d");
        colors.put(13,"#9b59b6");
        colors.put(14,"#00b894");
        colors.put(15,"#FF2F1CDA");
        colors.put(16,"#c0392b");
        colors.put(17,"#27ae60");
        colors.put(18,"#f39c12");
        colors.put(19,"#2980b9");
        colors.put(20,"#1abc9c");
        colors.put(21,"#9b59b6");
        colors.put(22,"#2980b9");
        colors.put(23,"#f7844d");
        colors.put(24,"#9b59b6");
        colors.put(25,"#1abc9c");
        colors.put(26,"#9b59b6");
        colors.put(27,"#FD8E82");
    }

    private final DashboardItemClickListener listener;

    public DashboardAdapter(DashboardItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createDashboardViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        bindDashboardItem((ViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindDashboardItem(ViewHolder holder, int position) {
        // ViewHolder.onClick reads this tag back, so it must be set on every bind, because
        // recycled holders move to new positions.
        holder.itemView.setTag(R.id.tag_view_position, position);

        Subject subject = items.get(position);
        // Keeps the Subject's own position in line with its index in this list, so the listener
        // receives an item that knows where it sits.
        if (subject.getPosition() != position) subject.setPosition(position);

        // busID stays 0 when no bus ID is stored; a stored value must be a numeric string, because
        // parseInt throws on anything else.
        int busID = 0;
        if (!TextUtils.isEmpty(AppPreferences.getPicktripBusId(holder.name.getContext())))
            busID = Integer.parseInt(AppPreferences.getPicktripBusId(holder.name.getContext()));
        // Tracking is shown as online once a bus is assigned
        if (subject.getTrimmedTitle().equalsIgnoreCase("Trackingonline") || (busID>0&&subject.getTrimmedTitle().contains("Tracking"))) {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.online, 0, 0, 0);
            holder.name.setCompoundDrawablePadding(2);
            holder.name.setText("Tracking");
            // Once the title is rewritten, later binds match the first test even if the bus ID is
            // removed, so the online icon stays.
            subject.setTitle("Trackingonline");
        } else {
            holder.name.setText(subject.getTrimmedTitle());
            // Clears an online icon that a recycled holder may still carry from a Tracking item.
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        // The badge is hidden first so a recycled holder does not keep the previous item's count;
        // any level above 0 is shown in full, e.g. 12 shows 12.
        holder.count.setVisibility(View.GONE);
        if (subject.getLevel() > 0) {
            holder.count.setText(String.valueOf(subject.getLevel()));
            holder.count.setVisibility(View.VISIBLE);
        }
        // colors is keyed by position, so the card at position 3 gets the fourth colour string,
        // which Color.parseColor turns into a colour int.
        holder.cardDashboard.setCardBackgroundColor(Color.parseColor(colors.get(position)));

        // Subject.getId() is used directly as a drawable resource id.
        holder.imgCategory.setImageDrawable(holder.name.getContext().getResources().getDrawable(subject.getId()));
    }

    public void setDashboardItems(List<Subject> subjects) {
        this.items.clear();
        // Copies the entries into items, so later changes to the caller's list are not shown until
        // this method is called again.
        this.items.addAll(subjects);
        notifyDataSetChanged();
    }

    public ViewHolder createDashboardViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item_grid, parent, false);
        return new ViewHolder(view);
    }

    public interface DashboardItemClickListener {
        void onItemClick(View view, Subject subject);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView name;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.imgCategory)
        ImageView imgCategory;
        @BindView(R.id.cardDasboard)
        CardView cardDashboard;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            // view is the item view, whose position tag was set in bindDashboardItem.
            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)));
        }
    }
}
