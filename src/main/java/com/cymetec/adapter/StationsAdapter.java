package com.cymetec.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.BusStation;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkbox list of bus stations; the checked state is written straight into each BusStation, and
 * getStation lets callers read selections back.
 */
public class StationsAdapter extends RecyclerView.Adapter<StationsAdapter.ViewHolder> {

    private final List<BusStation> stations;
    private final StationActionListener listener;

    /**
     * The context argument is not kept.
     */
    public StationsAdapter(Context context, StationActionListener listener) {
        this.stations = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }

    /**
     * Returning the position as the view type gives every row its own type, so holders are never
     * reused between positions. This avoids state bleeding between rows, but creates one holder
     * per row.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        bindStation(viewHolder, position);
    }

    /**
     * Binds the data for a station in the UI. The
     * {@link ViewHolder}'s that
     * currently represent the data for a station
     * will be recycled during scrolling, hence invoking this method to update their contents.
     *
     * @param viewHolder the interactive layout to show data
     * @param position   the position of the view holder in the list
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void bindStation(final ViewHolder viewHolder, int position) {
        viewHolder.itemView.setTag(R.id.tag_view_position, position);
        viewHolder.mChkStation.setTag(R.id.tag_view_position, position);
        final BusStation station = stations.get(position);
        // An entry named "Select All" (ignoring case) is shown in bold. Station names are read as
        // HTML, so markup in a name is rendered rather than shown as text.
        if (station.getStation().equalsIgnoreCase("Select All")) {
            viewHolder.mChkStation.setText(Html.fromHtml("<b>" + station.getStation() + "</b>"));
        } else {
            viewHolder.mChkStation.setText(Html.fromHtml(station.getStation()));
        }
        // The checked state is set before the listener is attached, so the old listener from an
        // earlier bind may still receive this change.
        if (station.isSelected()) {
            viewHolder.mChkStation.setChecked(true);
        } else {
            viewHolder.mChkStation.setChecked(false);
        }
        viewHolder.mChkStation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the new state into the model object, which is how selections outlive
                // scrolling.
                station.setSelected(isChecked ? true : false);
            }
        });
    }

    /**
     * Adds stations to the list.
     *
     * @param stations this contains the details of the stations to add
     */
    public void addStations(List<BusStation> stations) {
        this.stations.addAll(stations);
        notifyDataSetChanged();
    }

    /**
     * Creates view holder for the list.
     *
     * @param viewGroup the {@link ViewGroup} for the item view.
     * @param viewType  type of the view in the list.
     * @return an instance of {@link ViewHolder}.
     */
    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_station, viewGroup, false));
    }

    public BusStation getStation(int position) {
        return stations.get(position);
    }

    public interface StationActionListener {
        /**
         * A callback method invoked when a station item is clicked.
         *
         * @param view         the View which was clicked
         * @param station      the selected station at the given adapter index
         * @param adapterIndex adapter position of the item, or -1 if unknown
         */
        void onStationAction(View view, BusStation station, int adapterIndex);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.chkStation)
        CheckBox mChkStation;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            // A checkbox tap both toggles the model through the change listener and reports to
            // StationActionListener.
            mChkStation.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            int pos = -1;
            if (view.getTag(R.id.tag_view_position) != null) {
                pos = (int) view.getTag(R.id.tag_view_position);
            }
            listener.onStationAction(view, stations.get(
                    (int) view.getTag(R.id.tag_view_position)), pos);
        }
    }
}
