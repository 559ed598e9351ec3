/*
 * Shows buses as a two-level list held flat in one list of TreeNodes. Order 0 nodes are bus
 * headers and order 1 nodes are route rows, and the order value is also the view type. Tapping a
 * header collapses or expands the route rows after it. Collapsing moves them out of the flat list
 * into the header's children list; expanding puts them back and sets children to null, so a null
 * children list means expanded. Child taps report the node at the holder's current adapter
 * position to OnBusClickListener.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.BusTrip;
import com.cymetec.model.RouteInfo;
import com.cymetec.model.TreeNode;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class BusAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<TreeNode> items = new ArrayList<>();

    private OnBusClickListener listener;

    public BusAdapterNew(OnBusClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The node's order is returned as the view type, and onCreateViewHolder builds a holder
        // for the values 0 and 1.
        return items.get(position).order;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        switch (viewType) {
            case 0:
                final View view = inflater.inflate(R.layout.adapter_buses, parent, false);
                return new HeaderViewHolder(view);
            case 1:
                final View childView = inflater.inflate(R.layout.adapter_child_buses, parent, false);
                return new ChildViewHolder(childView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        // The bind-time position is kept as a tag; HeaderViewHolder.onClick reads it back.
        holder.itemView.setTag(R.id.tag_view_position, i);

        final TreeNode node = items.get(i);
        switch (node.order) {
            case 0:
                final HeaderViewHolder header = (HeaderViewHolder) holder;
                header.bindHeader(node.item);
                // A null children list means the header is expanded, and the arrow is left
                // untouched. When collapsed, the up arrow shows if there is at least one stored
                // child, and an empty stored list hides the arrow.
                if(node.children != null) {
                    if(node.children.size() > 0){
                        header.mImgExpand.setVisibility(View.VISIBLE);
                        header.mImgExpand.setBackground(AppUtils.getTintedDrawable(header.mImgExpand.getContext(),R.drawable.ic_keyboard_arrow_up_black_24dp,R.color.gray,true));
                    }else {
                        header.mImgExpand.setVisibility(View.GONE);
                    }
                }
                // This replaces the listener HeaderViewHolder set in its constructor, so a header
                // tap toggles expansion instead of calling OnBusClickListener. The anonymous
                // listener captures this bind's node, and each rebind attaches a fresh one.
                header.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(node.children == null) {
                            // collapse: move the child rows that follow the header into the node
                            header.mImgExpand.setBackground(AppUtils.getTintedDrawable(header.mImgExpand.getContext(),R.drawable.ic_keyboard_arrow_up_black_24dp,R.color.gray,true));
                            // Collapse: the header switches from expanded (null) to collapsed by
                            // getting a list to hold its rows.
                            node.children = new ArrayList<TreeNode>();
                            int count = 0;
                            // The header is found again at tap time rather than by i, because
                            // earlier toggles may have shifted positions.
                            int pos = items.indexOf(node);
                            // Consecutive order-1 nodes are taken until the next header or the end
                            // of the list. For example, with a header at 2, children at 3 and 4
                            // and a header at 5, index 3 is removed twice and the range starting
                            // at 3 with count 2 is notified.
                            while (items.size() > pos+1 && items.get(pos+1).order == 1){
                                node.children.add(items.remove(pos+1));
                                count++;
                            }
                            // With no child rows after the header, count stays 0 and the header
                            // becomes a collapsed node with an empty list.
                            notifyItemRangeRemoved(pos + 1, count);
                            return;
                        }else {
                            // The header is collapsed, so this shows the down arrow and falls
                            // through to the expand code below.
                            header.mImgExpand.setBackground(AppUtils.getTintedDrawable(header.mImgExpand.getContext(),R.drawable.ic_keyboard_arrow_down_black_24dp,R.color.gray,true));
                        }

                        // expand: put the stored children back after the header
                        int start = items.indexOf(node);
                        // Children go back in their stored order right after the header. For
                        // example, a header at 2 with three children inserts at 3, 4 and 5; index
                        // ends at 6, and the notified count is 6 - 2 - 1 = 3.
                        int index = start + 1;
                        for (TreeNode o : node.children) {
                            items.add(index++, o);
                        }
                        notifyItemRangeInserted(start+1, index - start - 1);
                        // Resetting to null marks the header expanded, so the next tap collapses
                        // it again.
                        node.children = null;
                    }
                });
                break;
            case 1:
                ((ChildViewHolder) holder).bindChild(node.info);
                break;
        }
    }

    /**
     * Appends items and refreshes the list.
     *
     * @param items nodes to append
     */
    public void addItems(List<TreeNode> items) {
        // Appends and redraws everything; nodes added with a children list show up collapsed.
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public interface OnBusClickListener {
        void onItemClick(View view, TreeNode node, int pos);
    }

    /**
     * Child rows find their views by hand instead of through a binding, using the same ids as the
     * header layout.
     */
    private class ChildViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        final TextView titleView;
        final TextView stateView;
        final ImageView statusIcon;

        ChildViewHolder(final View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.txt_titile);
            stateView = (TextView)itemView.findViewById(R.id.txt_Bus_state);
            statusIcon = (ImageView)itemView.findViewById(R.id.img_status);
            itemView.setOnClickListener(this);
        }

        void bindChild(RouteInfo route) {
            titleView.setText(route.getRouteNo());
            stateView.setText(route.getRouteType());
            // INVISIBLE keeps the icon's space in the layout, so rows line up whether or not the
            // route is on a trip.
            statusIcon.setVisibility(route.isOnTrip() ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick(View view) {
            if (null == listener) return;

            // Get current position
            int position = getAdapterPosition();

            // A row that is no longer in the adapter reports NO_POSITION and is ignored.
            if (position == RecyclerView.NO_POSITION) return;
            // getAdapterPosition reflects inserts and removals made by expand and collapse, so the
            // reported node matches the current flat list.
            listener.onItemClick(view, items.get(position), position);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.txt_titile)
        TextView mTxtName;
        @BindView(R.id.txt_Bus_state)
        TextView mVehiclStatus;
        @BindView(R.id.img_status)
        ImageView mImgBuses;
        @BindView(R.id.img_expand)
        ImageView mImgExpand;


        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // This row listener is later replaced by the toggle listener in onBindViewHolder.
            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        void bindHeader(BusTrip item) {
            mTxtName.setText(item.getBusNo());
            // A bus on a trip shows "Moving" with the moving drawable; any other bus shows "Stop"
            // with the stop drawable.
            if(item.isOnTrip()){
                mVehiclStatus.setText("Moving");
                mImgBuses.setBackground(mImgBuses.getContext().getResources().getDrawable(R.drawable.moving));
            }else {
                mVehiclStatus.setText("Stop");
                mImgBuses.setBackground(mImgBuses.getContext().getResources().getDrawable(R.drawable.stop));
            }
        }

        @Override
        public void onClick(View view) {
            if (null == listener) return;

            // Get current position
            int position = view.getTag(R.id.tag_view_position) != null ?
                    (int) view.getTag(R.id.tag_view_position) : RecyclerView.NO_POSITION;

            // Passes the node stored at the tagged bind-time position, along with that position.
            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), position);
        }
    }
}
