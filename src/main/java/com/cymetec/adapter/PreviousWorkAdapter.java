/*
 * Shows a list of past homework, tests and assignments, one card per Homework item, and lets the
 * user add an item to the device calendar. RecyclerView gets cards from onCreateViewHolder, which
 * calls inflateViewHolder. It fills them through onBindViewHolder, which hands each card to
 * bindViewHolder to parse the item's date strings and set labels, icons and a calendar click
 * handler. The adapter owns its item list: addItems appends to it and clearItems empties it, and
 * both redraw every row. Parsed times reach the label and click code through adapter fields that
 * all rows share, so those fields hold values from whichever row was bound last. Taps on a whole
 * card or its download icon go to the OnWorkClickListener given at construction.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cymetec.R;
import com.cymetec.model.Homework;
import com.cymetec.utils.AppPreferences;
import com.cymetec.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PreviousWorkAdapter extends RecyclerView.Adapter {

    /**
     * Backing list owned by the adapter. The holder's click handler reads it by position, so that
     * position must still be valid when the click arrives.
     */
    private final List<Homework> items = new ArrayList<>();


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives taps on a card and on its download icon. It may be null, and those taps are then
     * ignored.
     */
    private final OnWorkClickListener listener;

    public interface OnWorkClickListener {
        void onItemClick(View view, Homework item, int position);

    }

    public PreviousWorkAdapter(OnWorkClickListener listener) {
        this.listener = listener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ViewHolder) holder, position);
    }

    private long beginTime;
    private long endTime;
    private String fromDateText = "";
    private String creationDateText = "";

    /**
     * beginTime, endTime and the date texts are adapter fields, not locals, so each bind
     * overwrites the values left by the previous row. The date labels further down read these
     * fields, so a row whose parsing fails clears them and shows no dates.
     */
    @SuppressLint("SetTextI18n")
    public void bindViewHolder(final ViewHolder holder, int position) {
        // Stores the bound position on the card view so the holder's click handler can report it
        // without asking RecyclerView.
        holder.itemView.setTag(R.id.tag_view_position, position);

        final Homework item = items.get(position);

        // Keeps the item's stored position in step with where it now sits in the list.
        if (item.getPosition() != position) {
            item.setPosition(position);
        }

        try {
            String workCreationDateText = item.getWorkCreationDate();
            String workDateText = item.getWorkDate();
            String startDateText = item.getFromDate();
            String submittedDateText = item.getSubmitDate();

            Date workCreationdate = null, workDate = null, fromDate = null, submittedDate = null;

            SimpleDateFormat sdf2;
            // Fixed patterns with fixed locales keep month names and digits parsing the same
            // whatever the device language.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

            // The length picks the input format. A date-only MM/dd/yyyy value is exactly ten
            // characters and takes the else branch. Anything longer is parsed as month name, day,
            // year, two spaces and a 12-hour time. A creation text of one shape paired with a
            // work-date text of the other throws ParseException, which the catch below handles.
            // getWorkCreationDate must not return null, because length() is called on it.
            if (workCreationDateText.length() > 10) {
                sdf2 = new SimpleDateFormat("MMM dd yyyy  hh:mma", Locale.ENGLISH);

                workCreationdate = sdf2.parse(workCreationDateText);
                workDate = sdf2.parse(workDateText);

                if (!TextUtils.isEmpty(startDateText)) {
                    fromDate = sdf2.parse(startDateText);
                }

                sdf2 = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
                // Formatting and reparsing with a date-only pattern drops the time, leaving
                // workDate at midnight of its day. The comparison with today further down relies
                // on this.
                workDate = sdf2.parse(sdf2.format(workDate));

            }
            else {
                // Date-only values carry no time, so they are pinned to 11:59am
                workCreationdate = sdf.parse(workCreationDateText);
                workDate = sdf.parse(workDateText);

                if (!TextUtils.isEmpty(startDateText)) {
                    fromDate = sdf.parse(startDateText);

                    sdf2 = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH);
                    // Appending the fixed time gives the from-date the same two-space shape as
                    // timed input, so the timed pattern below can reparse it.
                    startDateText = sdf2.format(fromDate) + "  11:59am";
                }


                sdf2 = new SimpleDateFormat("MMM dd yyyy", Locale.ENGLISH);

                String creationDateText = sdf2.format(workCreationdate);
                workDateText = sdf2.format(workDate);

                workCreationDateText = creationDateText + "  11:59am";
                workDateText = workDateText + "  11:59am";

                sdf2 = new SimpleDateFormat("MMM dd yyyy  hh:mma", Locale.ENGLISH);

                // After this reparse both dates sit at 11:59am of their day, unlike the timed
                // branch, where workDate ends up at midnight.
                workCreationdate = sdf2.parse(workCreationDateText);
                workDate = sdf2.parse(workDateText);

                // fromDate is non-null only when a start text was parsed above, so items without
                // one skip this reparse.
                if (fromDate != null) {
                    fromDate = sdf2.parse(startDateText);
                }

            }

            // An empty or null submitted date leaves submittedDate null, and the submission label
            // below is then hidden instead of read.
            if (!TextUtils.isEmpty(submittedDateText)) {
                if (submittedDateText.length() > 0) {
                    sdf2 = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.ENGLISH);
                    submittedDate = sdf2.parse(submittedDateText);
                }
                else {
                    submittedDateText = submittedDateText + "  11:59am";

                    submittedDate = sdf2.parse(submittedDateText);
                }
            }

            // Stored on the adapter so the label code after this try block can read them, in
            // milliseconds since the epoch.
            beginTime = workCreationdate.getTime();
            endTime = workDate.getTime();

            // Views are made visible again first because holders are reused, and a previous row
            // may have hidden them.
            holder.mTxtSubmittedDate.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(submittedDateText)) {

                String sub = "";
                Calendar cal = Calendar.getInstance();

                SimpleDateFormat df = new SimpleDateFormat("MMM dd yyyy  hh:mma", Locale.ENGLISH);
                TimeZone tz = cal.getTimeZone();
                df.setTimeZone(tz);

                sub = DateUtils.formatDate("MMM dd, yyyy", submittedDate.getTime());

                holder.mTxtSubmittedDate.setText("Submission Date : " + sub);
            }
            else {
                holder.mTxtSubmittedDate.setVisibility(View.GONE);
            }

            holder.mTxtGrade.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getGrade())) {
                holder.mTxtGrade.setText("Grade : " + item.getGrade());
            }
            else {
                holder.mTxtGrade.setVisibility(View.GONE);
            }



            // A from-date is shown only when one was parsed. It may still be hidden further down
            // if its text matches the creation date.
            if (fromDate != null) {
                fromDateText = DateUtils.formatDate("MMM dd, yyyy", fromDate.getTime());
                if (!TextUtils.isEmpty(fromDateText)) {
                    holder.workFrom.setText("From Date:");
                    holder.workFromDate.setText(fromDateText);
                    holder.workFrom.setVisibility(View.VISIBLE);
                    holder.workFromDate.setVisibility(View.VISIBLE);
                }
                else {
                    holder.workFrom.setVisibility(View.GONE);
                    holder.workFromDate.setVisibility(View.GONE);

                }
            }
            else {
                holder.workFrom.setVisibility(View.GONE);
                holder.workFromDate.setVisibility(View.GONE);
            }

            Calendar cal = Calendar.getInstance();

            sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

            // Today is cut to midnight the same way, so for timed input, equality means the work
            // date is today.
            Date currentDate = sdf.parse(sdf.format(cal.getTime()));

            // The add-event icon is hidden only when today is strictly after the work date. For
            // date-only input, workDate is 11:59am, so on that same day today's midnight is
            // earlier and the last branch keeps the icon.
            if (currentDate.equals(workDate)) {
                holder.mImgAddEvent.setVisibility(View.VISIBLE);
            }
            else if (currentDate.after(workDate)) {
                holder.mImgAddEvent.setVisibility(View.GONE);
            }
            else {
                holder.mImgAddEvent.setVisibility(View.VISIBLE);
            }

        } catch (ParseException e) {
            // Zeroing the shared times and from-date text makes the labels below show no dates for
            // this row. A later icon tap then does nothing unless its own parse succeeds.
            e.printStackTrace();
            beginTime = 0;
            endTime = 0;
            fromDateText = "";
            holder.mTxtSubmittedDate.setVisibility(View.GONE);
            holder.workFrom.setVisibility(View.GONE);
            holder.workFromDate.setVisibility(View.GONE);
            holder.mImgAddEvent.setVisibility(View.VISIBLE);
        }

        // Copies taken now, because the adapter fields will hold another row's values by the time
        // this card's icon is tapped.
        final long rowBeginTime = beginTime;
        final long rowEndTime = endTime;
        // Replaces the listener the holder set on this icon in its constructor, so icon taps open
        // the calendar and never reach OnWorkClickListener.
        holder.mImgAddEvent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                try {
                    // When there is no from-date, the creation date is used as the event start.
                    // Both are parsed as "MM/dd/yyyy", so a value that carries a time fails here,
                    // and the times computed for this row during binding are sent instead, or
                    // nothing when binding could not parse them either.
                    String fromDate = !TextUtils.isEmpty(item.getFromDate()) ? item.getFromDate() : item.getWorkCreationDate();
                    String workDate = item.getWorkDate();

                    Date startDate, endDate;

                    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

                    startDate = sdf.parse(fromDate);

                    if (!TextUtils.isEmpty(workDate)) {
                        endDate = sdf.parse(workDate);
                    }
                    else {
                        // With no work date, the event ends thirty days from now, before the
                        // one-day shift below.
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.DATE, 30);
                        endDate = cal.getTime();
                    }


                    // Begin and end each become the day after their parsed date, since the first
                    // assignment of each is overwritten at once. A start parsed as midnight of
                    // some day gives a begin at midnight of the following day.
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(startDate);
                    cal.add(Calendar.DATE, 1);

                    // These writes go to the shared adapter fields, not the row copies, and the
                    // next bind overwrites them.
                    beginTime = startDate.getTime();
                    beginTime = cal.getTimeInMillis();

                    cal.setTime(endDate);
                    cal.add(Calendar.DATE, 1);

                    endTime = endDate.getTime();
                    endTime = cal.getTimeInMillis();

                }
                catch (ParseException e) {
                    e.printStackTrace();
                    if (rowBeginTime == 0) {
                        return;
                    }
                    beginTime = rowBeginTime;
                    endTime = rowEndTime;
                }

                // Passes the item's title and description to a calendar app as an all-day event
                // insert.
                Intent intent = new Intent(Intent.ACTION_INSERT)
                        .setType("vnd.android.cursor.item/event")
                        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginTime)
                        .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
                        .putExtra(CalendarContract.Events.TITLE, item.getTitle())
                        .putExtra(CalendarContract.Events.DESCRIPTION, item.getDesc())
                        .putExtra(CalendarContract.Events.EVENT_LOCATION, "")
                        .putExtra(CalendarContract.Events.ALL_DAY, true)
                        .putExtra(CalendarContract.Events.STATUS, 1)
                        .putExtra(CalendarContract.Events.VISIBLE, 0)
                        .putExtra(CalendarContract.Events.HAS_ALARM, 1);

                // Starting only when some activity resolves the intent avoids
                // ActivityNotFoundException on devices without a calendar app.
                if (intent.resolveActivity(holder.mImgAddEvent.getContext().getPackageManager()) != null) {
                    holder.mImgAddEvent.getContext().startActivity(intent);
                }
            }
        });

        // Teacher and title labels are hidden when their text is empty instead of showing blank
        // space.
        if (!TextUtils.isEmpty(item.getTeacherName())) {
            holder.mTxtTeacherName.setText("Faculty: " + item.getTeacherName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        }
        else {
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getTitle())) {
            holder.mTxtWorkTitle.setText(item.getTitle());
            holder.mTxtWorkTitle.setVisibility(View.VISIBLE);
        }
        else {
            holder.mTxtWorkTitle.setVisibility(View.GONE);
        }

        // The description view is always hidden, and no text is set on it here.
        holder.workDescription.setVisibility(View.GONE);

        try {

            // endTime is the adapter field set by the parse above, or zero when that parse
            // failed.
            if(endTime != 0 && !TextUtils.isEmpty(DateUtils.formatDate("MMM dd, yyyy", endTime))){

            holder.workDate.setText(DateUtils.formatDate("MMM dd, yyyy", endTime));
            }
            else {
                holder.workDate.setText("");
            }

            // A zero beginTime, as left by a failed parse, gives empty text and hides the creation
            // label pair.
            creationDateText = beginTime != 0 ? DateUtils.formatDate("MMM dd, yyyy", beginTime) : "";
            if (!TextUtils.isEmpty(creationDateText)) {
                holder.workCeationText.setText("Creation Date:");
                holder.workCreationDate.setText(creationDateText);
                holder.workCeationText.setVisibility(View.VISIBLE);
                holder.workCreationDate.setVisibility(View.VISIBLE);


            }
            else {
                holder.workCeationText.setVisibility(View.GONE);
                holder.workCreationDate.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Matching creation and from-date texts hide the from-date pair, and two empty texts also
        // count as a match. fromDateText is updated only when a from-date is parsed or parsing
        // fails, but rows without a from-date already have that pair hidden.
        if (creationDateText.equalsIgnoreCase(fromDateText)) {
            holder.workFrom.setVisibility(View.GONE);
            holder.workFromDate.setVisibility(View.GONE);
        }

        holder.className.setText(item.getClassName());
        holder.subjectName.setText(item.getSubject());


        Drawable d;

        // getWorkType must not return null. Matching ignores case, and any type other than
        // homework or test gets the assignment icon.
        if (item.getWorkType().equalsIgnoreCase("Homework")) {
            d = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_homework);
        }
        else {
            if (item.getWorkType().equalsIgnoreCase("test")) {
                d = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_test);
            }
            else {
                d = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_assignment);
            }
        }

        holder.imgWorkStatus.setImageDrawable(d);


        // Approval icons are set only for user types other than 2. For type 2, this method leaves
        // the image unchanged.
        if (AppPreferences.getUserTypeId(holder.mImgAddEvent.getContext()) != 2) {
            // Status 0 shows waiting, 1 shows approved, and any other value shows not approved.
            if (item.getApprovalStatus() == 0) {
                d = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_waiting);

            }
            else if (item.getApprovalStatus() == 1) {
                d = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_approved);
            }
            else {
                d = holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_not_approved);
            }


            holder.imgApprovedStatus.setImageDrawable(d);
        }

    }

    /**
     * Appends to the existing rows instead of replacing them, then has every row redrawn.
     */
    public void addItems(List<Homework> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.previous_work_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Empties the list and asks RecyclerView to redraw all rows.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds one card's views, filled by ButterKnife.bind, and forwards card and download-icon taps
     * to the adapter's listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_subject)
        TextView subjectName;
        @BindView(R.id.txt_class)
        TextView className;
        @BindView(R.id.txt_description)
        TextView workDescription;
        @BindView(R.id.txt_date)
        TextView workDate;
        @BindView(R.id.txt_date_submitted)
        TextView mTxtSubmittedDate;
        @BindView(R.id.txt_grade)
        TextView mTxtGrade;

        @BindView(R.id.txt_fromdate)
        TextView workFrom;
        @BindView(R.id.txt_datefrom)
        TextView workFromDate;
        @BindView(R.id.txt_title)
        TextView mTxtWorkTitle;
        @BindView(R.id.txt_creatationdate)
        TextView workCeationText;
        @BindView(R.id.txt_dateCreation)
        TextView workCreationDate;
        @BindView(R.id.txt_teacher_name)
        TextView mTxtTeacherName;

        @BindView(R.id.imgWorkStatus)
        ImageView imgWorkStatus;
        @BindView(R.id.img_approved_status)
        ImageView imgApprovedStatus;
        @BindView(R.id.imgAddEvent)
        ImageView mImgAddEvent;
        @BindView(R.id.imgDownload)
        ImageView mImgDownload;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
            // The add-event listener set here is replaced at each bind.
            mImgAddEvent.setOnClickListener(this);
            mImgDownload.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }

            // Only the card view carries the position tag set at bind time. getAdapterPosition
            // returns -1 for a holder with no current position, which the check below rejects.
            int position = getAdapterPosition();
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (Integer) v.getTag(R.id.tag_view_position);
            }
            // Views without the tag fall back to the holder's adapter position.
            if (position < 0) {
                return;
            }
            listener.onItemClick(v, items.get(position), position);

        }
    }
}
