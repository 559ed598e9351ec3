/*
 * Lists fee payment records in a RecyclerView and lays out each row in one of two forms, chosen by
 * the paidMode flag. The paid form shows receipt, payment mode and remarks. The due form shows a
 * colored status button instead. addItems appends records and clearItems empties them, and each
 * asks the view to redraw all rows. Each bind writes the row's position as a tag on the row and on
 * its info icon, and the ViewHolder's click handler reads that tag back to look up the record it
 * hands to the listener.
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
import com.cymetec.model.FeePayment2;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class FeePaymentAdapter extends RecyclerView.Adapter<FeePaymentAdapter.ViewHolder> {
    /**
     * Row data in display order; the positions used by binding and by clicks index into this list.
     */
    private final List<FeePayment2> items = new ArrayList<>();
    private final OnPaymentClickListener listener;
    /**
     * Chooses the paid or due row form in bindPaymentView; false unless setPaidMode is called.
     */
    private boolean paidMode;

    public FeePaymentAdapter(OnPaymentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public FeePaymentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(FeePaymentAdapter.ViewHolder holder, int position) {
        bindPaymentView(holder, position);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void bindPaymentView(FeePaymentAdapter.ViewHolder rec, int pos) {
        // The tag has to be rewritten on every bind because a recycled holder moves to a new
        // position, and onClick reads this tag rather than asking the holder for its position.
        rec.itemView.setTag(R.id.tag_view_position, pos);
        rec.imgInfo.setTag(R.id.tag_view_position, pos);

        FeePayment2 item = items.get(pos);
        // The extra amount line is hidden in both forms.
        rec.txtAmountToPay.setVisibility(View.GONE);
        //layout when items are paid
        if (paidMode) {
            rec.imgInfo.setVisibility(View.GONE);
            rec.mTxtRecieptNo.setVisibility(View.VISIBLE);
            rec.mTxtPaymentMode.setVisibility(View.VISIBLE);
            rec.mTxtRemarks.setVisibility(View.VISIBLE);

            // TextUtils.isEmpty treats null as empty, so a missing receipt number hides the line
            // instead of showing "Fee Receipt: null".
            if (!TextUtils.isEmpty(item.getReceiptNo())) {
                rec.mTxtRecieptNo.setText("Fee Receipt: " + item.getReceiptNo());
                rec.mTxtRecieptNo.setVisibility(View.VISIBLE);
            } else
                rec.mTxtRecieptNo.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(item.getSchedule())) {
                rec.mTxtSechulde.setText("Schedule:" + item.getSchedule());
                rec.mTxtSechulde.setVisibility(View.VISIBLE);
            } else
                rec.mTxtSechulde.setVisibility(View.GONE);

            // Both forms set the schedule color and size: black at 14sp here, theme color at 16sp
            // for due rows. This keeps a recycled holder from keeping the other form's style.
            rec.mTxtSechulde.setTextColor(AppUtils.getColorCompat(rec.mTxtSechulde.getContext(), R.color.text_black));
            rec.mTxtSechulde.setTextSize(14);
            // "%.2f" prints two decimals using the default locale, so a payment amount of 1500
            // becomes "Amount : 1500.00".
            rec.mTxtAmount.setText("Amount : " + String.format("%.2f", Double.valueOf(item.getPaymentAmount())));
            rec.mTxtDueDate.setText("Payment Date: " + item.getPaymentDate());
            rec.mTxtPaymentMode.setText("Payment Mode:" + item.getPaymentMode());

            if (!TextUtils.isEmpty(item.getRemarks())) {
                rec.mTxtRemarks.setText("Remarks:" + item.getRemarks());
                rec.mTxtRemarks.setVisibility(View.VISIBLE);
            } else
                rec.mTxtRemarks.setVisibility(View.GONE);

            rec.mTxtPaymentButton.setVisibility(View.GONE);
        } else {
            //layout when items are due
            rec.mTxtPaymentButton.setVisibility(View.VISIBLE);

            rec.imgInfo.setVisibility(View.GONE);
            rec.mTxtRecieptNo.setVisibility(View.GONE);
            rec.mTxtPaymentMode.setVisibility(View.GONE);
            rec.mTxtRemarks.setVisibility(View.GONE);

            rec.mTxtSechulde.setTextColor(AppUtils.getColorCompat(rec.mTxtSechulde.getContext(), R.color.theme_primary));
            rec.mTxtSechulde.setTextSize(16);
            // Unlike the paid form, the schedule text is set here even when it is empty.
            rec.mTxtSechulde.setText("Schedule:" + item.getSchedule());
            rec.mTxtAmount.setText("Amount : " + String.format("%.2f", Double.valueOf(item.getAmount())));

            // Status 0 shows a theme-colored Pay button with the due date. Status 1 and 2 show
            // Paid or Partially Paid with the payment date. Any other value leaves the button
            // text, its color and the date line as the holder's previous bind set them.
            if (item.getPaymentStatus() == 0) {
                rec.mTxtPaymentButton.setText("Pay");
                rec.mTxtPaymentButton.setBackgroundColor(AppUtils.getColorCompat(rec.mTxtSechulde.getContext(), R.color.theme_primary));
                rec.mTxtDueDate.setText("Due Date: " + item.getDueDate());
            } else if (item.getPaymentStatus() == 1) {
                rec.mTxtPaymentButton.setText("Paid");
                rec.mTxtPaymentButton.setBackgroundColor(AppUtils.getColorCompat(rec.mTxtSechulde.getContext(), R.color.button_action));
                rec.mTxtDueDate.setText("Payment Date: " + item.getPaymentDate());
            } else if (item.getPaymentStatus() == 2) {
                rec.mTxtPaymentButton.setText("Partially Paid");
                rec.mTxtPaymentButton.setBackgroundColor(AppUtils.getColorCompat(rec.mTxtSechulde.getContext(), R.color.button_action));
                rec.mTxtDueDate.setText("Payment Date: " + item.getPaymentDate());
            }
        }
    }

    /**
     * Appends to the existing records; to replace the list, call clearItems first.
     */
    public void addItems(List<FeePayment2> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView, so rows already bound keep their old form until they are
     * bound again, for example after a following addItems or clearItems.
     */
    public void setPaidMode(boolean paidMode) {
        this.paidMode = paidMode;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_fee_payment_new, parent, false);
        return new ViewHolder(view);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public interface OnPaymentClickListener {
        void onItemClick(View view, FeePayment2 bus, int pos);
    }

    /**
     * A non-static inner class, so onClick can reach the adapter's listener and items directly.
     */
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
        @BindView(R.id.btnPayment)
        TextView mTxtPaymentButton;
        @BindView(R.id.txtAmountToPay)
        TextView txtAmountToPay;
        @BindView(R.id.info)
        ImageView imgInfo;

        public ViewHolder(View itemView) {
            super(itemView);
            // The @BindView fields are null until this bind, so the click listeners must be
            // attached after it.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            imgInfo.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (listener == null) {
                return;
            }

            // Both the row and the info icon carry the position tag, so view may be either one.
            // The listener receives the clicked view so it can tell them apart.
            int pos = (view.getTag(R.id.tag_view_position) != null) ?
                    (int) view.getTag(R.id.tag_view_position) : -1;

            int id = view.getId();

            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), pos);
        }
    }
}
