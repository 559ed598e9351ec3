/*
 * Lists payment records in a RecyclerView, one row per Payment2 showing its payment date and
 * amount. Rows are inflated by newViewHolder and filled by bindViewHolder, which tags each row
 * with its position. A row click reads that tag back, fetches the payment and passes it to the
 * FeeDetailListener. The adapter owns the list, which changes only through addItems and clear,
 * each followed by a full refresh.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.Payment2;

import java.util.ArrayList;
import java.util.List;

/**
 * Purpose: Daily Fee Detail Adapter
 */

public class DailyFeeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final FeeDetailListener listener;
    private final List<Payment2> items;

    public DailyFeeDetailAdapter(FeeDetailListener listener) {
        this.items = new ArrayList<>();
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row comes from newViewHolder, so the cast holds.
        bindViewHolder((ViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindViewHolder(ViewHolder holder, int position) {
        // onClick reads this tag to find the payment, so it is set on every bind, including for
        // recycled rows.
        holder.itemView.setTag(R.id.tag_view_position, position);
        Payment2 resultItem = items.get(position);
        holder.txtName.setText(resultItem.getPaymentDate());
        // A payment with amount 250 shows as "Amount : 250"; the date goes in the name field.
        holder.txtAmount.setText("Amount : " + resultItem.getAmount());
    }

    /**
     * Add items to the {@code List<Payment2>} and notify about the change
     * @param courses Payment list
     */
    public void addItems(List<Payment2> courses) {
        // Appends after the existing rows and rebinds every visible row.
        items.addAll(courses);
        notifyDataSetChanged();
    }

    /**
     * @param parent   ViewGroup
     * @param viewType view type
     * @return Fee detail view holder {@code ViewHolder}
     */
    public ViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, since RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(
                parent.getContext()
        ).inflate(R.layout.adapter_daily_fee_detail, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Clear data set
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * View holder for a fee detail row
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtName)
        TextView txtName;

        @BindView(R.id.txtAmount)
        TextView txtAmount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener, clicks are ignored and the tag is never read.
            if (null == listener) return;
            final int position = v.getTag(R.id.tag_view_position) == null ? -1 :
                    (int) v.getTag(R.id.tag_view_position);
            // The payment is fetched by the tagged position at click time, so it reflects the list
            // as it is then.
            listener.onItemClick(
                    v,
                    items.get((int) v.getTag(R.id.tag_view_position)),
                    position
            );
        }

    }

    public interface FeeDetailListener {
        void onItemClick(View view, Payment2 item, int position);
    }
}
