/*
 * Shows a horizontal strip of DayItem entries, each with a day name and a date. The entry whose
 * date text matches its today date is highlighted. Days are appended through addItems. On the
 * first bind, the adapter waits for that row to be measured and then sets the width of the
 * RecyclerView passed in to seven rows. Clicking a row reads the position tag set during binding
 * and hands the DayItem to the listener.
 */
package com.cymetec.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.DayItem;
import com.cymetec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterHorizontalList extends RecyclerView.Adapter {

    private final Context context;
    private final List<DayItem> days;
    private final OnDayClickListener listener;
    /**
     * The list whose width is set from the first measured row.
     */
    private final RecyclerView recyclerView;
    /**
     * Stays true until the first bindItem call finishes, so the width adjustment is set up only
     * once per adapter.
     */
    private Boolean firstBind;

    public AdapterHorizontalList(Context context, RecyclerView recyclerView, OnDayClickListener listener) {
        this.context = context;
        days = new ArrayList<>();
        this.listener = listener;
        this.recyclerView = recyclerView;
        firstBind = true;
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(final ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);

        DayItem item = days.get(position);

        holder.mTxtDay.setText(item.dayName);
        holder.mTxtDate.setText(item.dateText);

        // The comparison ignores case. Both branches set every text color, so a recycled row does
        // not keep the previous day's text colors.
        if (item.dateText.equalsIgnoreCase(item.todayDate))
        {
            holder.mTxtDate.setTextColor(AppUtils.getColorCompat(context, android.R.color.white));
            holder.mTxtDay.setTextColor(AppUtils.getColorCompat(context, android.R.color.black));
            holder.mTxtDate.setBackgroundColor(AppUtils.getColorCompat(context, R.color.theme_primary));
        } else {
            holder.mTxtDate.setTextColor(AppUtils.getColorCompat(context, android.R.color.black));
            holder.mTxtDay.setTextColor(AppUtils.getColorCompat(context, android.R.color.black));

            // setBackground(null) needs API 16. On older versions the date's background is left as
            // it was.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                holder.mTxtDate.setBackground(null);
            }
        }

        if (firstBind) {
            // Once the first item is measured, size the list to fit seven days.
            holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first, so the width is set on a single frame
                    // only.
                    holder.itemView.getViewTreeObserver().removeOnPreDrawListener(this);

                    ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
                    // The width is seven times one row, so a 48 px row gives a 336 px list. This
                    // shows seven rows at once only when every row is as wide as the first one.
                    layoutParams.width = holder.itemView.getMeasuredWidth() * 7;

                    recyclerView.setLayoutParams(layoutParams);
                    recyclerView.invalidate();
                    // Returning true lets this frame draw. The new layout params take effect on
                    // the next layout pass.
                    return true;
                }
            });
        }

        firstBind = false;
    }

    /**
     * Appends without removing earlier days.
     */
    public void addItems(List<DayItem> items) {
        this.days.addAll(items);
        notifyDataSetChanged();
    }

    public AdapterHorizontalList.ViewHolder inflateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_list_item, parent, false);
        return new AdapterHorizontalList.ViewHolder(v);
    }

    public interface OnDayClickListener {
        void onDayClick(View view, DayItem item, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtDay)
        TextView mTxtDay;
        @BindView(R.id.txtDate)
        TextView mTxtDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            int position;

            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            } else {
                position = -1;
            }

            listener.onDayClick(v, days.get((int) v.getTag(R.id.tag_view_position)), position);
        }
    }
}
