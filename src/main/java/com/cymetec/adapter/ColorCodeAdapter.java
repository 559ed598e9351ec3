/*
 * Binds each ColorHint to one row inflated from include_chart_hint, painting the swatch with its
 * colour and writing its label. The list comes from the constructor, and getItemCount and bind
 * both read that same list object.
 */
package com.cymetec.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.ColorHint;

import java.util.List;

/**
 * Legend of chart colours, one row for each entry given to the constructor.
 */
public class ColorCodeAdapter  extends RecyclerView.Adapter {

    /**
     * Stores the caller's list reference as it is, so later changes by the caller show up only
     * after the caller notifies the adapter.
     */
    private List<ColorHint> colors;

    public ColorCodeAdapter(List<ColorHint> colors) {
        this.colors = colors;
    }

    private ColorHint getColor(int position) {
        return colors.get(position);
    }

    @Override
    public int getItemCount() {
        return colors.size();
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

        @BindView(R.id.imageHint)
        ImageView mImg;

        @BindView(R.id.edittext_textlabel_subject)
        TextView mTxtName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Registering this holder as the listener makes each row clickable, but onClick does
            // nothing.
            view.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
        }
    }

    public void bindViewHolder(ViewHolder holder, final int position) {

            ColorHint object = getColor(position);
            // getColor gives the colour int that fills the swatch background.
            holder.mImg.setBackgroundColor(object.getColor());
            holder.mTxtName.setText(object.getLabel());

    }

    /**
     * The type argument is unused, so every legend row uses the same layout.
     */
    public ViewHolder createHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.include_chart_hint, parent, false);
        return new ViewHolder(view);
    }


}
