/*
 * Shows drivers as an expandable list. Each DriverTreeNode with order 0 is a driver header, and
 * each with order 1 is a route row listed after its header. All nodes sit in one flat list that is
 * both the data and the display order. Tapping a header toggles its routes. Collapsing moves the
 * following order-1 nodes out of the list into the header's children. Expanding puts them back and
 * sets children to null, so a non-null children list marks a collapsed header. Headers also load
 * the driver's photo through Glide and open it full-screen on tap.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cymetec.R;
import com.cymetec.model.Driver;
import com.cymetec.model.DriverTreeNode;
import com.cymetec.model.RouteInfo;
import com.cymetec.ui.ImageSlideActivtiy;
import com.cymetec.ui.widget.CircleImageView;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DriverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Flat list of headers and routes in display order. The expand and collapse handler edits it
     * in place and reports each changed range to RecyclerView.
     */
    private final List<DriverTreeNode> items = new ArrayList<>();
    private OnDriverItemClickListener listener;

    public DriverAdapter(OnDriverItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The node's order doubles as view type: 0 for a header and 1 for a route row, matching
        // the cases in onCreateViewHolder.
        return items.get(position).order;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        final LayoutInflater inflater = (LayoutInflater)parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        switch (type) {
            case 0:
                final View view = inflater.inflate(R.layout.adapter_driver, parent, false);
                return new HeaderViewHolder(view);
            case 1:
                final View view2 = inflater.inflate(R.layout.adapter_child_buses, parent, false);
                return new ListChildViewHolder(view2);

        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        final DriverTreeNode node = items.get(position);
        switch (node.order) {


            case 0:
                final HeaderViewHolder header = (HeaderViewHolder) holder;
                header.bind(node.driver);
                // The icon is adjusted only for a collapsed header. It is shown when routes are
                // stored and hidden when the stored list is empty; an expanded header, with null
                // children, keeps whatever icon the recycled view had.
                if (node.children != null) {

                    if (node.children.size() > 0) {
                        header.expandIcon.setVisibility(View.VISIBLE);
                        header.expandIcon.setBackground(AppUtils.getTintedDrawable(header.expandIcon.getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp, R.color.gray, true));
                    } else {
                        header.expandIcon.setVisibility(View.GONE);
                    }
                }

                // Replaces the holder's own click listener set in its constructor, so a tap on a
                // header row runs this toggle instead of the listener callback. It captures this
                // node, so it acts on the node most recently bound to the holder.
                header.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override


                    public void onClick(View v) {


                        // Null children means the routes are currently in the list, so this tap
                        // collapses them.
                        if (node.children == null) {
                            header.expandIcon.setBackground(AppUtils.getTintedDrawable(header.expandIcon.getContext(), R.drawable.ic_keyboard_arrow_up_black_24dp, R.color.gray, true));


                            // Make dummy array to hold the children
                            node.children = new ArrayList<>();
                            // The current index is looked up rather than using the bound position,
                            // because earlier expands or collapses may have shifted rows.
                            int index = items.indexOf(node);
                            int count = 0;

                            // Remove all nodes below you, until the next node from your level.
                            while (items.size() > index + 1 && items.get(index + 1).order == 1) {
                                // Record all your children, so you can add them later (when you're clicked again).
                                node.children.add(items
                                        .remove(index + 1));
                                // Example: a header at index 2 followed by routes at 3, 4 and 5
                                // removes index 3 three times, leaving count at 3 and reporting
                                // the range from 3 with length 3.
                                ++count;
                            }
                            // report the removed range to the adapter
                            notifyItemRangeRemoved(index + 1, count);

                        } else {

                            // Stored children exist, so this tap expands the header.
                            header.expandIcon.setBackground(AppUtils.getTintedDrawable(header.expandIcon.getContext(), R.drawable.ic_keyboard_arrow_down_black_24dp, R.color.gray, true));
                            int index = items.indexOf(node);
                            int nextIndex = index + 1;


                            // Children go back in the order they were removed. Example: a header
                            // at index 2 with three children inserts at 3, 4 and 5, nextIndex ends
                            // at 6, and 6 - 2 - 1 = 3 rows are reported.
                            for (DriverTreeNode n : node.children) {
                                items.add(nextIndex++, n);
                            }
                            // report the re-inserted range to the adapter
                            notifyItemRangeInserted(index + 1, nextIndex - index - 1);
                            // Back to null so the next tap collapses again.
                            node.children = null;
                        }

                    }
                });
                break;

            case 1:
                final ListChildViewHolder imageChild = (ListChildViewHolder) holder;
                imageChild.bind(node.info);
                break;
        }
    }

    /**
     * Nodes must arrive with each header directly followed by its routes, because collapsing takes
     * the run of order-1 nodes right after a header.
     */
    public void addItems(List<DriverTreeNode> driverNodes) {
        items.addAll(driverNodes);
        notifyDataSetChanged();
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * These two views are looked up directly with findViewById rather than through the binding
         * annotations.
         */
        final CircleImageView profileImage;
        final ImageView expandIcon;
        /**
         * The pending Glide load for this holder. It is kept so a rebind can cancel it before a
         * recycled row shows another driver's photo.
         */
        private SimpleTarget<Bitmap> imageTarget;

        @BindView(R.id.txt_Name)
        TextView mTxtName;
        @BindView(R.id.txt_contactNumber)
        TextView mTxtContactNumber;
        @BindView(R.id.txt_licenseNumber)
        TextView mTxtLicenseNumber;


        HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            profileImage = itemView.findViewById(R.id.imgDriver);
            expandIcon = itemView.findViewById(R.id.img_expand);
        }

        @SuppressLint("SetTextI18n")
        void bind(Driver driver) {
            mTxtName.setText(driver.getName());
            mTxtContactNumber.setText("Contact Number : " + driver.getContactNo());
            mTxtLicenseNumber.setText("License No. : " + driver.getLicenseNo());
            final String imageUrl;
            // Cancels the previous driver's load and resets the placeholder before any new request
            // starts.
            if (imageTarget != null) {
                Glide.clear(imageTarget);
                imageTarget = null;
                profileImage.setImageResource(R.drawable.person_image_empty);
            }

            if (driver.getPic() != null && !TextUtils.isEmpty(driver.getPic())) {
                // The photo URL is built as host URL + "Pics/" + school id + "/" + picture file
                // name.
                imageUrl = AppPreferences.getHostUrl(profileImage.getContext()) + "Pics/" + AppPreferences.getSchoolId(profileImage.getContext()) + "/" + driver.getPic();
                profileImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the driver at the holder's current position rather than a captured
                        // one, and ignores taps while the holder is detached from the adapter.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        ArrayList<String> image = new ArrayList<>();
                        image.add(AppPreferences.getHostUrl(profileImage.getContext()) + "Pics/" + AppPreferences.getSchoolId(profileImage.getContext()) + "/" + items.get(getAdapterPosition()).driver.getPic());
                        // Passes a one-image list and starts the viewer at index 0.
                        profileImage.getContext().startActivity(new Intent(profileImage.getContext(), ImageSlideActivtiy.class)
                                .putStringArrayListExtra("mountcarmel.intent.extra.IMAGES", image)
                                .putExtra("mountcarmel.intent.extra.is_event", true)
                                .putExtra(AppUtils.EXTRA_POSITION, 0));
                    }
                });
                imageTarget = Glide.with(profileImage.getContext())
                        .load(imageUrl).asBitmap()
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                                // A null bitmap falls back to the placeholder.
                                if (resource != null) {
                                    profileImage.invalidate();
                                    profileImage.setImageBitmap(resource);
                                } else {
                                    profileImage.setImageResource(R.drawable.person_image_empty);
                                }
                            }
                        });
            } else {
                // Without a picture, the placeholder shows and tapping the photo does nothing.
                profileImage.setImageResource(R.drawable.person_image_empty);
                profileImage.setOnClickListener(null);
                profileImage.setClickable(false);
            }
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;

            // Uses the row tag written in onBindViewHolder, or -1 when no tag is set.
            int position = view.getTag(R.id.tag_view_position) != null ? (int) view.getTag(R.id.tag_view_position) : -1;
            listener.onItemClick(view, items.get((int) view.getTag(R.id.tag_view_position)), position);
        }
    }


    class ListChildViewHolder extends RecyclerView.ViewHolder implements View
            .OnClickListener {
        @BindView(R.id.txt_titile)
        TextView mTxtName;
        @BindView(R.id.txt_Bus_state)
        TextView mVehiclStatus;


        ListChildViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);


        }

        /**
         * Route rows show the route number as the title and the route type in the status field.
         */
        void bind(RouteInfo routeInfo) {
            mTxtName.setText(routeInfo.getRouteNo());
            mVehiclStatus.setText(routeInfo.getRouteType());
        }


        @Override
        public void onClick(View view) {
            if (listener == null) return;

            // Unlike the header, this takes the live adapter position, which tracks rows shifted
            // by expanding or collapsing.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // Uses the holder's current adapter position; the item passed may be a child node.
            listener.onItemClick(view, items.get(position), position);

        }
    }

    public interface OnDriverItemClickListener {
        void onItemClick(View view, DriverTreeNode driver, int position);
    }

}
