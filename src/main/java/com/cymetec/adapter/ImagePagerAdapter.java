/*
 * Shows one page per image URL. Each page loads its URL into an ImageView with Glide and reports a
 * tap, with the page position, to the OnPageClickListener.
 */
package com.cymetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cymetec.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {


    Context context;
    ArrayList<String> imageUrls;
    LayoutInflater inflater;

    private OnPageClickListener listener;
    public interface OnPageClickListener {
        void onPageClick(int pos);
    }

    public ImagePagerAdapter(Context context, ArrayList<String> imageUrls, OnPageClickListener listener) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.listener = listener;

    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.pager_item, container, false);

        ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
        // Memory and disk caching are both turned off, so the image is fetched from its URL again
        // every time a page is instantiated.
        Glide.with(imageView.getContext())
                .load(imageUrls.get(position))
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);

        container.addView(itemView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured from instantiateItem, so the callback reports the index
                // into imageUrls.
                listener.onPageClick(position);
            }
        });

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added to the container.
        container.removeView((View) object);
    }
}
