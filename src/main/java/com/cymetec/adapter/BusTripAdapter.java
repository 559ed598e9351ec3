/*
 * Lists trips, one text row each, showing start and stop times reformatted for display. bindItem
 * writes the row position into both the row tag and the Trip itself. A row tap reads the tag back
 * to pick the Trip for the listener. The list grows through addItems and empties through
 * clearItems, and both redraw the whole list.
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
import com.cymetec.model.Trip;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class BusTripAdapter extends RecyclerView.Adapter {
    private final List<Trip> items = new ArrayList<>();

    private final OnTripClickListener listener;

    public BusTripAdapter(OnTripClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder)holder,position);
    }

    public void bindItem(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        Trip trip = items.get(position);
        // Keeps the trip's stored position equal to its current index, and writes it only when the
        // two differ.
        if (trip.getPosition() != position) {
            trip.setPosition(position);
        }

        // Runs of whitespace collapse to one space before the text is parsed with "MMM dd yyyy
        // hh:mma", so two spaces before the time become one. The output pattern puts two spaces
        // before an unpadded hour.
        String tripStartTime = DateUtils.convertDate("MMM dd yyyy hh:mma", trip.getTripStart().replaceAll("\\s+", " "), "MMM dd yyyy  h:mm a");
        String tripStopTime = "";
        // A null or empty stop time leaves the stop text empty, so the row reads "Starts from
        // <start> to ".
        if (!TextUtils.isEmpty(trip.getTripStop())) {
            tripStopTime = DateUtils.convertDate("MMM dd yyyy hh:mma", trip.getTripStop().replaceAll("\\s+", " "), "MMM dd yyyy  h:mm a");
        }
        holder.tripTime.setText(String.format("Starts from %1$s to %2$s", tripStartTime, tripStopTime));
    }
    public void addItems(List<Trip> Items) {
        this.items.addAll(Items);
        this.notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_item, parent, false);
        return new ViewHolder(view);
    }

    public void clearItems(){
        items.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.txt_trip_time)
        TextView tripTime;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row is clickable, and onClick relies on the position tag that bindItem
            // sets on this same view.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (null == listener) return;
            // With no listener, taps are ignored. Otherwise the Trip at the tagged bind-time
            // position is passed.
            listener.onItemClick(view,items.get((Integer) view.getTag(R.id.tag_view_position)));
        }
    }
    public interface OnTripClickListener {
        void onItemClick(View view, Trip trip);
    }
}
