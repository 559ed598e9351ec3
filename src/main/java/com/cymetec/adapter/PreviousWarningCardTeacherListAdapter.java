/*
 * Lists warning cards in a RecyclerView on the teacher side and hands taps on a row to a listener.
 * It keeps its own card list, filled by addCards and emptied by clearCards, and each change
 * triggers a full refresh. Binding stores the row position in the row's tag for the click handler,
 * fills the text fields, shows the status and name only when they are non-empty, tints the colour
 * strip and, after layout, sets the strip's height to the content height. The last pattern passed
 * to DateUtils has only month, day and year.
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

public class PreviousWarningCardTeacherListAdapter extends RecyclerView.Adapter<PreviousWarningCardTeacherListAdapter.ViewHolder> {

    private final List<WCardInfo> cards = new ArrayList<>();
    private final OnCardClickListener listener;

    public PreviousWarningCardTeacherListAdapter(OnCardClickListener listener) {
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
        // Rewritten on each bind because rows are reused; onClick reads it to pick the card.
        holder.itemView.setTag(R.id.tag_view_position, position);

        WCardInfo card = cards.get(position);
        holder.mTxtReason.setText("Reason: " + card.getReason());
        // Runs of spaces are collapsed to one so a double-spaced issued-on value still fits the
        // single-spaced pattern.
        holder.mTxtIssueDate.setText("Issue date: " +  DateUtils.formatDate("MMM dd yyyy hh:mma", card.getIssuedOn().replaceAll(" +", " "), "MMM dd, yyyy"));

        // Both branches set visibility, because a recycled row may carry GONE from a previous
        // card.
        if (!TextUtils.isEmpty(card.getStatus())) {
            holder.mTxtStatus.setText("Status: " + card.getStatus());
            holder.mTxtStatus.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtStatus.setVisibility(View.GONE);
        }

        // Unlike status and name, the card type line is never hidden.
        holder.mTxtCardType.setText("Card Type: " + card.getColorName());
        // Color.parseColor throws IllegalArgumentException for a colour string it cannot parse.
        holder.cardView.setBackgroundColor(Color.parseColor(card.getColor()));

        // The teacher-name view is filled from the card's student name field.
        if (!TextUtils.isEmpty(card.getStudentName())) {
            holder.txt_teacher_name.setText("Name: " + card.getStudentName());
            holder.txt_teacher_name.setVisibility(View.VISIBLE);
        } else {
            holder.txt_teacher_name.setVisibility(View.GONE);
        }

        // Stretch the color strip to the measured height of the content once laid out
        holder.mLayoutData.post(new Runnable() {
            @Override
            public void run() {
                // Read in the posted task because the measured height is only set after layout has
                // run.
                int height = holder.mLayoutData.getMeasuredHeight();
                ViewGroup.LayoutParams layoutParams = holder.cardView.getLayoutParams();
                layoutParams.height = height;
                holder.cardView.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Appends to the cards already held; call clearCards first to replace the list.
     */
    public void addCards(ArrayList<WCardInfo> cards) {
        this.cards.addAll(cards);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_previous_warning_teacher, parent, false);
        return new ViewHolder(v);
    }

    public void clearCards() {
        cards.clear();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_reason)
        TextView mTxtReason;

        @BindView(R.id.txt_issue_date)
        TextView mTxtIssueDate;

        @BindView(R.id.txt_status)
        TextView mTxtStatus;

        @BindView(R.id.txt_card_type)
        TextView mTxtCardType;

        /**
         * Not annotated, so ButterKnife leaves it unset; the constructor fills it after binding.
         */
        View cardView;

        @BindView(R.id.layoutData)
        LinearLayout mLayoutData;

        @BindView(R.id.txt_teacher_name)
        TextView txt_teacher_name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Looked up directly from the row view with the same id the student adapter binds
            // through ButterKnife.
            cardView = itemView.findViewById(R.id.view);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) return;
            v.getId();
            // The tag is the position stored by bindCard, unboxed from Integer and used to index
            // the outer adapter's list.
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
