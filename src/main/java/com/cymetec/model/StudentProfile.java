/*
 * Holds a short student profile as Gson maps it from the JSON keys in the annotations: class,
 * class id, birth date, gender, name, picture, student id and admission number. CREATOR rebuilds
 * it from a Parcel. The Parcel constructor reads the eight fields in the exact order writeToParcel
 * writes them, with ints in the second and seventh places, so both methods must change together.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentProfile implements Parcelable {
    /**
     * The Java name is className since class is a Java keyword; the JSON key is Class.
     */
    @Expose
    @SerializedName("Class")
    private String className;
    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("DOB")
    private String dob;
    @Expose
    @SerializedName("Gender")
    private String gender;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Pic")
    private String pic;
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    @Expose
    @SerializedName("AdmNo")
    private String admNo;

    /**
     * The only constructor declared. It is protected, so other code reaches it through CREATOR.
     */
    protected StudentProfile(Parcel in) {
        className = in.readString();
        classId = in.readInt();
        dob = in.readString();
        gender = in.readString();
        name = in.readString();
        pic = in.readString();
        studentId = in.readInt();
        admNo = in.readString();
    }

    public int getClassId() {
        return classId;
    }

    public String getName() {
        return name;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getAdmNo() {
        return admNo;
    }

    public static final Creator<StudentProfile> CREATOR = new Creator<StudentProfile>() {
        @Override
        public StudentProfile createFromParcel(Parcel in) {
            return new StudentProfile(in);
        }

        @Override
        public StudentProfile[] newArray(int size) {
            return new StudentProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the Parcel constructor: five strings and two ints in the same interleaved order,
     * with admNo last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeInt(classId);
        dest.writeString(dob);
        dest.writeString(gender);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeInt(studentId);
        dest.writeString(admNo);
    }
}
