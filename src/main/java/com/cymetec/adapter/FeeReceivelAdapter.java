/*
 * Turns Summary records into rows showing a date, an amount, a payment mode and remarks in a
 * RecyclerView. Binding tags the row and its info icon with the position, and the ViewHolder's
 * click handler reads that tag to fetch the record for the listener. addItems appends and
 * clearItems empties the list, each followed by a full refresh.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.Summary;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows received payments from Summary records, added with addItems.
 */
public class FeeReceivelAdapter extends RecyclerView.Adapter<FeeReceivelAdapter.ViewHolder> {
    /**
     * Row data in display order, indexed by both bind and click positions.
     */
    private final List<Summary> items = new ArrayList<>();
    private final OnReceiveClickListener listener;

    public FeeReceivelAdapter(OnReceiveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FeeReceivelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(FeeReceivelAdapter.ViewHolder holder, int position) {
        bindReceiveView(holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindReceiveView(FeeReceivelAdapter.ViewHolder rec, int pos) {
        // Rewritten on every bind so that a recycled row and its icon report their current
        // position when clicked.
        rec.itemView.setTag(R.id.tag_view_position, pos);
        rec.imgInfo.setTag(R.id.tag_view_position, pos);

        Summary item = items.get(pos);
        // Runs of whitespace in the label collapse to single spaces before it is parsed with "MMM
        // dd yyyy HH:mma". The parsed time value is then reformatted as "MMM dd, yyyy", which
        // drops the time of day.
        String date = DateUtils.formatDate("MMM dd, yyyy",
                DateUtils.parseDate("MMM dd yyyy HH:mma", item.getLabel().replaceAll("\\s+"," ")).getTime());

        rec.mTxtDate.setText("Date:"+date);
        rec.mTxtPayment.setText("Payment:  \u20B9 " + item.getRatio());
        rec.mTxtPaymentMode.setText("Mode:"+item.getCode());
        rec.mTxtRemarks.setText("Remarks:"+item.getNote());
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fee_receive, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The parameter shadows the field, hence the explicit this.items.
     */
    public void addItems(List<Summary> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public interface OnReceiveClickListener {
        void onItemClick(View view, Summary summary, int pos);
    }

    /**
     * Inner class so the click handler can use the adapter's listener and items.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtPayment)
        TextView mTxtPayment;
        @BindView(R.id.txtPaymentMode)
        TextView mTxtPaymentMode;
        @BindView(R.id.txtPaymentRemarks)
        TextView mTxtRemarks;
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        /**
         * The info icon shares the row click handler and gets the row's position tag on each bind.
         */
        @BindView(R.id.info)
        ImageView imgInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            imgInfo.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            // The clicked view is either the row or the info icon, and both were given the same
            // position tag in bindReceiveView.
            int pos = (view.getTag(R.id.tag_view_position) != null) ?
                    (int) view.getTag(R.id.tag_view_position) : -1;

            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), pos);
        }
    }
}
