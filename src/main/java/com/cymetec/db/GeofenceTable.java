/*
 * Holds the CREATE TABLE statement and content URI for geofence rows. Each row is a named location
 * with an integer Radius, tied to a studentID and stamped with DateCreated.
 */
package com.cymetec.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class GeofenceTable extends DbTable {
	public static final Uri contentUri = Uri.parse("content://com.cymetec.db.geofance/TblGeofence");

	private final String createSql = " CREATE TABLE TblGeofence"
			+ " ( _id INTEGER PRIMARY KEY AUTOINCREMENT," + " Name TEXT,"
			+ "Location TEXT,"
			+ "Radius INTEGER,"
			+ "studentID TEXT,"
			+ "DateCreated DATETIME" + ");";

	@Override
	protected void createTable(SQLiteDatabase sql) {
		sql.execSQL(createSql);
	}
}
