/*
 * Holds a student's contact card, which Gson maps from JSON: admission number, phone numbers, the
 * names of the student and parents, an email and a picture value. A position field that is not in
 * the JSON lets list code record where the item sits, and it starts at -1. The eight JSON-backed
 * strings travel through a Parcel in one order, admnNo first and emailAddress last, and the Parcel
 * constructor reads them in that same order.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentContact implements Parcelable {
    @Expose
    @SerializedName("AdmnNo")
    private String admnNo;
    @Expose
    @SerializedName("Contactno")
    private String contactNo;
    @Expose
    @SerializedName("AltContactno")
    private String altContactNo;
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    @SerializedName("Pic")
    private String pic;
    @Expose
    @SerializedName("FatherName")
    private String fatherName;
    @Expose
    @SerializedName("MotherName")
    private String motherName;
    @Expose
    @SerializedName("EmailAddress")
    private String emailAddress;

    /**
     * Starts at -1 and changes only through setPosition.
     */
    private int position = -1;

    /**
     * Reads the eight strings in writeToParcel's order. Android normally reaches this through
     * CREATOR.
     */
    public StudentContact(Parcel in) {
        admnNo = in.readString();
        contactNo = in.readString();
        altContactNo = in.readString();
        studentName = in.readString();
        pic = in.readString();
        fatherName = in.readString();
        motherName = in.readString();
        emailAddress = in.readString();
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAdmnNo() {
        return admnNo;
    }

    public String getStudentName() {
        return studentName;
    }

    /**
     * Callers never get null here: a null or empty pic both return an empty string, and any other
     * value is returned unchanged.
     */
    public String getPic() {
        if (!TextUtils.isEmpty(pic)) {
            return pic;
        }
        return "";
    }


    public static final Creator<StudentContact> CREATOR = new Creator<StudentContact>() {
        @Override
        public StudentContact createFromParcel(Parcel in) {
            return new StudentContact(in);
        }

        @Override
        public StudentContact[] newArray(int size) {
            return new StudentContact[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPosition() {
        return position;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getAltContactNo() {
        return altContactNo;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    /**
     * The order here is the layout the Parcel constructor expects, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admnNo);
        dest.writeString(contactNo);
        dest.writeString(altContactNo);
        dest.writeString(studentName);
        dest.writeString(pic);
        dest.writeString(fatherName);
        dest.writeString(motherName);
        dest.writeString(emailAddress);
    }
}
