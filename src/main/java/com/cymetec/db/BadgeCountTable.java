/*
 * Declares the badge count table, which holds one name and count pair per row. It also gives the
 * content URI and the column names that SchoolDbWriter uses to read and write it.
 */
package com.cymetec.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class BadgeCountTable extends DbTable {
	public static final Uri contentUri = Uri.parse("content://com.cymetec.db/TblBadgecount");

	/**
	 * The count column is TEXT, so readers get strings such as "0".
	 */
	private final String createSql = " CREATE TABLE TblBadgecount"
			+ " ( _id INTEGER PRIMARY KEY AUTOINCREMENT," + " name TEXT,"
			+ "count TEXT);";

	@Override
	protected void createTable(SQLiteDatabase sql) {
		sql.execSQL(createSql);
	}

	public interface BadgeCountColumns {
		public final static String NAME = "name";
		public final static String COUNT = "count";
	}
}
