/*
 * Holds one notice for the admin notice summary. Gson fills each private field from the JSON key
 * named in its @SerializedName, for example "ForBy" into forBy. The getters only return those
 * fields. Nothing else writes them, so a key absent from the JSON leaves its getter returning
 * null.
 */
package com.cymetec.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Notice row of the admin notice summary (AdminNoticeAdapter).
 */
public class Notice2 {
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("ForBy")
    private String forBy;
    @Expose
    @SerializedName("TeacherName")
    private String teacherName;
    @Expose
    @SerializedName("ClassName")
    private String className;

    public String getTitle() {
        return title;
    }

    public String getForBy() {
        return forBy;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getClassName() {
        return className;
    }
}
