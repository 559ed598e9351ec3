/*
 * Lists fee schedules in a dialog and highlights the one whose id equals the id given at
 * construction. The items and the click listener come from BaseRecyclerAdapter. bindViewHolder
 * fetches the item at a position, and the holder shows its name, sets the highlight and keeps the
 * item so a tap can report it.
 */
package com.cymetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import base.ui.adapter.BaseRecyclerAdapter;

import com.cymetec.R;
import com.cymetec.model.FeeSchedule;
import com.cymetec.utils.AppUtils;

public class ScheduleDialogAdapter extends BaseRecyclerAdapter {

    /**
     * Id of the highlighted schedule, compared with each item's id after that id is parsed as an
     * int.
     */
    private int selectedId;

    public ScheduleDialogAdapter(Context context, int selectedId) {
        super(context);
        this.selectedId = selectedId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        // Items from the base adapter are cast to FeeSchedule, so every item added there must be
        // one.
        holder.bind((FeeSchedule) getItem(position));
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_layout_filter_dialog, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView mTxtTitle;

        @BindView(R.id.layout_main)
        RelativeLayout mLayout;

        FeeSchedule item;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        void bind(FeeSchedule item) {
            this.item = item;
            mTxtTitle.setText(this.item.getScheduleName());

            // getFeeScheduleId must return a decimal integer, or parseInt throws
            // NumberFormatException. Both branches set a color, so a reused row never keeps an old
            // highlight.
            if (selectedId == Integer.parseInt(item.getFeeScheduleId())) {
                mLayout.setBackgroundColor(AppUtils.getColorCompat(mLayout.getContext(), R.color.light_grey));
            }
            else {
                mLayout.setBackgroundColor(AppUtils.getColorCompat(mLayout.getContext(), android.R.color.white));
            }
        }

        @Override
        public void onClick(View v) {
            // Reports the item from the last bind, which is null for a holder that has never been
            // bound.
            if (listener != null) {
                listener.onItemClick(v, item);
            }
        }
    }
}
