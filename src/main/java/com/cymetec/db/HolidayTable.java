/*
 * Defines the holiday table, whose rows record an event for a school_code with date and till_date
 * text columns. It also gives the URI and the column names used to query it.
 */
package com.cymetec.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class HolidayTable extends DbTable {
	public static final Uri contentUri = Uri.parse("content://com.cymetec.db/TblHoliday");
	/**
	 * Every column except _id is TEXT and has no default, so a field left out of an insert stays
	 * NULL.
	 */
	private final String createSql = " CREATE TABLE TblHoliday"
			+ " ( _id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ " holiday_id TEXT,"
			+ "event TEXT,"
			+ "till_date TEXT,"
			+ "school_code TEXT,"
			+ "date TEXT" + ");";

	@Override
	protected void createTable(SQLiteDatabase sql) {
		sql.execSQL(createSql);
	}
	public interface HolidayColumns {
		public final static String[] columns = { "holiday_id", "school_code", "till_date", "date", "event" };
	}
}
