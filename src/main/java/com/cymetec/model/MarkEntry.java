/*
 * Holds one grade entry (a grade label, a numeric grade id and float marks) mapped from JSON keys.
 * It is copied through a Parcel in string, int, float order.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MarkEntry implements Parcelable {
    @Expose
    @SerializedName("Grade")
    private String grade;
    @Expose
    @SerializedName("GradeId")
    private int gradeId;
    @Expose
    @SerializedName("Marks")
    private float marks;

    protected MarkEntry(Parcel in) {
        grade = in.readString();
        gradeId = in.readInt();
        // readFloat must match the writeFloat in writeToParcel. Reading the int and float in
        // swapped positions would not fail, but it would mix up the grade id and marks bits.
        marks = in.readFloat();
    }

    public static final Creator<MarkEntry> CREATOR = new Creator() {
        public MarkEntry create(Parcel in) {
            return new MarkEntry(in);
        }

        public MarkEntry[] createArray(int size) {
            return new MarkEntry[size];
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

    public String getGrade() {
        return grade;
    }

    public int getGradeId() {
        return gradeId;
    }

    public float getMarks() {
        return marks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor exactly: string, int, float.
        dest.writeString(grade);
        dest.writeInt(gradeId);
        dest.writeFloat(marks);
    }
}
