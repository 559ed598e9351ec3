/*
 * Holds one out-pass record for a student, filled from JSON by Gson and passed between components
 * as a Parcelable. Apart from parceling, the status id is the only field that changes after
 * creation, through setStatusId, and the other fields are read-only.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutPass implements Parcelable {


    @Expose
    @SerializedName("AdmNo")
    private String admNo;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    @Expose
    @SerializedName("Gender")
    private String gender;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("OutPassId")
    private int outPassId;
    @Expose
    @SerializedName("Pic")
    private String pic;
    @Expose
    @SerializedName("StatusId")
    private int statusId;
    @Expose
    @SerializedName("StudentId")
    private int studentId;

    /**
     * Reads the eight fields in writeToParcel's order: four strings, an int, a string, then two
     * ints.
     */
    protected OutPass(Parcel in) {
        admNo = in.readString();
        contactNo = in.readString();
        gender = in.readString();
        name = in.readString();
        outPassId = in.readInt();
        pic = in.readString();
        statusId = in.readInt();
        studentId = in.readInt();
    }

    public String getAdmNo() {
        return admNo;
    }

    /**
     * Changes only this instance; a copy rebuilt from a parcel written earlier keeps the old
     * value.
     */
    public void setStatusId(int statusId) {
        this.statusId = statusId;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the platform rebuild OutPass objects, and arrays of them, from a Parcel.
     */
    public static final Creator<OutPass> CREATOR = new Creator<OutPass>() {
        @Override
        public OutPass createFromParcel(Parcel in) {
            return new OutPass(in);
        }

        @Override
        public OutPass[] newArray(int size) {
            return new OutPass[size];
        }
    };

    public int getOutPassId() {
        return outPassId;
    }

    public String getPic() {
        return pic;
    }

    public int getStatusId() {
        return statusId;
    }

    public int getStudentId() {
        return studentId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must keep the constructor's order, since a mismatch shifts every later read.
        parcel.writeString(admNo);
        parcel.writeString(contactNo);
        parcel.writeString(gender);
        parcel.writeString(name);
        parcel.writeInt(outPassId);
        parcel.writeString(pic);
        parcel.writeInt(statusId);
        parcel.writeInt(studentId);
    }
}
