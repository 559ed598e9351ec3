/*
 * Turns server JSON into rows in the local school and badge count tables through the app's
 * ContentResolver, and answers lookups against the school table. saveSchools copies each school's
 * settings into AppPreferences, then inserts or updates its TblSchool row keyed by dbCon.
 * saveBadgeCounts does the same for each badge name in TblBadgecount, using getBadgeCount to
 * choose between insert and update. The contentValues, contentResolver and cursor fields are
 * shared, and each save method resets the first two at its start. Exceptions are caught and
 * printed, so a bad record ends the run without reaching the caller.
 */
package com.cymetec.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.cymetec.api.ApiClient;
import com.cymetec.utils.AppPreferences;

public class SchoolDbWriter {
	/**
	 * Reused for every row: it is filled, written and then cleared before the next row.
	 */
	private ContentValues 		contentValues;
	/**
	 * Set at the start of saveSchools and saveBadgeCounts; getBadgeCount and updateBadgeCount use
	 * whatever resolver the last save call stored.
	 */
	private ContentResolver		contentResolver;
	/**
	 * Holds the latest dbCon lookup from saveSchools and is closed in that method's finally block.
	 */
	private Cursor				cursor;
	
	/**
	 * Each array element must be an object holding every key read below. For a missing key, Gson's
	 * get returns null and the next call throws, and the catch ends the loop. For example, with
	 * three schools where the second lacks "Website", the first is saved. The second's preferences
	 * are already written but it gets no table row, and the third is not reached.
	 */
	public void saveSchools(JsonArray array, Context context){
		contentValues = new ContentValues();
		contentResolver = context.getContentResolver();
		
		try
		{
			// An empty array writes no rows and leaves the preferences untouched.
			if(array.size() > 0){
			    for(int i = 0; i < array.size(); i++){
			    	JsonObject jsonObj = array.get(i).getAsJsonObject();
			    	// Preferences are overwritten on each pass, so after the loop they hold the
			    	// settings of the last school in the array.
			    	AppPreferences.setService(context, jsonObj.get("ServiceUrl").getAsString());
			    	AppPreferences.setSchoolCode(context, jsonObj.get("Code").getAsString());
			    	AppPreferences.setHostUrl(context, jsonObj.get("HostUrl").getAsString());
			    	// The client is reset right after the service URL, school code and host URL
			    	// are stored, once per school in the array.
			    	ApiClient.getInstance(context).reset();
			    	AppPreferences.setSchoolId(context, jsonObj.get("SchoolId").getAsString());
			       	// IsHWComment is read as text and compared case-insensitively, so "TRUE" or
			       	// "true" gives true and any other text gives false. Gson's getAsString also
			       	// turns a JSON boolean true into "true".
			       	AppPreferences.setHwComment(context, jsonObj.get("IsHWComment").getAsString().equalsIgnoreCase("true") == true ? true : false);
			       	AppPreferences.setDbConnection(context, jsonObj.get("DBCon").getAsString());
			       	// Flags read with getAsBoolean throw on a JSON null, unlike the text fields
			       	// below, which fall back to a default.
			       	AppPreferences.setSms(context, jsonObj.get("IsSMS").getAsBoolean());
			       	AppPreferences.setCordReply(context, jsonObj.get("CanCordReply").getAsBoolean());
			       	AppPreferences.setNoticeComment(context, jsonObj.get("IsNoticeComment").getAsString().equalsIgnoreCase("true") == true ? true : false);
			       	AppPreferences.setLeave(context, jsonObj.get("IsLeave").getAsBoolean());
			    	AppPreferences.setAdminLeaveApproval(context, jsonObj.get("IsAdminLeaveApproval").getAsBoolean());
			    	AppPreferences.setSingleDayLeave(context, jsonObj.get("IsSingleDayLeave").getAsBoolean());
			    	AppPreferences.setAppointmentFeature(context, jsonObj.get("IsApptFeature").getAsBoolean());
			    	
			       	// Looks up an existing row with this dbCon; whether the cursor has any rows
			       	// decides between the update and the insert below.
			       	cursor = contentResolver.query(SchoolTable.contentUri, new String[] {
									SchoolTable.ColmnSchoolTable.DB_CON
							},

							SchoolTable.ColmnSchoolTable.DB_CON+" =? ",
							new String[] { jsonObj.get("DBCon").getAsString() }, null, null);
			       	
			       	// Null text fields are stored as an empty string and null counts as 0, so
			       	// these columns never receive SQL NULL from this method.
			       	contentValues.put("Address", (jsonObj.get("Address").isJsonNull()) ? "" 										: jsonObj.get("Address").getAsString());
					contentValues.put("code", (jsonObj.get("Code").isJsonNull()) ? "" 											: jsonObj.get("Code").getAsString());
					contentValues.put("CurrentSession", (jsonObj.get("CurrentSession").isJsonNull()) ? "" 						: jsonObj.get("CurrentSession").getAsString());
					contentValues.put("dbCon", (jsonObj.get("DBCon").isJsonNull()) ? "" 										: jsonObj.get("DBCon").getAsString());
					contentValues.put("email", (jsonObj.get("Email").isJsonNull()) ? "" 										: jsonObj.get("Email").getAsString());
					contentValues.put("host_url", (jsonObj.get("HostUrl").isJsonNull()) ? "" 									: jsonObj.get("HostUrl").getAsString());
					contentValues.put("isFee", jsonObj.get("IsFee").getAsBoolean());
					contentValues.put("is_hw_comment", jsonObj.get("IsHWComment").getAsString().equalsIgnoreCase("true") == true ? true : false);
					contentValues.put("is_individual", jsonObj.get("IsIndividual").getAsBoolean());
					contentValues.put("is_mobile_attandance", jsonObj.get("IsMobileAttendance").getAsString().equalsIgnoreCase("true") == true ? true : false);
					contentValues.put("is_mobile_hw", jsonObj.get("IsMobileHomework").getAsString().equalsIgnoreCase("true") == true ? true : false);
					contentValues.put("is_mobile_notice", jsonObj.get("IsMobileNotice").getAsString().equalsIgnoreCase("true") == true ? true : false);
					// is_mobile_comment is filled from IsNoticeComment, the same key that sets the
					// notice comment preference.
					contentValues.put("is_mobile_comment", jsonObj.get("IsNoticeComment").getAsString().equalsIgnoreCase("true") == true ? true : false);
					contentValues.put("is_principal_note", jsonObj.get("IsPrincipalNote").getAsBoolean());
					contentValues.put("is_standard_videos",  jsonObj.get("IsStandardVideos").getAsString().equalsIgnoreCase("true") == true ? true : false);
					contentValues.put("location", (jsonObj.get("Location").isJsonNull()) ? "" 									: jsonObj.get("Location").getAsString());
					contentValues.put("logo", (jsonObj.get("Logo").isJsonNull()) ? "" 											: jsonObj.get("Logo").getAsString());
					contentValues.put("name", (jsonObj.get("Name").isJsonNull()) ? "" 											: jsonObj.get("Name").getAsString());
					contentValues.put("school_id", (jsonObj.get("SchoolId").isJsonNull()) ? "" 									: jsonObj.get("SchoolId").getAsString());
					contentValues.put("service_url", (jsonObj.get("ServiceUrl").isJsonNull()) ? "" 								: jsonObj.get("ServiceUrl").getAsString());
					contentValues.put("website", (jsonObj.get("Website").isJsonNull()) ? "" 									: jsonObj.get("Website").getAsString());
					contentValues.put("is_Ext_assignment", jsonObj.get("IsExtendedAssignment").getAsBoolean());
					contentValues.put("is_show_contact_to_teacher",  jsonObj.get("ShowStudentContactToTeacher").getAsBoolean());
					contentValues.put("IsFeeOnlinePayment",  jsonObj.get("IsFeeOnlinePayment").getAsBoolean());
					contentValues.put("IsEasyFee",  jsonObj.get("IsEasyFee").getAsBoolean());
					// A null BusCount stores 0 and a value of 4 stores 4; getAsInt also parses a
					// numeric string such as "4".
					contentValues.put("BusCount",  (jsonObj.get("BusCount").isJsonNull()) ? 0										: jsonObj.get("BusCount").getAsInt());											
					contentValues.put("UserName",  (jsonObj.get("UserName").isJsonNull()) ? ""										: jsonObj.get("UserName").getAsString());
					contentValues.put("TeacherCount",  (jsonObj.get("TeacherCount").isJsonNull()) ? 0									: jsonObj.get("TeacherCount").getAsInt());
					contentValues.put("TeacherAbsentCount",  (jsonObj.get("TeacherAbsentCount").isJsonNull()) ? 0							: jsonObj.get("TeacherAbsentCount").getAsInt());
					contentValues.put("StudentAbsentCount",  (jsonObj.get("StudentAbsentCount").isJsonNull()) ? 0							: jsonObj.get("StudentAbsentCount").getAsInt());
					contentValues.put("StudentCount",  (jsonObj.get("StudentCount").isJsonNull()) ? 0									: jsonObj.get("StudentCount").getAsInt());
					// The server's Pwd value is stored in the Password column.
					contentValues.put("Password",  (jsonObj.get("Pwd").isJsonNull()) ? ""											: jsonObj.get("Pwd").getAsString());
			       	
			       	// The update matches on the same dbCon as the lookup, and student_id is not in
			       	// contentValues on this path, so an existing row keeps its student_id.
			       	if (cursor.getCount() > 0) {
			       		contentResolver.update(SchoolTable.contentUri, contentValues, SchoolTable.ColmnSchoolTable.DB_CON	+ " =? ", new String[] { jsonObj.get("DBCon").getAsString() });
					} else {
						// the student id is only written for a new school row
						contentValues.put("student_id", (jsonObj.get("StudentId").isJsonNull()) ? "" 									: jsonObj.get("StudentId").getAsString());
						contentResolver.insert(SchoolTable.contentUri, contentValues);
					}
			       	
			    	// contentValues is reused, so without this clear a student_id put for an
			    	// inserted school would carry over into the next school's update.
			    	contentValues.clear();
			    }
			}
					
		}catch(Exception e){e.printStackTrace();}
		finally{
			// If the first school throws before its query, cursor is still null here, hence the
			// check.
			if(cursor != null)
				cursor.close();
		}
	}
	
