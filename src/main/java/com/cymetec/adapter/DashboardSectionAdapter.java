/*
 * Shows a row of dashboard section tiles, each sized to a quarter of the screen width, with a
 * title, an icon and a count badge capped at 9+. setSectionItems replaces the list;
 * onBindViewHolder routes to bindSectionItem, which tags both the item view and its mLayoutMain
 * child with the position. A click on either view reads that view's tag to find the Subject for
 * the listener. Tracking entries get the online icon once a positive bus ID is stored in
 * preferences.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.Subject;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DashboardSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Subject> items = new ArrayList<>();
    private final DashboardSectionClickListener listener;

    public DashboardSectionAdapter(DashboardSectionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createSectionViewHolder(viewGroup, i);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindSectionItem((ViewHolder) viewHolder, i);
    }

    @SuppressLint("SetTextI18n")
    public void bindSectionItem(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        // mLayoutMain has its own click listener, so it needs the same position tag as itemView
        // for onClick to find the item.
        holder.mLayoutMain.setTag(R.id.tag_view_position, position);

        Subject subject = items.get(position);
        holder.mLayoutMain.setVisibility(View.VISIBLE);
        // Four items fit across the screen
        int screen_width=AppUtils.getScreenWidth(holder.mLayoutMain.getContext());
        // For example, a screen width of 1080 gives 1080/4 - 20 = 250 per tile; the existing
        // layout params object is changed in place.
        holder.mLayoutMain.getLayoutParams().width = (screen_width/4) -20;

        if (subject.getPosition() != position) subject.setPosition(position);

        int busID = 0;
        // A stored bus ID must parse as an integer; an empty value leaves busID at 0, and then
        // only a title already rewritten to Trackingonline shows as online.
        if (!TextUtils.isEmpty(AppPreferences.getPicktripBusId(holder.name.getContext())))
            busID = Integer.parseInt(AppPreferences.getPicktripBusId(holder.name.getContext()));
        // Tracking is shown as online once a bus is assigned
        if (subject.getTrimmedTitle().equalsIgnoreCase("Trackingonline") || (busID>0&&subject.getTrimmedTitle().contains("Tracking"))) {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.online, 0, 0, 0);
            holder.name.setCompoundDrawablePadding(2);
            holder.name.setText("Tracking");
            // After this rewrite, the title alone keeps the item online on later binds.
            subject.setTitle("Trackingonline");
        } else {
            holder.name.setText(subject.getTrimmedTitle());
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        // The Subject id is passed straight to getDrawable as a drawable resource id.
        holder.imgCategory.setImageDrawable(holder.name.getContext().getResources().getDrawable(subject.getId()));

        // Levels above 9 show 9+, e.g. 14 shows 9+ and 4 shows 4; a level of 0 or less hides the
        // badge.
        if (subject.getLevel() > 0) {
            holder.count.setVisibility(View.VISIBLE);
            if(subject.getLevel()>9)
            holder.count.setText("9+");
            else
                holder.count.setText(String.valueOf(subject.getLevel()));
        } else holder.count.setVisibility(View.GONE);
    }

    public void setSectionItems(List<Subject> subjects) {
        this.items.clear();
        this.items.addAll(subjects);
        notifyDataSetChanged();
    }

    public ViewHolder createSectionViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_section_layout_new, parent, false);
        return new ViewHolder(view);
    }

    public interface DashboardSectionClickListener {
        void onItemClick(View view, Subject subject);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView name;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.imgCategory)
        ImageView imgCategory;
        @BindView(R.id.layoutMain)
        LinearLayout mLayoutMain;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Both the container and the item view send clicks here, and view is whichever one was
            // tapped.
            mLayoutMain.setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)));
        }
    }
}
