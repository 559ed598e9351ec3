/*
 * Shows a fee schedule as RecyclerView rows, one per FeePayment, where paid and unpaid entries
 * reuse the same views for different fields. onBindViewHolder chooses between the two layouts with
 * isPaid. It also tags the row and its info icon with the position, so the inner ViewHolder can
 * pass the tapped FeePayment and its position to the FeeDetailListener. addDetails appends rows
 * and clear removes them, and each is followed by a full refresh.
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
import com.cymetec.model.FeePayment;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class FeeDetailAdapter extends RecyclerView.Adapter<FeeDetailAdapter.ViewHolder> {

    private final List<FeePayment> details = new ArrayList<>();
    private final FeeDetailListener listener;

    public FeeDetailAdapter(FeeDetailListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fee_payment_new, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.imgInfo.setTag(R.id.tag_view_position, position);
        FeePayment detailItem = details.get(position);
        // An empty payment date leaves this blank. Otherwise runs of spaces collapse to one before
        // parsing with "MMM dd yyyy h:mma", and the result is shown as "MMM dd, yyyy".
        String paymentDate = "";
        if (!TextUtils.isEmpty(detailItem.getPaymentDate()))
            paymentDate = DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("MMM dd yyyy h:mma", detailItem.getPaymentDate().replaceAll(" +", " ")).toDate());
        // mTxtPaymentMode and mTxtRemarks are hidden here and neither branch shows them again, so
        // the mode and the remarks appear in other views below.
        holder.mTxtPaymentButton.setVisibility(View.GONE);
        holder.mTxtRecieptNo.setVisibility(View.GONE);
        holder.mTxtPaymentMode.setVisibility(View.GONE);
        holder.mTxtRemarks.setVisibility(View.GONE);
        if (detailItem.isPaid()) {
            holder.mTxtSechulde.setText("Date: " + paymentDate);
            // In a paid row, mTxtDueDate shows the amount, mTxtAmountToPay shows the mode and
            // mTxtAmount shows the remarks. The amount must parse as a number; "%.2f" turns "1500"
            // into "1500.00".
            holder.mTxtDueDate.setText("Payment:  ₹ " + String.format("%.2f", Double.valueOf(detailItem.getPaymentAmount())));
            if (!TextUtils.isEmpty(detailItem.getPaymentMode())) {
                holder.mTxtAmountToPay.setText("Mode: " + detailItem.getPaymentMode());
                holder.mTxtAmountToPay.setVisibility(View.VISIBLE);
            } else {
                holder.mTxtAmountToPay.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(detailItem.getRemarks())) {
                holder.mTxtAmount.setText("Remarks:" + detailItem.getRemarks());
                holder.mTxtAmount.setVisibility(View.VISIBLE);
            } else {
                holder.mTxtAmount.setVisibility(View.GONE);
            }
            // The IsEasyFee setting is read on every paid bind. When it is enabled, the info icon
            // is hidden, so the icon can be tapped only while the setting is off.
            SchoolDbWriter writer = new SchoolDbWriter();
            if (writer.isEasyFeeEnabled(holder.mTxtAmount.getContext(), "IsEasyFee")) {
                holder.imgInfo.setVisibility(View.GONE);
            } else {
                holder.imgInfo.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(detailItem.getReceiptNo())) {
                holder.mTxtRecieptNo.setVisibility(View.VISIBLE);
                holder.mTxtRecieptNo.setText("Receipt No: " + detailItem.getReceiptNo());
            } else {
                holder.mTxtRecieptNo.setVisibility(View.GONE);
            }
        } else {
            // An unpaid row shows the schedule in the primary theme color at size 16, the amount
            // due in mTxtAmountToPay, any amount already paid in mTxtAmount and the due date in
            // mTxtDueDate.
            holder.mTxtSechulde.setTextColor(AppUtils.getColorCompat(holder.mTxtPaymentButton.getContext(), R.color.theme_primary));
            holder.mTxtSechulde.setTextSize(16);
            holder.mTxtSechulde.setText("Schedule :" + detailItem.getSchedule());
            holder.mTxtAmountToPay.setText("Payment : ₹ " + String.format("%.2f", Double.valueOf(detailItem.getAmount())));
            holder.mTxtAmountToPay.setVisibility(View.VISIBLE);
            holder.mTxtAmount.setVisibility(View.VISIBLE);
            // When the paid amount or due date is empty, that view is left blank.
            if (!TextUtils.isEmpty(detailItem.getPaymentAmount()))
                holder.mTxtAmount.setText("Amount Paid:  ₹ " + String.format("%.2f", Double.valueOf(detailItem.getPaymentAmount())));
            else
                holder.mTxtAmount.setText("");
            // The due date is stored as "yyyy-MM-dd" and shown as "MMM dd, yyyy". With no due
            // date, the text is emptied so that a recycled row does not keep an earlier value.
            if (!TextUtils.isEmpty(detailItem.getDueDate()))
                holder.mTxtDueDate.setText("Due Date: " + DateUtils.formatDate("MMM dd, yyyy", DateUtils.parseDate("yyyy-MM-dd", detailItem.getDueDate()).toDate()));
            else
                holder.mTxtDueDate.setText("");
            holder.mTxtPaymentButton.setVisibility(View.GONE);
            // Unpaid rows never show the info icon, whatever the IsEasyFee setting.
            holder.imgInfo.setVisibility(View.GONE);
        }
    }

    public void addDetails(List<FeePayment> details) {
        this.details.addAll(details);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtSechudle)
        TextView mTxtSechulde;

        @BindView(R.id.txtRecieptNo)
        TextView mTxtRecieptNo;

        @BindView(R.id.txtPaymentMode)
        TextView mTxtPaymentMode;

        @BindView(R.id.txtPaymentRemarks)
        TextView mTxtRemarks;

        @BindView(R.id.txtDueDate)
        TextView mTxtDueDate;

        @BindView(R.id.txtAmount)
        TextView mTxtAmount;

        @BindView(R.id.txtAmountToPay)
        TextView mTxtAmountToPay;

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
            // Position stays -1 when the clicked view has no position tag; a bound view reports
            // the position stored at bind time.
            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null)
                position = (int) v.getTag(R.id.tag_view_position);
            listener.onItemClick(v, details.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }

    public interface FeeDetailListener {
        void onItemClick(View view, FeePayment feeDetail, int position);
    }

    /**
     * Needed to replace rows, since addDetails only appends.
     */
    public void clear() {
        this.details.clear();
        notifyDataSetChanged();
    }
}
