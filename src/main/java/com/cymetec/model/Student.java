/*
 * Holds a student's admission number, class, contact number, father's name and student name,
 * filled from JSON by Gson and carried between components as a Parcelable. It has no setters, so
 * its values come only from JSON or a Parcel.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Student implements Parcelable
{

    @Expose
    @SerializedName("AdmNo")
    private String admNo;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    @Expose
    @SerializedName("FatherName")
    private String fatherName;
    @Expose
    @SerializedName("StudentName")
    private String studentName;

    /**
     * Reads the five strings in the order writeToParcel writes them; since all are strings,
     * reordering either side silently swaps values between fields.
     */
    protected Student(Parcel in) {
        admNo = in.readString();
        className = in.readString();
        contactNo = in.readString();
        fatherName = in.readString();
        studentName = in.readString();
    }

    public String getAdmNo() {
        return admNo;
    }

    public String getClassName() {
        return className;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getFatherName() {
        return fatherName;
    }

    public static final Creator<Student> CREATOR = new Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel in) {
            return new Student(in);
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getStudentName() {
        return studentName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must stay in step with the Parcel constructor's order.
        parcel.writeString(admNo);
        parcel.writeString(className);
        parcel.writeString(contactNo);
        parcel.writeString(fatherName);
        parcel.writeString(studentName);
    }
}