	/**
	 * Returns the count text of the row named name, or "-1" when no row matches or the query
	 * fails. saveBadgeCounts reads "-1" as a sign to insert a new row. This method uses the
	 * contentResolver field, so a save method must have set it first.
	 */
	private String getBadgeCount(String name){
		Cursor cu = null;
		String val = "-1";
		try
		{
			cu = contentResolver.query(BadgeCountTable.contentUri, new String[] {
										BadgeCountTable.BadgeCountColumns.COUNT,
										BadgeCountTable.BadgeCountColumns.NAME
								},

								BadgeCountTable.BadgeCountColumns.NAME+" =? ",
								new String[] { name }, null, null);
			
			// When several rows share the name, each pass overwrites val, so the last row's count
			// is returned.
			if(cu.getCount() > 0){
				while(cu.moveToNext()){
					val = cu.getString(cu.getColumnIndex(BadgeCountTable.BadgeCountColumns.COUNT));
				}
			}
		
		}catch(Exception e){e.printStackTrace();
			// A null cursor or a missing column throws here and also yields "-1".
			return "-1";}
		finally{
			if(cu != null)
				cu.close();
		}
		
		return val;
	}
	
	/**
	 * Updates every row with this name, so duplicate rows all receive the new count.
	 */
	private void updateBadgeCount(String name, ContentValues cv){
		contentResolver.update(BadgeCountTable.contentUri, cv, BadgeCountTable.BadgeCountColumns.NAME	+ " =? ", new String[] { name });
	}
	
