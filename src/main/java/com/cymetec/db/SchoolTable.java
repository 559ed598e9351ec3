/*
 * Defines the local school table, one row per school, which SchoolDbWriter fills from the server's
 * school list. Each row holds feature flags, staff and student counts, and connection details.
 * Rows are looked up by dbCon, code or school_id through the names in ColmnSchoolTable.
 */
package com.cymetec.db;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class SchoolTable extends DbTable {
	public static final Uri contentUri = Uri.parse("content://com.cymetec.db/TblSchool");
	/**
	 * SQLite stores these BOOLEAN flags as integers, so they read back as 1 or 0. A flag left out
	 * of an insert keeps the DEFAULT given here: for example, IsLeave starts at 0 and is_mobile_hw
	 * at 1.
	 */
	private final String createSql = " CREATE TABLE TblSchool"
			+ " ( _id INTEGER PRIMARY KEY AUTOINCREMENT," + " Address TEXT,"
			+ "code TEXT," + "CurrentSession TEXT," + "dbCon TEXT,"
			+ "email TEXT," + "host_url TEXT,"
			+ "isFee BOOLEAN DEFAULT(0),"
			+ "is_hw_comment BOOLEAN DEFAULT(1),"
			+ "is_individual BOOLEAN DEFAULT(0),"
			+ "is_Ext_attandance BOOLEAN DEFAULT(1),"
			+ "is_Ext_assignment BOOLEAN DEFAULT(1),"
			+ "is_mobile_attandance BOOLEAN DEFAULT(1),"
			+ "is_mobile_hw BOOLEAN DEFAULT(1),"
			+ "is_mobile_notice BOOLEAN DEFAULT(1),"
			+ "is_mobile_comment BOOLEAN DEFAULT(1),"
			+ "is_principal_note BOOLEAN DEFAULT(1),"
			+ "is_standard_videos BOOLEAN DEFAULT(1),"
			+ "location TEXT," + "name TEXT,"
			+ "logo TEXT," + "school_id TEXT," + "service_url TEXT,"
			+ "student_id TEXT,"
			+ "is_show_contact_to_teacher BOOLEAN DEFAULT(1),"
			+ "IsFeeOnlinePayment BOOLEAN DEFAULT(0),"
			+ "IsEasyFee BOOLEAN DEFAULT(0),"
			+ "IsLeave BOOLEAN DEFAULT(0),"
			+ "IsAdminLeaveApproval BOOLEAN DEFAULT(0),"
			+ "IsSingleDayLeave BOOLEAN DEFAULT(0),"
			+ "BusCount INTEGER,"
			+ "UserName TEXT,"
			+ "TeacherCount INTEGER,"
			+ "TeacherAbsentCount INTEGER,"		
			+ "StudentAbsentCount INTEGER,"		
			+ "StudentCount INTEGER,"		
			+ "Password TEXT,"
			+ "website TEXT" + ");";

	@Override
	protected void createTable(SQLiteDatabase sql) {
		sql.execSQL(createSql);
	}

	/**
	 * DB_CON is the key that SchoolDbWriter uses to decide between updating and inserting a school
	 * row. IS_EASYFEE is the column that isEasyFeeEnabled reads as an integer.
	 */
	public interface ColmnSchoolTable {
		public final static String CODE = "code";
		public final static String DB_CON = "dbCon";
		public final static String SCHOOL_ID = "school_id";
		public static final String IS_EASYFEE = "IsEasyFee";	
	}
}
