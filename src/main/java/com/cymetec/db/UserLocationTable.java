/*
 * Declares the table of recorded user locations, each with a Date and an is_update flag that
 * starts at 1. It also gives the URI and the column names callers use.
 */
package com.cymetec.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class UserLocationTable extends DbTable {
	/**
	 * Unlike the other tables' URIs, this field is not final, so code can reassign it.
	 */
	public static Uri contentUri = Uri.parse("content://com.cymetec.db/TblUserLocation");

	@Override
	protected void createTable(SQLiteDatabase sql) {
		sql.execSQL(" CREATE TABLE TblUserLocation"
			+ " ( _id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ " Location TEXT," + "is_update BOOLEAN DEFAULT(1)," + "Date DATETIME" + ");");
	}
	
	public interface UserLocationColumns {
		public final static String LOCATION = "Location";
		public final static String DATE = "Date";
		public final static String ID = "_id";
		public final static String IS_UPDATE = "is_update";
		
		/**
		 * Lists all four column names, including _id, so one array can serve as a projection that
		 * covers every column.
		 */
		public final static String[] columns = {LOCATION, DATE, ID, IS_UPDATE};
	}
}