	/**
	 * Upserts one row per badge name from jsonObj. A null jsonObj writes nothing. A missing key
	 * makes get return null, and the exception stops the remaining badges.
	 */
	public void saveBadgeCounts(JsonObject jsonObj, Context context){
		contentValues = new ContentValues();
		contentResolver = context.getContentResolver();
		
		if(jsonObj != null){
			try
			{
				// Achievements
				contentValues.put(BadgeCountTable.BadgeCountColumns.COUNT, (jsonObj.get("Achievements").isJsonNull()) ? "0" 					: jsonObj.get("Achievements").getAsString());
				contentValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Achievements");
				// For example, if no Achievements row exists, getBadgeCount returns "-1" and the
				// row is inserted. On a later call the name is found and the row is updated
				// instead.
				if(getBadgeCount("Achievements").equalsIgnoreCase("-1"))
					contentResolver.insert(BadgeCountTable.contentUri, contentValues);
				else
					updateBadgeCount("Achievements", contentValues);
				// The clear keeps one badge's name and count out of the next badge's values.
				contentValues.clear();
				
				// Downloads
				contentValues.put(BadgeCountTable.BadgeCountColumns.COUNT, (jsonObj.get("Downloads").isJsonNull()) ? "0" 					: jsonObj.get("Downloads").getAsString());
				contentValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Downloads");
				if(getBadgeCount("Downloads").equalsIgnoreCase("-1"))
					contentResolver.insert(BadgeCountTable.contentUri, contentValues);
				else
					updateBadgeCount("Downloads", contentValues);
				contentValues.clear();
				
				// Events
				contentValues.put(BadgeCountTable.BadgeCountColumns.COUNT, (jsonObj.get("Events").isJsonNull()) ? "0" 						: jsonObj.get("Events").getAsString());
				contentValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Events");
				if(getBadgeCount("Events").equalsIgnoreCase("-1"))
					contentResolver.insert(BadgeCountTable.contentUri, contentValues);
				else
					updateBadgeCount("Events", contentValues);
				contentValues.clear();
				
				// Notices
				contentValues.put(BadgeCountTable.BadgeCountColumns.COUNT, (jsonObj.get("Notices").isJsonNull()) ? "0" 						: jsonObj.get("Notices").getAsString());
				contentValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Notices");
				if(getBadgeCount("Notices").equalsIgnoreCase("-1"))
					contentResolver.insert(BadgeCountTable.contentUri, contentValues);
				else
					updateBadgeCount("Notices", contentValues);
				contentValues.clear();
				
				// Tests
				contentValues.put(BadgeCountTable.BadgeCountColumns.COUNT, (jsonObj.get("Tests").isJsonNull()) ? "0"							: jsonObj.get("Tests").getAsString());
				contentValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Tests");
				if(getBadgeCount("Tests").equalsIgnoreCase("-1"))
					contentResolver.insert(BadgeCountTable.contentUri, contentValues);
				else
					updateBadgeCount("Tests", contentValues);
				contentValues.clear();
				
				// WCards
				contentValues.put(BadgeCountTable.BadgeCountColumns.COUNT, (jsonObj.get("WCards").isJsonNull()) ? "0" 						: jsonObj.get("WCards").getAsString());
				contentValues.put(BadgeCountTable.BadgeCountColumns.NAME, "WCards");
				if(getBadgeCount("WCards").equalsIgnoreCase("-1"))
					contentResolver.insert(BadgeCountTable.contentUri, contentValues);
				else
					updateBadgeCount("WCards", contentValues);
				contentValues.clear();
				
				// ACards
				contentValues.put(BadgeCountTable.BadgeCountColumns.COUNT, (jsonObj.get("ACards").isJsonNull()) ? "0" 						: jsonObj.get("ACards").getAsString());
				contentValues.put(BadgeCountTable.BadgeCountColumns.NAME, "ACards");
				if(getBadgeCount("ACards").equalsIgnoreCase("-1"))
					contentResolver.insert(BadgeCountTable.contentUri, contentValues);
				else
					updateBadgeCount("ACards", contentValues);
				contentValues.clear();
				
				// ACards
				contentValues.put(BadgeCountTable.BadgeCountColumns.COUNT, (jsonObj.get("ACards").isJsonNull()) ? "0" 						: jsonObj.get("ACards").getAsString());
				contentValues.put(BadgeCountTable.BadgeCountColumns.NAME, "ACards");
				if(getBadgeCount("ACards").equalsIgnoreCase("-1"))
					contentResolver.insert(BadgeCountTable.contentUri, contentValues);
				else
					updateBadgeCount("ACards", contentValues);
				contentValues.clear();
				
				// Works
				contentValues.put(BadgeCountTable.BadgeCountColumns.COUNT, (jsonObj.get("Works").isJsonNull()) ? "0" 						: jsonObj.get("Works").getAsString());
				contentValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Works");
				if(getBadgeCount("Works").equalsIgnoreCase("-1"))
					contentResolver.insert(BadgeCountTable.contentUri, contentValues);
				else
					updateBadgeCount("Works", contentValues);
				contentValues.clear();
				
				// Messaging
				contentValues.put(BadgeCountTable.BadgeCountColumns.COUNT, (jsonObj.get("Messaging").isJsonNull()) ? "0" 						: jsonObj.get("Messaging").getAsString());
				contentValues.put(BadgeCountTable.BadgeCountColumns.NAME, "Messaging");
				if(getBadgeCount("Messaging").equalsIgnoreCase("-1"))
					contentResolver.insert(BadgeCountTable.contentUri, contentValues);
				else
					updateBadgeCount("Messaging", contentValues);
				contentValues.clear();
				
				
			}catch(Exception e){e.printStackTrace();}
			finally{
				if(cursor != null)
					cursor.close();
			}
		}
	}
	
