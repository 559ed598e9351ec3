package com.cymetec.model;

/**
 * One cell of the week strip (AdapterHorizontalList).
 */
public class DayItem {
    /** "EEE", e.g. "Mon". */
    public final String dayName;
    /** Day of month of this cell, "dd". */
    public final String dateText;
    /** Day of month of the selected date, "dd"; the cell whose dateText matches is highlighted. */
    public final String todayDate;
    /**
     * Epoch milliseconds of this cell's day; timeMillis below always holds the same value.
     */
    public final long timeInMillis;
    /** Same value as timeInMillis (StudentLeaveSummaryFragment reads this name). */
    public final long timeMillis;

    /**
     * dateText and todayDate must be formatted alike, e.g. both "05", or no cell matches the
     * selected date.
     */
    public DayItem(String dayName, String dateText, String todayDate, long timeInMillis) {
        this.dayName = dayName;
        this.dateText = dateText;
        this.todayDate = todayDate;
        this.timeInMillis = timeInMillis;
        this.timeMillis = timeInMillis;
    }
}
