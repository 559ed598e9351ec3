/*
 * Defines the SQLite table that stores attendance rows, one per student event with an is_absent
 * flag. It also exposes the content URI and the column list that callers use to query this table.
 */
package com.cymetec.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class AttendanceTable extends DbTable {
	public static final Uri contentUri = Uri.parse("content://com.cymetec.db/TblAttandance");
	/**
	 * is_absent starts at 0 and date at an empty text value, so an insert that omits either column
	 * still stores a value.
	 */
	private final String createSql = " CREATE TABLE TblAttandance"
			+ " ( _id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ " student_id TEXT,"
			+ "attandance_id TEXT,"
			+ "event TEXT,"
			+ "is_absent BOOLEAN DEFAULT(0),"
			+ "timestamp TEXT,"
			+ "date TEXT DEFAULT ''" + ");";

	@Override
	protected void createTable(SQLiteDatabase sql) {
		sql.execSQL(createSql);
	}
	public interface AttendanceColumns {
		public final static String[] columns = { "student_id", "event", "attandance_id", "is_absent", "timestamp", "date" };
	}
}
