/*
 * Keeps app settings and the signed-in user's values in one private preferences file, through
 * static typed setters and getters that each wrap a single key. Many getters are aliases that call
 * another getter, so several names read one value and writing that key changes them all. Unset
 * strings read as empty, unset flags as false and unset numbers as 0, except the trip id, which
 * reads -1. logout empties the whole file; isEasyFee alone reads from the school table instead.
 */
package com.cymetec.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cymetec.db.SchoolDbWriter;
import com.cymetec.db.SchoolTable;

/**
 * The app's settings and the signed-in user's values, in one SharedPreferences file. Where the
 * code reads one value under several names, every name reads the same key.
 */
public final class AppPreferences {

    /**
     * Every accessor opens the same file named app_prefs; Android returns one cached instance per
     * name within a process, so a value written with apply is visible to the next read at once.
     */
    private static SharedPreferences sp(Context c) {
        return c.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    /**
     * A key never written, or removed by logout, reads as "" rather than null.
     */
    private static String getString(Context c, String key) {
        return sp(c).getString(key, "");
    }

    /**
     * apply updates memory at once and writes to disk in the background, and it reports no failure
     * to the caller.
     */
    private static void put(Context c, String key, String value) {
        sp(c).edit().putString(key, value).apply();
    }

    /**
     * Each key keeps the type it was written with; reading it through a getter of another type
     * throws ClassCastException.
     */
    private static void put(Context c, String key, boolean value) {
        sp(c).edit().putBoolean(key, value).apply();
    }

    private static void put(Context c, String key, int value) {
        sp(c).edit().putInt(key, value).apply();
    }

    // School and server, from the school list (db/SchoolDbWriter.saveSchools)

    public static void setService(Context c, String url) { put(c, "service_url", url); }
    /**
     * Empty until setService has stored the server address.
     */
    public static String getService(Context c) { return getString(c, "service_url"); }

    public static void setHostUrl(Context c, String url) { put(c, "host_url", url); }
    public static String getHostUrl(Context c) { return getString(c, "host_url"); }
    /**
     * The base URL and the host URL are one stored value.
     */
    public static String getBaseUrl(Context c) { return getHostUrl(c); }

    /** The school's "Code". */
    public static void setSchoolCode(Context c, String code) { put(c, "school_code", code); }
    public static String getSchoolCode(Context c) { return getString(c, "school_code"); }
    /**
     * getCode returns the same school_code value.
     */
    public static String getCode(Context c) { return getSchoolCode(c); }

    /** The school's "SchoolId", also the folder of its pictures on the host. */
    public static void setSchoolId(Context c, String id) { put(c, "school_id", id); }
    public static String getSchoolId(Context c) { return getString(c, "school_id"); }
    /**
     * The folder name and the school id are one key, so setting the school id also changes the
     * folder name.
     */
    public static String getFolderName(Context c) { return getSchoolId(c); }

    public static void setDbConnection(Context c, String dbCon) { put(c, "db_con", dbCon); }
    public static String getDbConnection(Context c) { return getString(c, "db_con"); }
    /**
     * getDbCon, getUploadDbCon and getDbName all return the db_con value, so there is no separate
     * upload or name setting.
     */
    public static String getDbCon(Context c) { return getDbConnection(c); }
    public static String getUploadDbCon(Context c) { return getDbConnection(c); }
    public static String getDbName(Context c) { return getDbConnection(c); }

    public static void setHwComment(Context c, boolean on) { put(c, "hw_comment", on); }
    /**
     * Boolean flags default to false, so a feature never switched on reads as off.
     */
    public static boolean isCommentEnabled(Context c) { return sp(c).getBoolean("hw_comment", false); }

    public static void setNoticeComment(Context c, boolean on) { put(c, "notice_comment", on); }
    public static boolean isNoticeComment(Context c) { return sp(c).getBoolean("notice_comment", false); }

    public static void setSms(Context c, boolean on) { put(c, "sms", on); }
    public static boolean isSms(Context c) { return sp(c).getBoolean("sms", false); }
    /**
     * isSmsRestricted returns the sms flag itself, not its inverse.
     */
    public static boolean isSmsRestricted(Context c) { return isSms(c); }

    /**
     * Reads 0 unless an int has been written under sms_setting.
     */
    public static int getSmsSetting(Context c) { return sp(c).getInt("sms_setting", 0); }

    public static void setCordReply(Context c, boolean on) { put(c, "cord_reply", on); }
    public static boolean isCordReply(Context c) { return sp(c).getBoolean("cord_reply", false); }

    public static void setLeave(Context c, boolean on) { put(c, "leave", on); }
    public static boolean isLeave(Context c) { return sp(c).getBoolean("leave", false); }
    /**
     * The leave module check is the same leave flag.
     */
    public static boolean isLeaveModuleEnabled(Context c) { return isLeave(c); }

    public static void setAdminLeaveApproval(Context c, boolean on) { put(c, "admin_leave_approval", on); }

    public static void setSingleDayLeave(Context c, boolean on) { put(c, "single_day_leave", on); }
    public static boolean isSingleDayLeave(Context c) { return sp(c).getBoolean("single_day_leave", false); }
    /**
     * Single-date mode and single-day leave are one flag.
     */
    public static boolean isSingleDateMode(Context c) { return isSingleDayLeave(c); }

    public static void setAppointmentFeature(Context c, boolean on) { put(c, "appointment_feature", on); }
    public static boolean isAppointmentFeature(Context c) { return sp(c).getBoolean("appointment_feature", false); }

    /** IsEasyFee is kept in the school table only (as every other screen reads it). */
    public static boolean isEasyFee(Context c) {
        // Read through SchoolDbWriter from the school table, so no setter here changes it and
        // logout does not clear it.
        return new SchoolDbWriter().isEasyFeeEnabled(c, SchoolTable.ColmnSchoolTable.IS_EASYFEE);
    }

    // The signed-in user

    public static void setToken(Context c, String token) { put(c, "token", token); }
    /**
     * Reads "" after logout, since clear removes the token key.
     */
    public static String getToken(Context c) { return getString(c, "token"); }

    /** The entity's own id (teacher, admin, driver …): header UID, TeacherId, CordId. */
    public static void setId(Context c, String id) { put(c, "id", id); }
    /**
     * Holds the teacher's, admin's or driver's id alike; getCoordinatorId returns this same value,
     * not a separate coordinator id.
     */
    public static String getId(Context c) { return getString(c, "id"); }
    public static String getCoordinatorId(Context c) { return getId(c); }

    /** The login user's id (a parent's id): UserId, ParentId. */
    public static void setUserId(Context c, String id) { put(c, "user_id", id); }
    public static String getUserId(Context c) { return getString(c, "user_id"); }
    /**
     * getActualUserId and getLoginUserId read the same user_id key.
     */
    public static String getActualUserId(Context c) { return getUserId(c); }
    public static String getLoginUserId(Context c) { return getUserId(c); }

    /** 1 admin, 2 parent, 3 teacher, 4 driver, 5 student, 6 transport, 7 events, 8 accounts, 9 academic, 10 administrative. */
    public static void setUserTypeId(Context c, int type) { put(c, "user_type_id", type); }
    /**
     * Reads 0 before login and after logout, which matches none of the listed types, so a check
     * such as == 1 for admin is false.
     */
    public static int getUserTypeId(Context c) { return sp(c).getInt("user_type_id", 0); }
    /**
     * getUserType, getLoginType and getUserRole all read user_type_id.
     */
    public static int getUserType(Context c) { return getUserTypeId(c); }
    public static int getLoginType(Context c) { return getUserTypeId(c); }
    public static int getUserRole(Context c) { return getUserTypeId(c); }

    public static void setDashboardUserTypeId(Context c, int type) { put(c, "dashboard_user_type_id", type); }
    /**
     * A separate key from user_type_id: writing one leaves the other unchanged, and this one also
     * reads 0 until set.
     */
    public static int getDashboardUserTypeId(Context c) { return sp(c).getInt("dashboard_user_type_id", 0); }

    /** "username:password". */
    public static void setLoginCredentials(Context c, String credentials) { put(c, "credentials", credentials); }
    public static String getLoginCredentials(Context c) { return getString(c, "credentials"); }

    public static void setUserNameNew(Context c, String name) { put(c, "user_name", name); }
    public static String getUserNameNew(Context c) { return getString(c, "user_name"); }

    public static void setLoggedInUserImage(Context c, String pic) { put(c, "user_image", pic); }
    public static String getLoggedInUserImage(Context c) { return getString(c, "user_image"); }

    public static void setLoggedEntity(Context c, String entity) { put(c, "entity", entity); }
    public static String getLoggedEntity(Context c) { return getString(c, "entity"); }

    public static void setLoggedEntityId(Context c, String id) { put(c, "entity_id", id); }
    public static String getLoggedEntityId(Context c) { return getString(c, "entity_id"); }

    public static void setLogin(Context c, boolean loggedIn) { put(c, "login", loggedIn); }
    /**
     * Reads false after logout, because clear removes the key and the default is false.
     */
    public static boolean isLogin(Context c) { return sp(c).getBoolean("login", false); }

    public static void setSuperAdmin(Context c, boolean superAdmin) { put(c, "super_admin", superAdmin); }
    public static boolean isSuperAdmin(Context c) { return sp(c).getBoolean("super_admin", false); }

    /** Class coordinator ("IsCord"). */
    public static void setCod(Context c, boolean cod) { put(c, "cod", cod); }
    public static boolean isCod(Context c) { return sp(c).getBoolean("cod", false); }
    /**
     * The coordinator check is the same cod flag.
     */
    public static boolean isCoordinator(Context c) { return isCod(c); }
    public static void setCanApproveWork(Context c, boolean can) { put(c, "can_approve_work", can); }
    public static boolean canApproveWork(Context c) { return sp(c).getBoolean("can_approve_work", false); }

    public static void setCanStudentEditPic(Context c, boolean can) { put(c, "student_edit_pic", can); }
    public static boolean canStudentEditPic(Context c) { return sp(c).getBoolean("student_edit_pic", false); }

    /** The selected kid. */
    public static void setStudentId(Context c, String id) { put(c, "student_id", id); }
    /**
     * A single id for the selected kid; the kids key holds the full list as JSON.
     */
    public static String getStudentId(Context c) { return getString(c, "student_id"); }

    public static void setClassId(Context c, String id) { put(c, "class_id", id); }
    public static String getClassId(Context c) { return getString(c, "class_id"); }

    /** JSON array of the kids (dbcon, StudentId, SchoolCode, ClassId, PickBusId, DropBusId). */
    public static void setKid(Context c, String json) { put(c, "kids", json); }
    /**
     * Raw JSON text that callers parse themselves; reads "" when nothing has been saved.
     */
    public static String getKid(Context c) { return getString(c, "kids"); }

    /** JSON array of the schools from the login reply (Code, SchoolId, DBCon, StudentId, CurrentSession …). */
    public static void setSchoolInfo(Context c, String json) { put(c, "school_info", json); }
    public static String getSchoolInfo(Context c) { return getString(c, "school_info"); }
    /**
     * getParentsJson and getStudentList return this same school_info JSON, not separate lists.
     */
    public static String getParentsJson(Context c) { return getSchoolInfo(c); }
    public static String getStudentList(Context c) { return getSchoolInfo(c); }

    public static void setSelectedStudent(Context c, String ids) { put(c, "selected_student", ids); }

    public static void setFcm(Context c, String token) { put(c, "fcm", token); }
    public static String getFcm(Context c) { return getString(c, "fcm"); }

    public static void setNotifyId(Context c, int id) { put(c, "notify_id", id); }
    /**
     * Reads 0 until a notification id has been stored.
     */
    public static int getNotifyId(Context c) { return sp(c).getInt("notify_id", 0); }

    public static int getLaunchSource(Context c) { return sp(c).getInt("launch_source", 0); }

    public static void logout(Context c) {
        // Clears every key in app_prefs: the server and school settings, the trip values and the
        // FCM token as well as the user's values. The device id, kept in its own preferences file,
        // and the school table are not touched.
        sp(c).edit().clear().apply();
    }

    // Bus trips

    /** -1 = no trip. */
    public static void setTripId(Context c, int id) { put(c, "trip_id", id); }
    /**
     * Defaults to -1, so "no trip" stays distinct from a trip whose id is 0.
     */
    public static int getTripId(Context c) { return sp(c).getInt("trip_id", -1); }
    /**
     * Removing the key brings back the -1 default.
     */
    public static void clearTripId(Context c) { sp(c).edit().remove("trip_id").apply(); }

    public static void setTripOn(Context c, boolean on) { put(c, "trip_on", on); }

    public static void clearCount(Context c) { sp(c).edit().remove("count").apply(); }

    public static void setPicktripBusId(Context c, String id) { put(c, "pick_trip_bus_id", id); }
    /**
     * A separate key from pick_bus_id; nothing here keeps the two in step.
     */
    public static String getPicktripBusId(Context c) { return getString(c, "pick_trip_bus_id"); }

    public static void setPickBusId(Context c, String id) { put(c, "pick_bus_id", id); }
    public static String getPickBusId(Context c) { return getString(c, "pick_bus_id"); }

    public static void setDropBusId(Context c, String id) { put(c, "drop_bus_id", id); }
    public static String getDropBusId(Context c) { return getString(c, "drop_bus_id"); }

    public static String getVehicleId(Context c) { return getString(c, "vehicle_id"); }
}
