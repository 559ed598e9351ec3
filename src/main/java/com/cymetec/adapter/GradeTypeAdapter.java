/*
 * Lists MarkEntry grades as one text row each, on top of BaseRecyclerAdapter, which supplies
 * getItem and the listener field used here. Each holder keeps the entry it last bound and hands
 * that entry to the listener when the row is tapped.
 */
package com.cymetec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import base.ui.adapter.BaseRecyclerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.MarkEntry;

public class GradeTypeAdapter extends BaseRecyclerAdapter {

    public GradeTypeAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parents, int viewType) {
        return inflateViewHolder(parents, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind((GradeTypeAdapter.ViewHolder) holder, position);
    }

    public void bind(ViewHolder holder, int position) {
        // The cast throws if the item at this position is not a MarkEntry.
        holder.bindGrade((MarkEntry) getItem(position));
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_grade, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_name)
        TextView mTxtTitle;

        @BindView(R.id.img_tick)
        ImageView mImgIcon;

        /**
         * Replaced on every bind, so a tap reports the entry currently shown in this recycled row.
         */
        MarkEntry grade;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        void bindGrade(MarkEntry grade) {
            this.grade = grade;
            mTxtTitle.setText(this.grade.getGrade());
            // The tick icon is hidden on every bind, and nothing in this class shows it.
            mImgIcon.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            // No position is passed; the listener gets only the view and the bound entry.
            if (listener != null) {
                listener.onItemClick(v, grade);
            }
        }
    }
}
