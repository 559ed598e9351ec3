/*
 * Describes one period in a timetable (subject, class, teacher, day and time range) as Gson reads
 * it from JSON and as it travels in a Parcel. parseStartDate turns the timings text into today's
 * start time and stores the result in startDate. Thirteen fields travel in the parcel in one
 * shared order. startDate, dateFormat and position are not parcelled, so a rebuilt copy has no
 * stored start and its position is back at -1.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cymetec.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimetableSlot implements Parcelable {

    @Expose
    @SerializedName("Timings")
    private String timings;

    @Expose
    @SerializedName("DayOfWeek")
    private String dayOfWeek;

    @Expose
    @SerializedName("SubjectId")
    private int subjectId;

    @Expose
    @SerializedName("SubjectName")
    private String subjectName;

    @Expose
    @SerializedName("UserId")
    private String userId;

    @Expose
    @SerializedName("ClassName")
    private String className;

    @Expose
    @SerializedName("IsOptional")
    private boolean isOptional;

    @Expose
    @SerializedName("TeacherId")
    private int teacherId;

    @Expose
    @SerializedName("ClassId")
    private int classId;

    @Expose
    @SerializedName("TeacherClassId")
    private int teacherClassId;

    @Expose
    @SerializedName("Color")
    private String color;

    @Expose
    @SerializedName("IsClassIncharge")
    private boolean isClassIncharge;

    @Expose
    @SerializedName("Period")
    private String period;

    /**
     * Replaced with a new formatter on every parseStartDate call rather than reused.
     */
    SimpleDateFormat dateFormat = null;
    private Date startDate;
    /**
     * -1 marks an unset index. The initializer also runs for unparcelled copies, because position
     * is not in the parcel.
     */
    private int position = -1;


    /**
     * Reads the thirteen parcelled fields in writeToParcel's order. The five strings come first,
     * then the three ints subjectId, classId and teacherClassId, then userId, the two boolean
     * bytes, teacherId and color.
     */
    public TimetableSlot(Parcel in) {
        className   = in.readString();
        subjectName = in.readString();
        timings     = in.readString();
        dayOfWeek   = in.readString();
        period      = in.readString();
        subjectId   = in.readInt();
        classId     = in.readInt();
        teacherClassId = in.readInt();
        userId      = in.readString();
        isOptional  = in.readByte() != 0;
        isClassIncharge = in.readByte() != 0;
        teacherId   = in.readInt();
        color       = in.readString();
    }

    // Combines today's date with the start time of the slot (the part before '-').
    public Date parseStartDate(){
        // Locale.ENGLISH makes MMM and a match English month abbreviations and AM/PM whatever the
        // device language. Its date part matches the pattern passed to formatCurrentDate, so the
        // two halves combine into one parsable string.
        dateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.ENGLISH);
        // timings must be non-null; if it has no '-', the whole string is used. For "09:00 AM -
        // 09:40 AM" this gives "09:00 AM " with a trailing space.
        String currentTime = timings.split("-")[0];
        String currentDate = DateUtils.formatCurrentDate("MMM dd, yyyy") + " " + currentTime;
        try {
            // Collapses runs of spaces to one. The trailing space from the split remains, but
            // parse(String) stops once the pattern is matched and ignores the rest, so the value
            // is still accepted.
            startDate = dateFormat.parse(currentDate.replaceAll(" +", " "));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startDate;
    }

    public static final Creator<TimetableSlot> CREATOR = new Creator<TimetableSlot>() {
        @Override
        public TimetableSlot createFromParcel(Parcel in) {
            return new TimetableSlot(in);
        }

        @Override
        public TimetableSlot[] newArray(int size) {
            return new TimetableSlot[size];
        }
    };

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUserId() {
        return userId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getClassName() {
        return className;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTimings() {
        return timings;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public int getClassId() {
        return classId;
    }

    public int getTeacherClassId() {
        return teacherClassId;
    }

    public int getPosition() {
        return position;
    }

    public boolean isOptional() {
        return isOptional;
    }

    public boolean isClassIncharge() {
        return isClassIncharge;
    }

    public String getColor() {
        return color;
    }

    /**
     * Must stay in step with the parcel constructor. Adding period, teacherId or any new field on
     * one side only would misread every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(subjectName);
        dest.writeString(timings);
        dest.writeString(dayOfWeek);
        dest.writeString(period);
        dest.writeInt(subjectId);
        dest.writeInt(classId);
        dest.writeInt(teacherClassId);
        dest.writeString(userId);
        dest.writeByte((byte) (isOptional ? 1 : 0));
        dest.writeByte((byte) (isClassIncharge ? 1 : 0));
        dest.writeInt(teacherId);
        dest.writeString(color);
    }
}