	public void checkBadgeType(String type, Context context){
		if(type.equalsIgnoreCase("Events")){
			
		}else if(type.equalsIgnoreCase("Achievements")){
			
		}
	}
	
	/**
	 * Returns true only when the school row that matches the stored dbConnection and school code
	 * holds 1 in IsEasyFee. No match, a null cursor or an exception gives false. arg is the only
	 * projected column, yet the value is read from IS_EASYFEE. With any other arg, getColumnIndex
	 * gives -1 and the read throws, which the catch turns into false.
	 */
	public boolean isEasyFeeEnabled(Context context, String arg) {
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
					SchoolTable.contentUri,
					new String[] { arg },
					SchoolTable.ColmnSchoolTable.DB_CON
							+ " =? AND "
							+ SchoolTable.ColmnSchoolTable.CODE + " =? ",
					new String[] { AppPreferences.getDbConnection(context),
							AppPreferences.getSchoolCode(context) }, null, null);

			// Only the first matching row is examined.
			if (cursor != null && cursor.moveToNext()) {
				// SQLite stores BOOLEAN as an integer, so true reads back as 1.
				if (cursor.getInt(cursor
						.getColumnIndex(SchoolTable.ColmnSchoolTable.IS_EASYFEE)) == 1) {

					return true;
				} else
					return false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return false;
	}
	
	/**
	 * Returns the dbCon of the first school row whose school_id equals val. It returns an empty
	 * string when nothing matches or the query fails.
	 */
	public String getDbConBySchoolId(Context context, String val){
		String connection = "";
		Cursor cursr = null;
		
		try {
			cursr = context.getContentResolver().query(SchoolTable.contentUri, new String[] { SchoolTable.ColmnSchoolTable.DB_CON }, SchoolTable.ColmnSchoolTable.SCHOOL_ID
					+ " =?  ", new String[] { val }, null, null);
	
			if (cursr != null && cursr.moveToNext()) { 
				connection = cursr.getString(cursr.getColumnIndex(SchoolTable.ColmnSchoolTable.DB_CON));
			
				return connection;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursr != null)
				cursr.close();
		}
		
		return connection;
	}
}
