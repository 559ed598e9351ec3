/*
 * Gson model for one class row of the attendance summary, filled from the JSON keys named in the
 * SerializedName annotations. The absent, present, half-leave and full-leave counts are kept as
 * strings. Each count has a second getter that returns the same field, so getAbsentCount returns
 * exactly what getAbsent does.
 */
package com.cymetec.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One class row of the admin attendance summary. The counts are strings the callers parse.
 */
public class AttendanceItem {
    /**
     * The ids are ints; when a key is missing from the JSON, Gson leaves the field at 0.
     */
    @Expose
    @SerializedName("TeacherClassId")
    private int teacherClassId;
    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("SubjectId")
    private int subjectId;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("RollNo")
    private String rollNo;
    /**
     * Held as text, so summing rows needs parsing first: "3" and "4" must add to 7, not join to
     * "34".
     */
    @Expose
    @SerializedName("Absent")
    private String absent;
    @Expose
    @SerializedName("Present")
    private String present;
    @Expose
    @SerializedName("HalfLeave")
    private String halfLeave;
    @Expose
    @SerializedName("FullLeave")
    private String fullLeave;

    public int getTeacherClassId() {
        return teacherClassId;
    }

    public int getClassId() {
        return classId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getClassName() {
        return className;
    }

    public String getRollNo() {
        return rollNo;
    }

    public String getAbsent() {
        return absent;
    }

    public String getAbsentCount() {
        return getAbsent();
    }

    public String getPresent() {
        return present;
    }

    public String getPresentCount() {
        return getPresent();
    }

    public String getHalfLeave() {
        return halfLeave;
    }

    public String getHalfDayLeaveCount() {
        return getHalfLeave();
    }

    /** Full-day leaves. */
    public String getLeave() {
        return fullLeave;
    }

    public String getFullDayLeaveCount() {
        return getLeave();
    }
}
