/*
 * Builds a month grid of "yyyy-MM-dd" date strings and styles each cell from the shared
 * AttendanceRecord.cache. The constructor pins the given calendar to the 1st, records the device's
 * current date and calls populateDates. populateDates fills the static dates list with whole
 * weeks, starting at the trailing days of the previous month. getView reads that list, greys cells
 * outside the month and then lets highlightCell colour any date that equals a record's title.
 * showEventDialog uses the same title match to list a date's record values in a dialog. Because
 * dates is static, every instance shares one list, so building a new adapter replaces what the
 * others display.
 */
package com.cymetec.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cymetec.R;
import com.cymetec.model.AttendanceRecord;
import com.cymetec.utils.AppUtils;
import com.cymetec.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class CalendarAdapter2 extends BaseAdapter {
	private final Context context;
	/**
	 * This is the caller's calendar object itself, so setting its day to 1 in the constructor also
	 * changes the caller's calendar.
	 */
	private final Calendar displayMonth;
	/**
	 * Working copy, re-cloned from displayMonth in populateDates; daysInPreviousMonth then moves
	 * it to the previous month.
	 */
	private GregorianCalendar monthCalendar;
	private final boolean todayHidden;
	public static List<String> dates;
	private String todayString;
	/**
	 * DAY_OF_WEEK of the 1st (1 = Sunday to 7 = Saturday), which is one more than the number of
	 * leading previous-month cells.
	 */
	private int startDay;
	private ArrayList<String> pendingDates;
	private final SimpleDateFormat dateFormat;

	public CalendarAdapter2(Context context, GregorianCalendar cal_month,
			Boolean isHidden) {
		dates = new ArrayList<>();
		Locale.setDefault(Locale.US);
		this.displayMonth = cal_month;
		GregorianCalendar todayDate = (GregorianCalendar) cal_month.clone();
		this.context = context;
		this.displayMonth.set(Calendar.DATE, 1);
		todayHidden = isHidden;
		pendingDates = new ArrayList<>();
		dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
		todayString = dateFormat.format(todayDate.getTime());
		// todayString always ends up as the device's current date, whatever day the passed
		// calendar held.
		String str = dateFormat.format(((new Date()).getTime()));
		if (!todayString.equalsIgnoreCase(str))
			todayString = str;
		populateDates();
	}
	/**
	 * Every record whose title equals this cell's date is applied in cache order, so a later match
	 * overwrites an earlier one. A non-empty note is parsed as a colour, and Color.parseColor
	 * throws IllegalArgumentException on an invalid string. It multiplies the circle drawable; a
	 * checked record with an empty value, or an unchecked marked record, then paints a solid
	 * colour that replaces the tint.
	 */
	private void highlightCell(View v, int position, TextView dt,
			LinearLayout linearLayout) {
		int count = AttendanceRecord.cache.size();
		for (int i = 0; i < count; i++) {
			AttendanceRecord e = AttendanceRecord.cache.get(i);
			String eventName = e.title;
			if (dates.size() > position) {
				if (dates.get(position).equals(eventName)){
					if (e.note != null && !TextUtils.isEmpty(e.note)) {
						Drawable drawable = AppUtils.getDrawableCompat(context, R.drawable.circle_bg);
						drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(e.note), PorterDuff.Mode.MULTIPLY));
						linearLayout.setBackground(drawable);
					}
					dt.setTextColor(Color.WHITE);
					if (e.checked) {
						if (TextUtils.isEmpty(e.value))
						{
							v.setBackgroundColor(context.getResources().getColor(R.color.theme_primary_dark));
							linearLayout.setBackgroundColor(context.getResources().getColor(R.color.theme_primary_dark));
							dt.setTextColor(Color.WHITE);
						}
					}
					else if(e.marked)
					{
						v.setBackgroundColor(context.getResources().getColor(R.color.button_action));
						linearLayout.setBackgroundColor(context.getResources().getColor(R.color.button_action));
						dt.setTextColor(Color.WHITE);
					}
				}
			}
		}

	}
	/**
	 * Returns the length of the month before displayMonth and moves monthCalendar, still on day 1,
	 * to that month, which populateDates relies on. January wraps to December of the previous
	 * year, so January 2024 gives 31.
	 */
	private int daysInPreviousMonth() {
		int previousDaysAdd;

		if (displayMonth.get(Calendar.MONTH) == displayMonth
				.getActualMinimum(Calendar.MONTH)) {

			monthCalendar.set((displayMonth.get(Calendar.YEAR) - 1),
					displayMonth.getActualMaximum(Calendar.MONTH), 1);
			previousDaysAdd = monthCalendar.getActualMaximum(Calendar.DATE);
		} else {

			monthCalendar.set(Calendar.MONTH,
					displayMonth.get(Calendar.MONTH) - 1);
			previousDaysAdd = monthCalendar.getActualMaximum(Calendar.DATE);
		}

		return previousDaysAdd;
	}

	public void populateDates() {
		if (pendingDates == null) {
			pendingDates = new ArrayList<String>();
		}

		pendingDates.clear();

		if (dates == null) {
			dates = new ArrayList<>();
		}

		dates.clear();

		Locale.setDefault(Locale.US);
		monthCalendar = (GregorianCalendar) displayMonth.clone();

		this.startDay = displayMonth.get(Calendar.DAY_OF_WEEK);
		int maxWeeknumber = displayMonth
				.getActualMaximum(Calendar.WEEK_OF_MONTH);
		int maxP = daysInPreviousMonth();
		// The grid starts with the trailing days of the previous month so the 1st falls on its weekday
		int calMaxP = maxP - (this.startDay - 1);
		GregorianCalendar maxCal = (GregorianCalendar) monthCalendar.clone();
		maxCal.set(Calendar.DATE, calMaxP + 1);
		// The grid holds whole weeks, so a month spanning 5 weeks gives 35 cells, padded at the
		// end with days of the next month.
		int maxWeeks = (maxWeeknumber * 7);
		for (int n = 0; n < maxWeeks; n++) {
			@SuppressLint("SimpleDateFormat")
			String curDate = dateFormat.format(maxCal.getTime());
			maxCal.add(Calendar.DATE, 1);
			dates.add(curDate);
		}

	}

	@SuppressLint({ "SimpleDateFormat", "SetTextI18n" })
	public void showEventDialog(String clickedDate) {
		// Values of all records titled with clickedDate are joined with CRLF, and note keeps the
		// last match's note. No dialog opens when nothing matches or every value is empty.
		String eventMessage = "";
		int count = AttendanceRecord.cache.size();
		String note = "";
		for (int i = 0; i < count; i++) {
			AttendanceRecord e = AttendanceRecord.cache.get(i);
			String eventName = e.title;
			String value = e.value;
			String tempNote = e.note;
			if (clickedDate.equals(eventName)) {
				if (!TextUtils.isEmpty(eventMessage)) {
					eventMessage = eventMessage + "\r\n" + value;
					note = tempNote;
				} else {
					eventMessage = value;
					note = tempNote;
				}
			}
		}
		if (!TextUtils.isEmpty(eventMessage))
		{
			TextView _txtEvent = new TextView(context);
			_txtEvent.setTextColor(context.getResources().getColor(R.color.theme_primary));
			_txtEvent.setPadding(10, 5, 5, 5);
			// A note equal to this colour string labels the entry as a holiday.
			if ("#CD5C5C".equalsIgnoreCase(note)) {
				_txtEvent.setText("Holiday: " + eventMessage);
			} else
				_txtEvent.setText(eventMessage);
			_txtEvent.setTextSize(17);
			TextView _txt = new TextView(context);
			_txt.setTextColor(context.getResources().getColor(R.color.text_black));
			_txt.setPadding(10, 5, 5, 5);
			_txt.setTextSize(17);
			// clickedDate must be "yyyy-MM-dd", like the strings in dates; the title shows it as,
			// for example, "Mar 05, 2024".
			_txt.setText(DateUtils.convertDate("yyyy-MM-dd", clickedDate, "MMM dd, yyyy"));
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					context).setCustomTitle(_txt);

			alertDialog.setView(_txtEvent);
			alertDialog
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
		}
	}

	@Override
	public int getCount() {
		return dates.size();
	}

	@Override
	public Object getItem(int position) {
		return dates.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so items are told apart only by position.
		return 0;
	}

	@SuppressLint({ "InflateParams",})
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.cal_item, null);
		}
		LinearLayout linearLayout = (LinearLayout)v.findViewById(R.id.layout_circle);
		TextView dayView = v.findViewById(R.id.date);
		String date = dates.get(position);
		String[] separatedDate = date.split("-");
		String day = separatedDate[2];
		// Day part with leading zeros stripped: "2024-03-05" gives "5".
		String dayValue = day.replaceFirst("^0*", "");

		// Recycled views keep earlier styling, so the colours are reset here unless this is
		// today's cell and todayHidden is false.
		if (!dates.get(position).equals(todayString) || todayHidden) {
			((TextView) v.findViewById(R.id.date)).setTextColor(context.getResources().getColor(R.color.text_black));
			v.setBackgroundColor(context.getResources().getColor(android.R.color.white));
			linearLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
		}
		// A day above 1 before position startDay is a leading previous-month cell, and a day below
		// 7 past position 28 is a trailing next-month cell. With startDay 4, position 2 holding
		// "30" is greyed, while position 3 holding "1" is not.
		if ((Integer.parseInt(dayValue) > 1) && (position < this.startDay)
				|| ((Integer.parseInt(dayValue) < 7) && (position > 28))) {
			dayView.setTextColor(Color.GRAY);
			dayView.setClickable(false);
			dayView.setFocusable(false);
		} else {
			dayView.setTextColor(context.getResources().getColor(R.color.text_black));
		}
		dayView.setText(dayValue);
		// Runs last so that record colours override the defaults set above.
		highlightCell(v, position, dayView, linearLayout);
		return v;
	}
}
