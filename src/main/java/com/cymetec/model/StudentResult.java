/*
 * Holds one student's result row. Identity, marks and grade come from JSON, and marks and grade
 * can be edited through setters before the object is parcelled. Because no constructor is
 * declared, the class has an implicit public no-arg constructor, which the Creator uses before
 * filling the fields straight from the Parcel. writeToParcel and createItem must handle the same
 * eleven values in the same order.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentResult implements Parcelable {
    @Expose
    @SerializedName("AdmNo")
    private String admNo;
    /**
     * sectionName, published, section and verified have no JSON name and no accessor, so they are
     * carried only through the Parcel.
     */
    private String sectionName;
    private boolean published;
    @Expose
    @SerializedName("Name")
    private String name;
    private String section;
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    private boolean verified;
    /**
     * Kept as a string, as the JSON sends it. setMarksObtained stores whatever string it is given,
     * including null.
     */
    @Expose
    @SerializedName("MarksObtained")
    private String marksObtained;
    @Expose
    @SerializedName("Grade")
    private String grade;
    /**
     * Not written by writeToParcel, so a result rebuilt from a Parcel always has rank -1.
     */
    private int rank = -1;
    /**
     * Parcelled as a byte after grade; any nonzero byte reads back as true.
     */
    private boolean selected = false;
    @Expose
    @SerializedName("RollNo")
    private String rollNo;

    public String getAdmNo() {
        return admNo;
    }

    public void setMarksObtained(String marksObtained) {
        this.marksObtained = marksObtained;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getMarksObtained() {
        return marksObtained;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGrade() {
        return grade;
    }

    public String getRollNo() {
        return rollNo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admNo);
        dest.writeString(sectionName);
        dest.writeByte((byte) (published ? 1 : 0));
        dest.writeString(name);
        dest.writeString(section);
        dest.writeInt(studentId);
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeString(marksObtained);
        dest.writeString(grade);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(rollNo);
    }

    public static final Parcelable.Creator<StudentResult> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createItem(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        // Fills the private fields directly, which the nested anonymous class is allowed to do, in
        // writeToParcel's order.
        public StudentResult createItem(Parcel parcel) {
            StudentResult result = new StudentResult();
            result.admNo = parcel.readString();
            result.sectionName = parcel.readString();
            result.published = parcel.readByte() != 0;
            result.name = parcel.readString();
            result.section = parcel.readString();
            result.studentId = parcel.readInt();
            result.verified = parcel.readByte() != 0;
            result.marksObtained = parcel.readString();
            result.grade = parcel.readString();
            result.selected = parcel.readByte() != 0;
            result.rollNo = parcel.readString();
            return result;
        }

        public StudentResult[] createArray(int size) {
            return new StudentResult[size];
        }
    };
}
