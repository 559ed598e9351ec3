/*
 * Carries a student's full record as Gson maps it from the JSON keys in the annotations, from
 * address and admission number to class, bus ids, parent name, picture and school code. An active
 * flag has no JSON key and is set by the app through setActive. The object moves between Android
 * components as a Parcel. writeToParcel and the Parcel constructor must walk the sixteen fields in
 * the same order, with ints and strings interleaved as declared.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentDetails implements Parcelable {
    @Expose
    @SerializedName("Address")
    private String address;
    @Expose
    @SerializedName("AdmNo")
    private String admNo;
    /**
     * The Java name is className because class is a reserved word; the JSON key is Class.
     */
    @Expose
    @SerializedName("Class")
    private String className;
    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    @Expose
    @SerializedName("DOB")
    private String dob;
    /**
     * The drop and pickup bus ids are plain ints, so a key missing from the JSON leaves 0.
     */
    @Expose
    @SerializedName("DropBusId")
    private int dropBusId;
    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("FatherName")
    private String fatherName;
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
    @SerializedName("PickBusId")
    private int pickBusId;
    @Expose
    @SerializedName("SchoolCode")
    private String schoolCode;
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    private boolean active;

    public StudentDetails() {
        super();
    }

    /**
     * Reads in writeToParcel's order. Four ints sit between the strings, at classId, dropBusId,
     * pickBusId and studentId, so moving any one of them shifts every later read.
     */
    protected StudentDetails(Parcel in) {
        address = in.readString();
        admNo = in.readString();
        className = in.readString();
        classId = in.readInt();
        contactNo = in.readString();
        dob = in.readString();
        dropBusId = in.readInt();
        email = in.readString();
        fatherName = in.readString();
        gender = in.readString();
        name = in.readString();
        pic = in.readString();
        pickBusId = in.readInt();
        schoolCode = in.readString();
        studentId = in.readInt();
        active = in.readByte() != 0;
    }

    /**
     * Android looks up this CREATOR by name to rebuild objects and arrays from a Parcel.
     */
    public static final Creator<StudentDetails> CREATOR = new Creator<StudentDetails>() {
        @Override
        public StudentDetails createFromParcel(Parcel in) {
            return new StudentDetails(in);
        }

        @Override
        public StudentDetails[] newArray(int size) {
            return new StudentDetails[size];
        }
    };

    public String getAdmNo() {
        return admNo;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getClassName() {
        return className;
    }

    public int getClassId() {
        return classId;
    }

    public int getDropBusId() {
        return dropBusId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getPickBusId() {
        return pickBusId;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public int getStudentId() {
        return studentId;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * The fields are written in declaration order, with each int at its declared place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(admNo);
        dest.writeString(className);
        dest.writeInt(classId);
        dest.writeString(contactNo);
        dest.writeString(dob);
        dest.writeInt(dropBusId);
        dest.writeString(email);
        dest.writeString(fatherName);
        dest.writeString(gender);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeInt(pickBusId);
        dest.writeString(schoolCode);
        dest.writeInt(studentId);
        // The active flag goes last as one byte, 1 or 0, and is read back as true for any nonzero
        // value.
        dest.writeByte((byte) (active ? 1 : 0));
    }
}
