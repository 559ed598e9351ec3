/*
 * Shows a student's warning cards in a RecyclerView and reports taps on a row to a listener. Cards
 * are appended with addCards or removed with clearCards, and each change triggers a full refresh
 * that getItemCount then reflects. When a row is bound, its list position is written into the
 * row's tag, and the row's click handler reads that tag back to choose the card given to the
 * listener. Binding also fills the text fields, hides optional ones that are empty, tints the
 * colour strip from the card's colour string and sets the strip's height to the content height
 * after layout.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.WCardInfo;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class PreviousWarningCardStudentAdapter extends RecyclerView.Adapter<PreviousWarningCardStudentAdapter.ViewHolder> {

    /**
     * Owned by the adapter; addCards copies the caller's elements in rather than keeping the
     * caller's list.
     */
    private final List<WCardInfo> cards = new ArrayList<>();
    /**
     * May be null, in which case row taps are ignored.
     */
    private final OnCardClickListener listener;

    public PreviousWarningCardStudentAdapter(OnCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindCard(holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bindCard(ViewHolder holder, int position) {
        // Rewritten on every bind because a row is reused for other positions; onClick depends on
        // this tag to find its card.
        holder.itemView.setTag(R.id.tag_view_position, position);

        WCardInfo card = cards.get(position);
        // Each optional field sets VISIBLE as well as GONE, since a reused row may still be hidden
        // from an earlier card.
        if (!TextUtils.isEmpty(card.getColorName())) {
            holder.mTxtCardType.setText("Card Type: " + card.getColorName());
            holder.mTxtCardType.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtCardType.setVisibility(View.GONE);
        }
        // A roll number of 0 counts as absent and hides the line.
        if (card.getRollNo() != 0) {
            holder.mTxtRollNo.setText("Roll No: " + card.getRollNo());
            holder.mTxtRollNo.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtRollNo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(card.getRemarks())) {
            holder.mTxtRemarks.setText("Remarks: " + card.getRemarks());
            holder.mTxtRemarks.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtRemarks.setVisibility(View.GONE);
        }
        holder.mTxtAdmsnNo.setText("Admission No: " + card.getAdmNo());
        holder.mTxtStudentName.setText("Name: " + card.getStudentName());
        holder.mTxtClassName.setText("Class: " + card.getClassName());
        holder.mTxtReason.setText("Reason: " + card.getReason());
        // Runs of spaces in the issued-on text are collapsed to single spaces before the text is
        // passed to DateUtils with the two patterns, so double-spaced values still match the
        // single-spaced pattern.
        holder.mTxtIssueDate.setText("Issue date: " +                 DateUtils.formatDate("MMM dd yyyy hh:mma",
                card.getIssuedOn().replaceAll(" +", " "), "MMM dd, yyyy  hh:mmaa"));
        holder.mTxtStatus.setText("Status: " + card.getStatus());
        // Color.parseColor throws IllegalArgumentException if the string is not a colour it
        // recognises; a value such as "#FF0000" is accepted.
        holder.view.setBackgroundColor(Color.parseColor(card.getColor()));

        // Stretch the color strip to the measured height of the content once laid out
        holder.mLayoutData.post(new Runnable() {
            @Override
            public void run() {
                // Read inside the posted task because the height is only measured once layout has
                // run.
                int height = holder.mLayoutData.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = holder.view.getLayoutParams();
                layoutParams.height = height;
                holder.view.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Appends to the cards already held rather than replacing them; call clearCards first to
     * reload the list.
     */
    public void addCards(ArrayList<WCardInfo> cards) {
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_previous_warning_list, parent, false);
        return new ViewHolder(v);
    }

    public void clearCards() {
        cards.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_admission_no)
        TextView mTxtAdmsnNo;

        @BindView(R.id.txt_roll_no)
        TextView mTxtRollNo;

        @BindView(R.id.txt_remarks)
        TextView mTxtRemarks;

        @BindView(R.id.txt_student_name)
        TextView mTxtStudentName;

        @BindView(R.id.txt_class_name)
        TextView mTxtClassName;

        @BindView(R.id.txt_reason)
        TextView mTxtReason;

        @BindView(R.id.txt_issue_date)
        TextView mTxtIssueDate;

        @BindView(R.id.txt_status)
        TextView mTxtStatus;

        @BindView(R.id.txt_card_type)
        TextView mTxtCardType;

        @BindView(R.id.view)
        View view;

        @BindView(R.id.layoutData)
        LinearLayout mLayoutData;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            v.getId();
            // The tag holds the position boxed as an Integer by bindCard; the inner class reaches
            // the outer adapter's card list directly.
            listener.onCardClick(v, cards.get((Integer) v.getTag(R.id.tag_view_position)));
        }
    }

    /**
     * Receives the tapped row view and the card bound to that row.
     */
    public interface OnCardClickListener {
        void onCardClick(View v, WCardInfo card);
    }
}
