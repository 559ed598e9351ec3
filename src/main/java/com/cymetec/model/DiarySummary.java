/*
 * Holds one diary entry for the admin diary summary. Gson fills each private field from the JSON
 * key named in its @SerializedName, for example "DairyDate" into date. The getters only return
 * those fields. No constructor or setter writes them, so a key absent from the JSON leaves its
 * field null.
 */
package com.cymetec.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Diary entry row of the admin diary summary (AdminDiarySummaryAdapter).
 */
public class DiarySummary {
    @Expose
    @SerializedName("Subject")
    private String subject;
    @Expose
    @SerializedName("DairyDate")
    private String date;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("TeacherName")
    private String teacherName;

    public String getSubject() {
        return subject;
    }

    public String getDate() {
        return date;
    }

    public String getClassName() {
        return className;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
