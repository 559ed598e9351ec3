/*
 * Each bind copies the shared circle drawable, tints the copy with the entry's colour code and
 * sets it as the colour view's background, then writes the name and count beside it. The adapter
 * owns its list, and addColors only appends to it, keeping earlier entries.
 */
package com.cymetec.adapter;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.CardColorEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each card colour as a tinted circle labelled with its name and count; the list starts
 * empty and is filled through addColors.
 */
public class StudentCardColorAdapter extends RecyclerView.Adapter {

    private final List<CardColorEntry> colors = new ArrayList<>();

    StudentCardColorAdapter() {
    }

    /**
     * Appends the entries, such as a student's StudentSummary.getWCardSummary().
     */
    public void addColors(List<CardColorEntry> entries) {
        // New entries go after any already shown; notifyDataSetChanged then rebinds every row.
        colors.addAll(entries);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createColorViewHolder(parent, viewType);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    /**
     * setBackground needs API 16, which the annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void bindItem(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        CardColorEntry cardColorEntry = colors.get(position);
        // newDrawable().mutate() gives this row its own drawable, so the colour filter does not
        // tint other views that load circle_bg.
        Drawable bg = ContextCompat.getDrawable(holder.mTxtColor.getContext(), R.drawable.circle_bg).getConstantState().newDrawable().mutate();
        // Color.parseColor throws IllegalArgumentException on a code in an unknown format;
        // MULTIPLY scales the circle's pixels by the parsed colour.
        bg.setColorFilter(new PorterDuffColorFilter(Color.parseColor(cardColorEntry.getColorCode()), PorterDuff.Mode.MULTIPLY));
        holder.mTxtColor.setBackground(bg);
        // A colour named Red with count 3 is labelled "Red(3)".
        String colorLabel = cardColorEntry.getColorName() + "(" + cardColorEntry.getCount() + ")";
        holder.mTxtCount.setText(colorLabel);
    }

    public ViewHolder createColorViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_student_ward_color, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txtColor)
        TextView mTxtColor;
        @BindView(R.id.txtColorCount)
        TextView mTxtCount;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
