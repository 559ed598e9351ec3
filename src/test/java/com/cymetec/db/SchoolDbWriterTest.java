/*
 * Checks that SchoolDbWriter copies a school's JSON into preferences and into the school table,
 * and that a JSON object of badge counts becomes name/count rows. The same school is saved twice
 * with only its name changed, and a single row holding the second name must remain, so a repeated
 * save replaces rather than appends. Badge counts are also saved twice to prove the second call
 * updates existing rows, and a JSON null count must be stored as the text 0. Both tests read their
 * results back through the content resolver.
 */
package com.cymetec.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import com.cymetec.utils.AppPreferences;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchoolDbWriterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The record mixes JSON booleans with quoted "true"/"false" strings for its flags, and has a
     * null Email and empty Location, Website and Pwd, so the writer meets each input form.
     */
    static final String SCHOOL = "{\"ServiceUrl\":\"http://localhost:1/SchoolService/\",\"Code\":\"SC1\",\"HostUrl\":\"http://localhost:1/\","
            + "\"SchoolId\":\"7\",\"IsHWComment\":\"true\",\"DBCon\":\"db_7\",\"IsSMS\":true,\"CanCordReply\":false,\"IsNoticeComment\":\"false\","
            + "\"IsLeave\":true,\"IsAdminLeaveApproval\":false,\"IsSingleDayLeave\":true,\"IsApptFeature\":false,\"Address\":\"1 Main St\","
            + "\"CurrentSession\":\"01/04/2026-31/03/2027\",\"Email\":null,\"IsFee\":true,\"IsIndividual\":false,\"IsMobileAttendance\":\"true\","
            + "\"IsMobileHomework\":\"true\",\"IsMobileNotice\":\"true\",\"IsPrincipalNote\":false,\"IsStandardVideos\":\"false\",\"Location\":\"\","
            + "\"Logo\":\"logo.png\",\"Name\":\"Green School\",\"Website\":\"\",\"IsExtendedAssignment\":false,\"ShowStudentContactToTeacher\":true,"
            + "\"IsFeeOnlinePayment\":false,\"IsEasyFee\":true,\"BusCount\":2,\"UserName\":\"admin\",\"TeacherCount\":10,\"TeacherAbsentCount\":1,"
            + "\"StudentAbsentCount\":4,\"StudentCount\":120,\"Pwd\":\"\",\"StudentId\":\"42\"}";

    @Test
    public void saveSchoolsStoresSettingsAndOneSchoolRow() {
        SchoolDbWriter writer = new SchoolDbWriter();
        // The single record is wrapped in brackets because saveSchools takes a JsonArray.
        writer.saveSchools(JsonParser.parseString("[" + SCHOOL + "]").getAsJsonArray(), context);
        // Second save differs only in Name; the row count of one checked below shows it replaced
        // the first row.
        writer.saveSchools(JsonParser.parseString("[" + SCHOOL.replace("Green School", "Green High") + "]").getAsJsonArray(), context);

        assertEquals("http://localhost:1/SchoolService/", AppPreferences.getService(context));
        assertEquals("http://localhost:1/", AppPreferences.getHostUrl(context));
        assertEquals("7", AppPreferences.getSchoolId(context));
        assertEquals("db_7", AppPreferences.getDbCon(context));
        // Both getters return the DBCon value, so the writer stores it for each of them.
        assertEquals("db_7", AppPreferences.getDbConnection(context));
        // IsLeave and IsSingleDayLeave are JSON booleans while IsNoticeComment is the string
        // "false", so these checks cover both forms.
        assertTrue(AppPreferences.isLeave(context));
        assertTrue(AppPreferences.isSingleDayLeave(context));
        assertFalse(AppPreferences.isNoticeComment(context));

        try (Cursor c = context.getContentResolver().query(SchoolTable.contentUri, new String[]{"name", "student_id", "email"}, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToNext();
            assertEquals("Green High", c.getString(0));
            assertEquals("42", c.getString(1));
            // The JSON null Email is read back as an empty string, not null.
            assertEquals("", c.getString(2));
        }
        // Looking up SchoolId 7 returns the DBCon saved with that school.
        assertEquals("db_7", writer.getDbConBySchoolId(context, "7"));
    }

    @Test
    public void badgeCountsAreInsertedThenUpdated() {
        SchoolDbWriter writer = new SchoolDbWriter();
        // Notices is a JSON null among otherwise numeric counts.
        JsonObject counts = JsonParser.parseString("{\"Achievements\":1,\"Downloads\":2,\"Events\":3,\"Notices\":null,"
                + "\"Tests\":5,\"WCards\":6,\"ACards\":7,\"Works\":8,\"Messaging\":9}").getAsJsonObject();
        writer.saveBadgeCounts(counts, context);
        // Only Events changes, from 3 to 30, before the second save.
        counts.addProperty("Events", 30);
        writer.saveBadgeCounts(counts, context);

        // Ordering by name puts Events before Notices, which fixes what the two moveToNext calls
        // below read.
        try (Cursor c = context.getContentResolver().query(BadgeCountTable.contentUri, new String[]{"name", "count"}, "name IN (?, ?)", new String[]{"Events", "Notices"}, "name")) {
            // Two rows, not four, means the second save updated the rows instead of inserting
            // duplicates.
            assertEquals(2, c.getCount());
            c.moveToNext();
            assertEquals("30", c.getString(1));
            c.moveToNext();
            // The null Notices count was stored as 0.
            assertEquals("0", c.getString(1));
        }
    }
}
