/*
 * Represents one timetable slot: subject, class, teacher, timing and day strings, several ids, and
 * display state such as position, visibility, pinning and notes. The annotated fields are filled
 * from the JSON payload, while the unannotated ones are set locally. The Parcelable code copies 21
 * values (strings, ints and flag bytes) in one fixed order shared by the Parcel constructor and
 * writeToParcel. position is the only field left out of the parcel.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimetableEntry implements Parcelable {
    @Expose
    @SerializedName("SubjectName")
    private String subjectName;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("TeacherName")
    private String teacherName;
    @Expose
    @SerializedName("Timings")
    private String timings;
    @Expose
    @SerializedName("DayOfWeek")
    private String dayOfWeek;
    @Expose
    @SerializedName("Period")
    private String period;
    @Expose
    @SerializedName("TeacherId")
    private int teacherId;
    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("SubjectId")
    private int subjectId;
    @Expose
    @SerializedName("TeacherClassId")
    private int teacherClassId;
    /**
     * Stays -1 until setPosition is called. Because it is not parcelled, an entry rebuilt from a
     * Parcel is back at -1, since the initializer runs before the constructor body.
     */
    private int position = -1;
    private boolean visible;
    @Expose
    @SerializedName("Pic")
    private String pic;
    private String remarks;
    private boolean pinned;
    private boolean locked;
    private String note;
    @Expose
    @SerializedName("UserId")
    private String userId;
    @Expose
    @SerializedName("Color")
    private String color;
    @Expose
    @SerializedName("IsOptional")
    private boolean optional;
    @Expose
    @SerializedName("IsClassIncharge")
    private boolean classIncharge;
    private String footer;


    /**
     * Public, unlike the other Parcel constructors in these models, so other code can build an
     * entry directly from a Parcel. It must read in writeToParcel's order.
     */
    public TimetableEntry(Parcel in) {
        subjectName = in.readString();
        className = in.readString();
        teacherName = in.readString();
        timings = in.readString();
        dayOfWeek = in.readString();
        period = in.readString();
        teacherId = in.readInt();
        classId = in.readInt();
        subjectId = in.readInt();
        teacherClassId = in.readInt();
        // Each boolean is stored as one byte, and any non-zero byte reads back as true.
        visible = in.readByte() != 0;
        pic = in.readString();
        remarks = in.readString();
        pinned = in.readByte() != 0;
        locked = in.readByte() != 0;
        note = in.readString();
        userId = in.readString();
        color = in.readString();
        optional = in.readByte() != 0;
        classIncharge = in.readByte() != 0;
        footer = in.readString();
    }

    public static final Creator<TimetableEntry> CREATOR = new Creator() {
        public TimetableEntry create(Parcel in) {
            return new TimetableEntry(in);
        }

        public TimetableEntry[] createArray(int size) {
            return new TimetableEntry[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return create(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }
    };

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isClassIncharge() {
        return classIncharge;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getClassName() {
        return className;
    }

    public String getTeacherName() {
        return teacherName;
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

    public int getTeacherId() {
        return teacherId;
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

    public boolean isVisible() {
        return visible;
    }

    public String getPic() {
        return pic;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isOptional() {
        return optional;
    }

    public String getColor() {
        return color;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads
        dest.writeString(subjectName);
        dest.writeString(className);
        dest.writeString(teacherName);
        dest.writeString(timings);
        dest.writeString(dayOfWeek);
        dest.writeString(period);
        dest.writeInt(teacherId);
        dest.writeInt(classId);
        dest.writeInt(subjectId);
        // Four ints are written in a row. Swapping two writes of the same type would not fail; the
        // two values would simply be exchanged.
        dest.writeInt(this.teacherClassId);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeString(pic);
        dest.writeString(remarks);
        dest.writeByte((byte) (pinned ? 1 : 0));
        dest.writeByte((byte) (locked ? 1 : 0));
        dest.writeString(note);
        dest.writeString(userId);
        dest.writeString(color);
        dest.writeByte((byte) (optional ? 1 : 0));
        dest.writeByte((byte) (classIncharge ? 1 : 0));
        // footer is the last value. A new field belongs after it here and after the footer read in
        // the constructor.
        dest.writeString(footer);
    }


}
