/*
 * Shows InfoItem entries as rows with an HTML-formatted name and an optional icon, and reports the
 * tapped item to a listener. An item's icon comes from a resource ID, tinted when a color string
 * is given, or else from a drawable the item carries; with neither, the icon is hidden. bind tags
 * each row with its position, and the holder's click handler reads that tag to find the item.
 * addItems appends entries and redraws.
 */
package com.cymetec.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.InfoItem;

import java.util.ArrayList;
import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter
{
    public interface InfoItemClickListener
    {
        /**
         * Called when a list item is clicked.
         */
        void onItemClick(View view, InfoItem category);
    }

    private final List<InfoItem> items;
    private final InfoItemClickListener listener;

    public InfoAdapter(final InfoItemClickListener listener)
    {
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    private InfoItem getItem(int position)
    {
        return items.get(position);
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
        bind((InfoAdapter.ViewHolder) holder, position);
    }

    public void bind(ViewHolder holder, int position)
    {
        holder.itemView.setTag(R.id.tag_view_position, position);
        final InfoItem category = getItem(position);
        // A resource ID of 0 means no resource icon, so the item's own drawable is tried next.
        if (category.getIconResId() != 0)
        {
            // newDrawable().mutate() gives this row its own drawable instance, so the tint below
            // does not spread to other views using the same resource.
            Drawable drawable = ContextCompat.getDrawable(holder.mImg.getContext(), category.getIconResId()).getConstantState().newDrawable().mutate();

            if (!TextUtils.isEmpty(category.getTintColor()))
            {
                // The tint string goes through Color.parseColor, for example "#FF0000", and an
                // unparseable string throws. MULTIPLY keeps the icon's shape and scales its colors
                // by the tint.
                PorterDuffColorFilter porterDuffColorFilterRed = new PorterDuffColorFilter(Color.parseColor(category.getTintColor()), PorterDuff.Mode.MULTIPLY);
                drawable.setColorFilter(porterDuffColorFilterRed);
            }

            // The drawable is set as the background, so it is stretched to the view's bounds.
            holder.mImg.setBackground(drawable);
            holder.mImg.setVisibility(View.VISIBLE);
        } else
        {
            if (category.getIconDrawable() != null)
            {
                // This branch restores visibility, since a recycled row may have been hidden
                // earlier.
                holder.mImg.setBackground(category.getIconDrawable());
                holder.mImg.setVisibility(View.VISIBLE);

            } else
            {
                holder.mImg.setVisibility(View.GONE);
            }

        }
        // Html.fromHtml turns markup in the name into styled text.
        holder.name.setText(Html.fromHtml(category.getName()));
    }

    public void addItems(List<InfoItem> items)
    {
        // Appends and redraws every row.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.info_item, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.image)
        ImageView mImg;

        /**
         * The holder is attached as the click listener of its row view.
         */
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            if (listener == null)
            {
                return;
            }
            // The position tag set in bind picks the item; the position itself is not passed on.
            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)));
        }
    }
}
