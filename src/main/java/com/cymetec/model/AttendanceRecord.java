/*
 * Holds one attendance entry's display state (title, value, flags, note) and reads or writes a
 * per-student timestamp through the app's content provider. saveTimestamp works on the attendance
 * table row whose student_id matches and whose attandance_id is "-1", which gives each student one
 * timestamp slot apart from ordinary attendance rows. Callers pass overwrite=false to read that
 * slot and overwrite=true to replace it. In both cases a missing row is inserted with the given
 * value.
 */
package com.cymetec.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.cymetec.db.AttendanceTable;

import java.util.ArrayList;

public class AttendanceRecord {

    public String title = "";
    public String value = "";
    public boolean marked = false;
    public boolean checked = false;
    public String note = "";

    public boolean enabled;

    public static ArrayList<AttendanceRecord> cache;

    public AttendanceRecord() {
    }

    /**
     * Leaves marked and checked at false. The note is stored as given, so a null note replaces the
     * "" default.
     */
    public AttendanceRecord(String title, String value, boolean enabled, String note) {
        this.title = title;
        this.value = value;
        this.enabled = enabled;

        this.note = note;
    }

    /**
     * Leaves note at its "" default.
     */
    public AttendanceRecord(String title, String value, boolean enabled, boolean marked, boolean checked) {
        this.title = title;
        this.value = value;
        this.enabled = enabled;
        this.marked = marked;
        this.checked = checked;
    }

    // Works on the student's row with attendance id -1: returns its stored timestamp,
    // or replaces it when overwrite is set; inserts the row when none exists yet.
    public String saveTimestamp(boolean overwrite, Context context, String value, String studentId) {
        String timestamp = "";
        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();
        ContentValues mv = new ContentValues();
        try {
            // Asks only for the timestamp column. The "-1" here matches the attandance_id value
            // written below.
            cursor = cr.query(AttendanceTable.contentUri, new String[]{
                            "timestamp"},
                    "student_id =? AND attandance_id =?",
                    new String[]{
                            studentId, "-1"
                    }, null);

            // Filled before the branch so the update and the insert write the same three columns.
            mv.put("timestamp", value);
            mv.put("attandance_id", "-1");
            mv.put("student_id", studentId);

            if (cursor.getCount() > 0) {
                // With overwrite=false and several matching rows, the last row's timestamp is
                // returned. With overwrite=true, each pass updates every matching row and the
                // result stays "".
                while (cursor.moveToNext()) {
                    if (!overwrite) {
                        timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                    } else
                        cr.update(AttendanceTable.contentUri, mv, "student_id =? AND attandance_id =?", new String[]{
                                studentId, "-1"
                        });
                }
            } else {
                // A new row gets the passed value whatever overwrite is, and the method then
                // returns "".
                cr.insert(AttendanceTable.contentUri, mv);
                mv.clear();
            }

        } catch (Exception e) {
            // Any failure, including a null cursor from query, ends here, and the method returns
            // whatever was read so far, normally "".
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return timestamp;
    }
}
