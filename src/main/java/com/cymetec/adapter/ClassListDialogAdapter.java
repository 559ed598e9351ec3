/*
 * Lists classes in a selection dialog and highlights the class whose id equals the selectedId
 * given at construction. Items come from BaseRecyclerAdapter's getItem. A tap passes the holder's
 * SchoolClass to the listener inherited from that base class. Each holder keeps the item it last
 * bound, so onClick needs no position lookup.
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

import com.cymetec.R;
import com.cymetec.model.SchoolClass;
import com.cymetec.utils.AppUtils;

import base.ui.adapter.BaseRecyclerAdapter;

public class ClassListDialogAdapter extends BaseRecyclerAdapter {

    /**
     * The class with this id gets the light grey background, and every other row is white.
     */
    private int selectedId;

    public ClassListDialogAdapter(Context context, int selectedId) {
        super(context);
        this.selectedId = selectedId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ViewHolder) viewHolder, position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtTitle)
        TextView mTxtTitle;
        @BindView(R.id.layout_main)
        RelativeLayout mLayout;

        /**
         * Set on each bind. It stays null until the holder is first bound.
         */
        SchoolClass classItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        void bind(SchoolClass item) {
            classItem = item;

            // The entry with id -1 shows only its display name, with no section suffix.
            if (item.getClassId() == -1)
                mTxtTitle.setText(classItem.getDisplayName());
            else
                mTxtTitle.setText(classItem.getDisplayName() + "-" +
                        classItem.getSection());

            // The background is set on every bind, selected or not, so a recycled row never keeps
            // an old highlight.
            mLayout.setBackgroundColor(AppUtils.getColorCompat(mLayout.getContext(),
                    selectedId == item.getClassId() ? R.color.light_grey : android.R.color.white));
        }

        @Override
        public void onClick(View view) {
            // The listener comes from BaseRecyclerAdapter. When it is null, taps are ignored.
            if (listener != null)
                listener.onItemClick(view, classItem);
        }
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        // The cast requires every item held by the base adapter to be a SchoolClass.
        holder.bind((SchoolClass) getItem(position));
    }

    public ViewHolder createHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_filter_dialog, parent, false);
        return new ViewHolder(view);
    }
}
