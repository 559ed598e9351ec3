/*
 * Lists fee payments as RecyclerView rows, one per Payment. onBindViewHolder shows the date, the
 * amount and the optional remarks and receipt number, and shows the info icon only when the stored
 * IsEasyFee setting is off. Each clickable view carries its row position as a tag, which the inner
 * ViewHolder reads on a click to hand the Payment and its position to the EasyFeeListener. addFees
 * appends to the list and clear empties it, and each is followed by a full refresh.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.db.SchoolDbWriter;
import com.cymetec.model.Payment;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class EasyFeeAdapter extends RecyclerView.Adapter<EasyFeeAdapter.ViewHolder> {

    private final List<Payment> fees = new ArrayList<>();
    private final EasyFeeListener listener;

    public EasyFeeAdapter(EasyFeeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return fees.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_easy_fee, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setTag( R.id.tag_view_position,position);
        holder.imgInfo.setTag(R.id.tag_view_position,position);
        Payment payment = fees.get(position);
        // The optional views are hidden first so that a recycled row never keeps the receipt or
        // remarks of an earlier payment. The payment button stays hidden in every row.
        holder.mTxtPaymentButton.setVisibility(View.GONE);
        holder.mTxtRecieptNo.setVisibility(View.GONE);
        holder.mTxtRemarks.setVisibility(View.GONE);
        // Runs of spaces in the stored date collapse to one before parsing with "MMM dd yyyy
        // hh:mma", and only the date part is shown, as "MMM dd, yyyy".
        holder.mTxtDate.setText("Date: " + DateUtils.convertDate("MMM dd yyyy hh:mma", payment.getPaymentDate().replaceAll(" +", " "), "MMM dd, yyyy"));
        holder.mTxtPayment.setText("Payment:  ₹ " + payment.getPaymentAmount());
        if (!TextUtils.isEmpty(payment.getRemarks())) {
            holder.mTxtRemarks.setText("Remarks:" + payment.getRemarks());
            holder.mTxtRemarks.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtRemarks.setVisibility(View.GONE);
        }
        // The IsEasyFee setting is read through a new SchoolDbWriter on each bind. When it is
        // enabled, the info icon is hidden and so cannot be tapped.
        SchoolDbWriter writer = new SchoolDbWriter();
        if (writer.isEasyFeeEnabled(holder.mTxtRemarks.getContext(), "IsEasyFee")) {
            holder.imgInfo.setVisibility(View.GONE);
        } else {
            holder.imgInfo.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(payment.getReceiptNo())) {
            holder.mTxtRecieptNo.setVisibility(View.VISIBLE);
            holder.mTxtRecieptNo.setText("Receipt No: " + payment.getReceiptNo());
        } else {
            holder.mTxtRecieptNo.setVisibility(View.GONE);
        }
    }

    public void addFees(List<Payment> fees) {
        this.fees.addAll(fees);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtDate)
        TextView mTxtDate;

        @BindView(R.id.txtPayment)
        TextView mTxtPayment;

        @BindView(R.id.txtRemarks)
        TextView mTxtRemarks;

        @BindView(R.id.txtRecieptNo)
        TextView mTxtRecieptNo;

        @BindView(R.id.btnPayment)
        TextView mTxtPaymentButton;

        @BindView(R.id.info)
        ImageView imgInfo;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            imgInfo.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;
            // Position stays -1 for a view with no position tag; a tagged view reports the
            // position stored at bind time.
            int position=-1;
            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);
            listener.onItemClick(v, fees.get((int) v.getTag(R.id.tag_view_position)),position);

        }
    }

    /**
     * Because addFees appends, replacing the rows means calling this first.
     */
    public void clear(){
        this.fees.clear();
        notifyDataSetChanged();
    }

    public interface EasyFeeListener {
        void onItemClick(View view, Payment fee, int position);
    }
}
