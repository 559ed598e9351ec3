/*
 * Lists class categories in a dialog, with items read through getItem and taps sent to listener,
 * both inherited from BaseRecyclerAdapter. The category whose id equals the id given at
 * construction is drawn on a light grey background, and all others on white. Each holder keeps the
 * category it last bound, so a tap reports that object rather than looking up a position.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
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
import com.cymetec.model.ClassCategory;
import com.cymetec.utils.AppUtils;

public class ClassCategoryDialogAdapter extends BaseRecyclerAdapter {

    /**
     * Set only in the constructor; it decides which row is highlighted.
     */
    private int selectedClassId;

    public ClassCategoryDialogAdapter(Context context, int selectedClassId) {
        super(context);
        this.selectedClassId = selectedClassId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ClassCategoryDialogAdapter.ViewHolder)holder,position);
    }

    public void bindItem(ClassCategoryDialogAdapter.ViewHolder holder, int position) {
        // Every item must be a ClassCategory, or this cast fails.
        holder.bind((ClassCategory) getItem(position));
    }

    public ClassCategoryDialogAdapter.ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_class_category, parent, false);
        return new ClassCategoryDialogAdapter.ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.txtTitle)
        TextView mTxtTitle;
        @BindView(R.id.layout_main)
        RelativeLayout mLayout;

        /**
         * Replaced on every bind, so a tap reports what the row currently shows.
         */
        ClassCategory category;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        void bind(ClassCategory item) {
            category = item;
            mTxtTitle.setText(category.getName());
            // Both branches set a colour, because a recycled holder would otherwise keep the
            // previous row's highlight.
            if(selectedClassId == item.getId()){
                mLayout.setBackgroundColor(AppUtils.getColorCompat(mLayout.getContext(), R.color.light_grey));
            }else {
                mLayout.setBackgroundColor(AppUtils.getColorCompat(mLayout.getContext(), android.R.color.white));
            }

        }

        @Override
        public void onClick(View view) {
            // With no listener, taps are ignored.
            if (ClassCategoryDialogAdapter.this.listener != null) {
                ClassCategoryDialogAdapter.this.listener.onItemClick(view, category);
            }
        }
    }
}
