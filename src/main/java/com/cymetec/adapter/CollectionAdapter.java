/*
 * Shows collection entries in a RecyclerView. Each row shows the name and section, the mode, the
 * receipt id with an optional suffix, the due date and the amount. addCollections appends and
 * clear empties the list, and both redraw every row. Bind stores the position in the row's tag,
 * and a tap reads it back to pass the item and its index to the CollectionClickListener.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.CollectionItem;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter {

    private final List<CollectionItem> items = new ArrayList<>();

    /**
     * May be null, in which case onClick ignores taps.
     */
    private final CollectionClickListener clickListener;

    public CollectionAdapter(CollectionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ViewHolder) viewHolder, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView txtName;

        @BindView(R.id.txtRecieptId)
        TextView txtRecieptId;

        @BindView(R.id.txtDate)
        TextView txtDueDate;

        @BindView(R.id.txtAmount)
        TextView txtAmount;

        @BindView(R.id.txtMode)
        TextView txtMode;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (clickListener == null)
                return;

            // Becomes -1 when the row carries no position tag.
            int position = view.getTag(R.id.tag_view_position) != null ?
                    (int) view.getTag(R.id.tag_view_position) : -1;

            clickListener.onCollectionClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), position);
        }
    }

    @SuppressLint("SetTextI18n")
    public void bindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);

        CollectionItem item = items.get(position);

        // Name and section are always joined by "-", even when the section is empty.
        holder.txtName.setText(item.getName() + "-" + item.getSection());

        holder.txtMode.setText(item.getMode());

        // A non-empty suffix goes after the receipt id and a hyphen. An empty suffix shows the id
        // alone.
        if (!TextUtils.isEmpty(item.getReceiptSuffix()))
            holder.txtRecieptId.setText(item.getReceiptId() + "-" + item.getReceiptSuffix());
        else
            holder.txtRecieptId.setText(item.getReceiptId());

        holder.txtDueDate.setText(item.getDueDate());

        // The amount is turned into text first, because setText given an int would read it as a
        // string resource id.
        holder.txtAmount.setText(String.valueOf(item.getAmount()));
    }

    /**
     * Appends to the list and redraws every row. Call clear first to replace the contents.
     */
    public void addCollections(List<CollectionItem> values) {
        items.addAll(values);
        notifyDataSetChanged();
    }

    /**
     * The type argument is unused, so every row comes from adapter_collection.
     */
    public ViewHolder createHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_collection, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Empties the list and redraws, which leaves the RecyclerView with no rows.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public interface CollectionClickListener {

        void onCollectionClick(View view, CollectionItem item, int position);
    }
}
