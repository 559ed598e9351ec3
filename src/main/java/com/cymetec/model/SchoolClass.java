/*
 * Represents a class a teacher can pick, filled from JSON and usable both as a Parcelable and as a
 * Selectable item. Selection state lives in active, which setSelected and isSelected share.
 * getLabel gives the class id as text, and getType always returns 0. The Parcel round trip covers
 * name, classId, section, visible, active, className and color, but not teacherClassId, which
 * comes back as 0.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cymetec.common.Selectable;

public class SchoolClass implements Parcelable, Selectable<SchoolClass> {

    @SerializedName("TeacherClassId")
    @Expose
    private int teacherClassId;

    @SerializedName("ClassName")
    @Expose
    private String className;

    @SerializedName("ClassId")
    @Expose
    private int classId;

    @SerializedName("Section")
    @Expose
    private String section;

    private boolean visible;
    private boolean active;

    @SerializedName("Color")
    @Expose
    private String color;

    @SerializedName("Name")
    @Expose
    private String name;

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setSelected(boolean active) {
        this.active = active;
    }

    @Override
    public int getType() {
        return 0;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean isSelected() {
        return active;
    }

    public SchoolClass() {
    }

    private SchoolClass(Parcel in) {

        // Skips teacherClassId. The read order must stay the same as in writeToParcel.
        name = in.readString();
        classId = in.readInt();
        section = in.readString();
        visible = in.readByte() != 0;
        active = in.readByte() != 0;
        className = in.readString();
        color = in.readString();
    }

    @Override
    public String getLabel() {
        // For example, a classId of 12 gives the label "12".
        return String.valueOf(classId);
    }

    public String getDisplayName() {
        // Fills an empty or null name from className and stores it, so later calls return the same
        // value. If className is also null, the result is null.
        if (TextUtils.isEmpty(name))
            name = getClassName();
        return name;
    }

    public static final Creator<SchoolClass> CREATOR = new Creator<SchoolClass>() {
        @Override
        public SchoolClass createFromParcel(Parcel in) {
            return new SchoolClass(in);
        }

        @Override
        public SchoolClass[] newArray(int size) {
            return new SchoolClass[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getClassId() {
        return classId;
    }

    public String getSection() {
        return section;
    }

    public int getTeacherClassId() {
        return teacherClassId;
    }

    public String getClassName() {
        return className;
    }

    public String getColor() {
        return color;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(classId);
        dest.writeString(section);
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(className);
        dest.writeString(color);
    }
}
