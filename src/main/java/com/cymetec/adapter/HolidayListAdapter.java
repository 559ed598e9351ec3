/*
 * Lists holidays with a title, either a single date or a start-to-end range, and an
 * add-to-calendar icon that shows when the start day is today or later. bind parses each holiday's
 * start and end strings from a month/day/year 12-hour form, reformats them as "MMM dd, yyyy", and
 * compares the start with today to set the icon. Tapping the icon parses the dates again and opens
 * a calendar editor prefilled as an all-day event. Tapping the row reports the holiday and its
 * position to the listener. addItems appends items and clearItems removes them, each followed by a
 * full redraw.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.Holiday;
import com.cymetec.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HolidayListAdapter extends RecyclerView.Adapter {

    public interface HolidayItemClickListener {
        /**
         * Called when a list item is clicked.
         */
        void onItemClick(View view, Holiday category, int position);

    }

    /**
     * Shared across all rows and written only inside the click handler; if parsing fails, no
     * event is sent.
     */
    private long beginTime;
    /**
     * End of the range, passed as the calendar end time; the icon click sets it together with
     * beginTime.
     */
    private long endTime;

    private final List<Holiday> items = new ArrayList<>();
    private final HolidayItemClickListener listener;

    public HolidayListAdapter(HolidayItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind((ViewHolder) holder, position);
    }

    @SuppressLint("SetTextI18n")
    public void bind(ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        Holiday holiday = items.get(position);
        // The label is fixed text; the formatted date itself goes into the date view.
        holder.dueDate.setText("Date: ");
        // trim is called before the empty check, so a null title throws here. A blank title hides
        // the title view.
        if (!TextUtils.isEmpty(holiday.getTitle().trim())) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(holiday.getTitle().trim());
        } else {
            holder.title.setVisibility(View.GONE);
        }
        // The description view is hidden for every holiday.
        holder.description.setVisibility(View.GONE);
        // A fresh listener is set on each bind and replaces the one the holder put on the icon.
        // Icon taps therefore open the calendar rather than reaching the adapter listener.
        holder.mImgAddEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                try {
                    // Runs of whitespace collapse to single spaces so the fixed pattern can match.
                    // The parsed value is then reformatted without a time of day.
                    String start = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy hh:mm:ss a", holiday.getHolidayDate().replaceAll("\\s+", " ")).toDate());
                    String end = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy hh:mm:ss a", holiday.getHolidayTill().replaceAll("\\s+", " ")).toDate());
                    // Parsing the day-only text back gives begin and end values that carry no time
                    // of day.
                    beginTime = DateUtils.parseDate("MMM dd, yyyy", start).getTime();
                    endTime = DateUtils.parseDate("MMM dd, yyyy", end).getTime();
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                    return;
                }
                // ACTION_EDIT with the event item MIME type asks a calendar app to open its event
                // editor with these extras filled in.
                intent = new Intent(Intent.ACTION_EDIT);
                intent.setType("vnd.android.cursor.item/event");
                intent.putExtra(CalendarContract.Events.TITLE, holiday.getTitle());
                intent.putExtra(CalendarContract.Events.DESCRIPTION, holiday.getTitle());
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION, "");
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime);
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime);
                intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
                intent.putExtra(CalendarContract.Events.STATUS, 1);
                intent.putExtra(CalendarContract.Events.VISIBLE, 0);
                intent.putExtra(CalendarContract.Events.HAS_ALARM, 1);
                // resolveActivity returns null when no installed app handles the intent, and the
                // tap then does nothing instead of failing in startActivity.
                if (intent.resolveActivity(holder.mImgAddEvent.getContext().getPackageManager()) != null) {
                    holder.mImgAddEvent.getContext().startActivity(intent);
                }
            }
        });
        try {
            String start = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy hh:mm:ss a", holiday.getHolidayDate().replaceAll("\\s+", " ")).toDate());
            String end = DateUtils.format("MMM dd, yyyy", DateUtils.parse("MM/dd/yyyy hh:mm:ss a", holiday.getHolidayTill().replaceAll("\\s+", " ")).toDate());
            // When start and end format to the same day, one date is shown; otherwise both are
            // joined by an arrow.
            if (start.equalsIgnoreCase(end)) {
                if (!TextUtils.isEmpty(start)) {
                    holder.date.setVisibility(View.VISIBLE);
                    holder.date.setText(start);
                } else {
                    holder.date.setVisibility(View.GONE);
                }
            } else {
                holder.date.setText(start + " " + "\u2192" + " " + end);
            }
            // The start date and today are compared by day, both in the "MMM dd, yyyy" form of
            // start.
            Date compareDate = DateUtils.parseDate("MMM dd, yyyy", start);
            // Today is formatted and parsed the same way as the start, so both sides are whole
            // days. A start day before today hides the icon; today or later shows it.
            Date currentDate = DateUtils.parseDate("MMM dd, yyyy", DateUtils.getCurrentDate("MMM dd, yyyy"));
            if (currentDate.equals(compareDate)) {
                holder.mImgAddEvent.setVisibility(View.VISIBLE);
            } else if (currentDate.after(compareDate)) {
                holder.mImgAddEvent.setVisibility(View.GONE);
            } else {
                holder.mImgAddEvent.setVisibility(View.VISIBLE);
            }

        } catch (Exception ignore) {
            // A parse failure is only logged, so the date text and icon visibility stay as this
            // holder last had them.
            ignore.printStackTrace();
        }
    }

    public void addItems(List<Holiday> items) {
        // Appends and redraws every row.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.previous_notice_list, parent, false);
        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_titile)
        TextView title;

        @BindView(R.id.txt_description)
        TextView description;

        @BindView(R.id.txt_date)
        TextView date;

        @BindView(R.id.txt_duedate)
        TextView dueDate;

        @BindView(R.id.imgAddEvent)
        ImageView mImgAddEvent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            mImgAddEvent.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            int pos;
            // The position tag from bind gives the row's index for both the item lookup and the
            // reported position.
            if (v.getTag(R.id.tag_view_position) != null) {
                pos = (int) v.getTag(R.id.tag_view_position);
            } else {
                pos = RecyclerView.NO_POSITION;
            }
            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), pos);
        }
    }

    public void clearItems() {
        // Empties the list and redraws.
        items.clear();
        notifyDataSetChanged();
    }
}
