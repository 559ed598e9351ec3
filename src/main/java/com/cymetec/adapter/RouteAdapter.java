/*
 * Lists routes, one row per RouteInfo, showing its route number and type, and reports row taps to
 * an OnRouteClickListener. The adapter owns its list, and addItems appends to it and redraws all
 * rows. bindViewHolder tags each row view with its position, and the holder's click handler reads
 * that tag to find the tapped item.
 */
package com.cymetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.RouteInfo;

import java.util.ArrayList;
import java.util.List;

public class RouteAdapter extends RecyclerView.Adapter {

    private final List<RouteInfo> items = new ArrayList<>();


    @Override
    public int getItemCount() {
        return items.size();
    }

    private final OnRouteClickListener listener;

    public interface OnRouteClickListener {
        void onItemClick(View view, RouteInfo item, int position);
    }

    /**
     * The listener may be null, and taps are then ignored.
     */
    public RouteAdapter(OnRouteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(final ViewHolder holder, int position) {
        // onClick finds the item through this tag, so every row must be bound before it can be
        // tapped.
        holder.itemView.setTag(R.id.tag_view_position, position);

        RouteInfo routeInfo = items.get(position);

        holder.mTxtRouteName.setText(routeInfo.getRouteNo());
        holder.mTxtRouteType.setText(routeInfo.getRouteType());
    }

    /**
     * Appends without removing existing routes, then redraws every row.
     */
    public void addItems(List<RouteInfo> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_route, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.textView1)
        TextView mTxtRouteName;
        @BindView(R.id.textView2)
        TextView mTxtRouteType;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }

            // The tap is reported with the tag's position. The item lookup casts the same tag
            // again, so a bind must have set it before any tap.
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (Integer) v.getTag(R.id.tag_view_position);
            }
            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), position);
        }
    }
}
