/*
 * Holds one out-pass record for a student, decoded by Gson from the service's JSON, and carries it
 * between components as a Parcel. The Parcel constructor and writeToParcel both follow the
 * declaration order, with ints and strings mixed, so the two methods must change together. classId
 * and studentId travel through the Parcel, but only outPassId and the string fields have getters.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OutPass2 implements Parcelable {
    @Expose
    @SerializedName("ClassId")
    private int classId;
    /**
     * The JSON key is "Classname" with a lowercase n. Gson matches names case-sensitively, so a
     * payload that sends "ClassName" leaves this field null.
     */
    @Expose
    @SerializedName("Classname")
    private String classname;
    @Expose
    @SerializedName("ForDate")
    private String forDate;
    @Expose
    @SerializedName("IssuedBy")
    private String issuedBy;
    @Expose
    @SerializedName("OutPassId")
    private int outPassId;
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    @Expose
    @SerializedName("FatherName")
    private String fatherName;


    /**
     * Reads ten values that mirror writeToParcel: an int, three strings, an int, a string, an int
     * and three strings. Reading any one of them out of turn would misread every field after it.
     */
    protected OutPass2(Parcel in) {
        classId = in.readInt();
        classname = in.readString();
        forDate = in.readString();
        issuedBy = in.readString();
        outPassId = in.readInt();
        remarks = in.readString();
        studentId = in.readInt();
        studentName = in.readString();
        contactNo = in.readString();
        fatherName = in.readString();
    }


    public String getClassname() {
        return classname;
    }

    public String getForDate() {
        return forDate;
    }

    public String getIssuedBy() {
        return issuedBy;
    }

    public int getOutPassId() {
        return outPassId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getFatherName() {
        return fatherName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(classId);
        dest.writeString(classname);
        dest.writeString(forDate);
        dest.writeString(issuedBy);
        dest.writeInt(outPassId);
        dest.writeString(remarks);
        dest.writeInt(studentId);
        dest.writeString(studentName);
        dest.writeString(contactNo);
        dest.writeString(fatherName);

    }

    /**
     * Raw Creator whose Object-returning overrides call the typed createItem, which uses the
     * protected Parcel constructor.
     */
    public static final Creator<OutPass2> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createItem(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public OutPass2 createItem(Parcel parcel) {
            return new OutPass2(parcel);
        }

        public OutPass2[] createArray(int size) {
            return new OutPass2[size];
        }
    };
}
