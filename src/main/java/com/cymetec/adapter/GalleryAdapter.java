/*
 * Shows a list of Event objects as gallery tiles in a RecyclerView. An enabled event becomes
 * either an add tile or an event tile with a thumbnail, an optional play badge and a remove icon;
 * a disabled event becomes a category tile. bind stores the adapter position as a tag on the row
 * and on the remove icon, and the holder's click handlers read that tag back to look up the event
 * for the listener. The filter mode, the user type preferences and the event's selected flag
 * together decide whether the remove icon shows.
 */
package com.cymetec.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymetec.R;
import com.cymetec.model.Event;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter
{
    /**
     * Set through setFilterMode and read on each bind of an enabled event, where -1 hides the
     * remove icon. Holds 0 until set.
     */
    private int filterMode;

    public interface GalleryItemListener
    {
        /**
         * Called when a list item is clicked.
         */
        void onItemClick(View view,Event category, int position);

        void onItemLongClick(View view, Event category, int position);
    }

    private final Context context;
    /**
     * Owned by the adapter; addItems copies the elements in, so the caller's list object is not
     * kept.
     */
    private final List<Event> items;
    private final GalleryItemListener listener;

    public GalleryAdapter(final Context context, GalleryItemListener listener)
    {
        this.context = context;
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        bind((ViewHolder) holder, position);
    }

    public void bind(ViewHolder holder, int position)
    {
        // The tags carry the position to the click handlers and are rewritten on each bind, so a
        // recycled holder reports its current row.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgCross.setTag(R.id.tag_view_position, position);
        final Event category = items.get(position);
        if (category.isEnabled())
        {
            holder.imgCategory.setVisibility(View.VISIBLE);
            // An event ID of "-1", compared ignoring case, marks the add tile, which shows only
            // the add layout and loads no image.
            if (category.getEventId().equalsIgnoreCase("-1"))
            {
                holder.layoutEvent.setVisibility(View.GONE);
                holder.layoutAdd.setVisibility(View.VISIBLE);
            } else
            {
                holder.layoutEvent.setVisibility(View.VISIBLE);
                holder.layoutAdd.setVisibility(View.GONE);
                // Spaces in the path are escaped as %20 before loading; other characters pass
                // unchanged.
                String imageUrl = category.getMainImagePath().replace(" ", "%20");
                // The play badge is reset first because holders are reused. A video event shows it
                // again and takes its thumbnail from the YouTube ID in its video link instead of
                // the main image path.
                holder.imgPlay.setVisibility(View.GONE);
                if (category.isVideo())
                {
                    holder.imgPlay.setVisibility(View.VISIBLE);
                    imageUrl = "https://img.youtube.com/vi/" + AppUtils.extractYoutubeId(category.getVideoLink()) + "/hqdefault.jpg";
                }
                // Memory and disk caching are both off, so each bind fetches the image again, and
                // the placeholder shows until it arrives.
                Glide.with(holder.imgCategory.getContext())
                        .load(imageUrl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.person_image_empty)
                        .into(holder.imgCategory);
            }
            holder.name.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(category.getTitle()))
            {
                holder.name.setText(category.getTitle());
            } else
            {
                holder.name.setVisibility(View.GONE);
            }
            // For user type 1, or user type 3 with the isCod preference set, the remove icon shows
            // only when the title is empty.
            if (AppPreferences.getUserTypeId(context) == 1 || (AppPreferences.getUserTypeId(context) == 3 && AppPreferences.isCod(holder.imgCross.getContext())))
            {
                if (!TextUtils.isEmpty(category.getTitle()))
                {
                    holder.imgCross.setVisibility(View.GONE);
                } else
                {
                    holder.imgCross.setVisibility(View.VISIBLE);
                }
            }

            // Filter mode -1 and a selected event each hide the icon after the user check,
            // overriding whatever it chose.
            if (filterMode == -1)
            {
                holder.imgCross.setVisibility(View.GONE);
            }

            if (category.isSelected())
            {
                holder.imgCross.setVisibility(View.GONE);
            }

        } else
        {
            // A disabled event gets a category tile with no play badge or remove icon.
            if (!TextUtils.isEmpty(category.getTitle()))
            {
                holder.name.setText(category.getTitle());
                holder.name.setVisibility(View.VISIBLE);
            } else
            {
                holder.name.setVisibility(View.GONE);
            }
            holder.imgCross.setVisibility(View.GONE);
            holder.imgPlay.setVisibility(View.GONE);
            // The category value is loaded as the image address here, with spaces escaped the same
            // way as the main image path.
            Glide.with(holder.imgCategory.getContext())
                    .load(category.getCategory().replace(" ", "%20"))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.person_image_empty)
                    .into(holder.imgCategory);


        }

    }

    /**
     * Appends rather than replaces, then redraws every row; call clearItems first to swap the
     * list.
     */
    public void addItems(List<Event> items)
    {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing the parent with attachToRoot false gives the row its layout params without
        // adding it to the parent here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaptergallery, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        @BindView(R.id.txtName)
        TextView name;
        @BindView(R.id.imgCategory)
        ImageView imgCategory;
        @BindView(R.id.mainEvent)
        RelativeLayout layoutEvent;
        @BindView(R.id.mainAdd)
        RelativeLayout layoutAdd;

        @BindView(R.id.play)
        ImageView imgPlay;

        @BindView(R.id.imgCross)
        ImageView imgCross;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // The remove icon shares this handler, and bind gives it its own position tag, so it
            // resolves to the same event as its row.
            imgCross.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            if (listener == null)
            {
                return;
            }
            // The imgCross case and the default run the same call, so a row tap and an icon tap
            // differ only in the view passed to the listener.
            switch (view.getId())
            {
                case R.id.imgCross:
                default:
                    listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)),  (Integer) view.getTag(R.id.tag_view_position));
            }

        }

        @Override
        public boolean onLongClick(View view)
        {
            if (listener == null)
            {
                return false;
            }
            // Returning true consumes the long press. With no listener the method returns false
            // and leaves the press to default handling.
            listener.onItemLongClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), (Integer) view.getTag(R.id.tag_view_position));
            return true;
        }
    }

    public void setFilterMode(int filterMode)
    {
        // Takes effect at the next bind; rows already on screen keep their icon state until the
        // caller refreshes them.
        this.filterMode = filterMode;
    }

    public void clearItems()
    {
        // Empties the list and redraws.
        items.clear();
        notifyDataSetChanged();
    }
}
