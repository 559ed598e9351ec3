/*
 * Shows a list of image URLs in a RecyclerView, loading each into an item image with Glide, and
 * passes taps to a listener along with the URL and its position. addImages appends URLs and
 * refreshes the list. Binding stores each row's position as a tag on the row and on its image, and
 * the holder's handlers read that tag back to find the URL.
 */
package com.cymetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymetec.R;

import java.util.ArrayList;
import java.util.List;

public class ScrollerImagesAdapter extends RecyclerView.Adapter<ScrollerImagesAdapter.ViewHolder> {

    /**
     * Kept from the constructor, but bindHolder takes its Glide context from the image view
     * instead.
     */
    private final Context context;
    private final List<String> images;
    private final OnImageClickListener listener;

    /**
     * Both callbacks receive the tapped view, the URL at that position, and the position itself.
     */
    public interface OnImageClickListener {
        void onItemClick(View view, String imageSlider, int pos);

        void onItemLongClick(View view, String imageSlider, int pos);
    }


    public ScrollerImagesAdapter(Context context, OnImageClickListener imageSliderListener) {
        super();
        this.context = context;
        images = new ArrayList();

        listener = imageSliderListener;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public void bindHolder(final ViewHolder holder, final int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);

        // The image is tagged too because it has its own click listener, so it is the view passed
        // to onClick when it is tapped.
        holder.imgCategory.setTag(R.id.tag_view_position, position);


        String imageSlider = images.get(position);

        // Made visible on every bind, so a recycled holder always shows the image view.
        holder.imgCategory.setVisibility(View.VISIBLE);
        // Loads the URL into the image view with Glide, skipping the memory and disk caches.
        Glide.with(holder.imgCategory.getContext())
                .load(imageSlider)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.imgCategory);

    }

    public void addImages(List<String> imageSliderList) {
        // New URLs go to the end, so the positions already tagged on bound rows stay correct.
        images.addAll(imageSliderList);
        notifyDataSetChanged();
    }

    public ViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scroller_gallery, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.imgScroller)
        ImageView imgCategory;
        @BindView(R.id.mainEvent)
        RelativeLayout layoutEvent;
        @BindView(R.id.imgEdit)
        ImageView imgEdit;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            imgCategory.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;

            int id = view.getId();

            // The tag is read twice: once to index images and once as the position argument.
            listener.onItemClick(view, images.get((Integer) view.getTag(R.id.tag_view_position)), ((Integer) view.getTag(R.id.tag_view_position)));



        }

        /**
         * When invoked, reports a long press with the same URL and position as onClick and returns
         * true to consume the event. With no listener it returns false.
         */
        @Override
        public boolean onLongClick(View view) {
            if (listener == null) return false;
            listener.onItemLongClick(view, images.get((Integer) view.getTag(R.id.tag_view_position)),
                    (Integer) view.getTag(R.id.tag_view_position));
            return true;
        }

    }
}
