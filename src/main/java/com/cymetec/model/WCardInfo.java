/*
 * Holds one WCard record, filled by Gson from the JSON key in each annotation. It covers the
 * student and class the record belongs to, a colour and colour name, who issued it and when,
 * approval time, reason, status, ids, roll number and remarks. Dates and status stay as the raw
 * JSON strings. Android passes the object between components as a Parcel. writeToParcel and the
 * Parcel constructor cover all seventeen fields in one shared order, and studentName is the only
 * field with a setter.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WCardInfo implements Parcelable {
    @Expose
    @SerializedName("AdmNo")
    private String admNo;
    @Expose
    @SerializedName("ApprovedOn")
    private String approvedOn;
    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("ClassName")
    private String className;
    /**
     * The colour is kept as the raw JSON string; nothing here checks or parses its format.
     * colorName is a separate label.
     */
    @Expose
    @SerializedName("Color")
    private String color;
    @Expose
    @SerializedName("ColorName")
    private String colorName;
    @Expose
    @SerializedName("IssuedBy")
    private String issuedBy;
    @Expose
    @SerializedName("IssuedByContact")
    private String issuedByContact;
    @Expose
    @SerializedName("IssuedOn")
    private String issuedOn;
    @Expose
    @SerializedName("Reason")
    private String reason;
    @Expose
    @SerializedName("Status")
    private String status;
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    /**
     * These are int ids for the colour and for the record itself, so a missing JSON key leaves 0.
     */
    @Expose
    @SerializedName("WCardColorId")
    private int wCardColorId;
    @Expose
    @SerializedName("WCardId")
    private int wCardId;
    @Expose
    @SerializedName("RollNo")
    private int rollNo;
    @Expose
    @SerializedName("Remarks")
    private String remarks;

    /**
     * Reads the seventeen fields in writeToParcel's order. Ints sit at classId, studentId,
     * wCardColorId, wCardId and rollNo, so inserting a field in one method but not the other
     * shifts all later values.
     */
    protected WCardInfo(Parcel in) {
        admNo = in.readString();
        approvedOn = in.readString();
        classId = in.readInt();
        className = in.readString();
        color = in.readString();
        colorName = in.readString();
        issuedBy = in.readString();
        issuedByContact = in.readString();
        issuedOn = in.readString();
        reason = in.readString();
        status = in.readString();
        studentId = in.readInt();
        studentName = in.readString();
        wCardColorId = in.readInt();
        wCardId = in.readInt();
        rollNo = in.readInt();
        remarks = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild single objects or arrays from a Parcel.
     */
    public static final Creator<WCardInfo> CREATOR = new Creator<WCardInfo>() {
        @Override
        public WCardInfo createFromParcel(Parcel in) {
            return new WCardInfo(in);
        }

        @Override
        public WCardInfo[] newArray(int size) {
            return new WCardInfo[size];
        }
    };

    public String getAdmNo() {
        return admNo;
    }

    /**
     * The only setter; it lets code replace the name after Gson or a Parcel has filled it.
     */
    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getColor() {
        return color;
    }

    public String getColorName() {
        return colorName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIssuedBy() {
        return issuedBy;
    }

    public String getIssuedOn() {
        return issuedOn;
    }

    public String getReason() {
        return reason;
    }

    public String getStatus() {
        return status;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getWCardId() {
        return wCardId;
    }

    public String getIssuedByContact() {
        return issuedByContact;
    }

    public int getRollNo() {
        return rollNo;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * This order is the layout the Parcel constructor expects, from admNo first to remarks last.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admNo);
        dest.writeString(approvedOn);
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeString(color);
        dest.writeString(colorName);
        dest.writeString(issuedBy);
        dest.writeString(issuedByContact);
        dest.writeString(issuedOn);
        dest.writeString(reason);
        dest.writeString(status);
        dest.writeInt(studentId);
        dest.writeString(studentName);
        dest.writeInt(wCardColorId);
        dest.writeInt(wCardId);
        dest.writeInt(rollNo);
        dest.writeString(remarks);
    }
}
