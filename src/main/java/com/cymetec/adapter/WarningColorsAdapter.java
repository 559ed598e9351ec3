/*
 * Shows warning-card colour options, each as a swatch filled with its colour next to its name. The
 * swatch whose id equals the selected id carries a check mark. addAll and setSelectedId do not
 * redraw, so callers follow them with refresh. Tapping a row passes the row view and its
 * ColorOption to the listener.
 */
package com.cymetec.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cymetec.R;
import com.cymetec.model.ColorOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The card colours to choose from (NewWarningCardFragment), the chosen one marked.
 */
public class WarningColorsAdapter extends RecyclerView.Adapter<WarningColorsAdapter.ViewHolder> {

    private final List<ColorOption> colors = new ArrayList<>();
    private final OnItemClickListener listener;
    private String selectedId = "";

    public WarningColorsAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends without notifying, so refresh must follow before the new rows appear.
     */
    public void addAll(List<ColorOption> list) {
        colors.addAll(list);
    }

    /**
     * Only decides which row gets the check mark on its next bind; call refresh to redraw.
     */
    public void setSelectedId(String wCardColorId) {
        selectedId = wCardColorId;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_warning_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ColorOption color = colors.get(position);
        // Color.parseColor expects text such as "#RRGGBB" and throws IllegalArgumentException for
        // text it cannot parse.
        holder.txtColor.setBackgroundColor(Color.parseColor(color.getColor()));
        holder.txtColorName.setText(color.getColorName());
        holder.txtColor.setText(color.getWCardColorId().equals(selectedId) ? "\u2713" : "");
        // The click listener is set again on each bind, so the captured option always matches the
        // row this recycled view currently shows.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, color));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtColor;
        final TextView txtColorName;

        ViewHolder(View itemView) {
            super(itemView);
            txtColor = itemView.findViewById(R.id.txtColor);
            txtColorName = itemView.findViewById(R.id.txtColorName);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, ColorOption entry);
    }
}
