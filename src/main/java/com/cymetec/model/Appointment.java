/*
 * Holds one appointment record that Gson fills from JSON keys such as ApptId and Status, and lets
 * it travel between Android components as a Parcelable. A Parcel stores no field names, so the
 * parcel constructor and writeToParcel must handle all nineteen fields in the same order and with
 * the same types. CREATOR passes an incoming parcel to that constructor. There are no setters, so
 * after creation the values come only from Gson or from a parcel, and the getters just expose
 * them.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Appointment implements Parcelable {

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("StatusId")
    private int statusId;

    @Expose
    @SerializedName("ApptId")
    private int apptId;

    @Expose
    @SerializedName("Slot")
    private String slot;

    @Expose
    @SerializedName("ParentId")
    private int parentId;

    @Expose
    @SerializedName("ClassId")
    private int classId;

    @Expose
    @SerializedName("StudentId")
    private int studentId;

    @Expose
    @SerializedName("ClassName")
    private String className;

    @Expose
    @SerializedName("ApptTime")
    private String apptTime;

    @Expose
    @SerializedName("FatherName")
    private String fatherName;

    @Expose
    @SerializedName("StudentName")
    private String studentName;

    @Expose
    @SerializedName("DateCreated")
    private String dateCreated;

    @Expose
    @SerializedName("DateModified")
    private String dateModified;

    @Expose
    @SerializedName("Reason")
    private String reason;

    @Expose
    @SerializedName("Remarks")
    private String remarks;

    @Expose
    @SerializedName("RequestDate")
    private String requestDate;

    @Expose
    @SerializedName("RollNo")
    private String rollNo;

    @Expose
    @SerializedName("AdmNo")
    private String admNo;

    @Expose
    @SerializedName("ContactNo")
    private String contactNo;

    /**
     * Reads fields in exactly the sequence writeToParcel writes them: alphabetical by name up to
     * studentName, then contactNo and statusId. If one side is reordered alone, every later value
     * shifts, for example an int is read where a string was written. A new field must be added at
     * the same point in both methods.
     */
    protected Appointment(Parcel in) {
        admNo           = in.readString();
        apptId          = in.readInt();
        apptTime        = in.readString();
        classId         = in.readInt();
        className       = in.readString();
        dateCreated     = in.readString();
        dateModified    = in.readString();
        fatherName      = in.readString();
        parentId        = in.readInt();
        reason          = in.readString();
        remarks         = in.readString();
        requestDate     = in.readString();
        rollNo          = in.readString();
        slot            = in.readString();
        status          = in.readString();
        studentId       = in.readInt();
        studentName     = in.readString();
        contactNo       = in.readString();
        // statusId comes last because it is written last. The status text and statusId are carried
        // separately, and neither is derived from the other.
        statusId        = in.readInt();
    }

    public int getApptId() {
        return apptId;
    }

    public String getApptTime() {
        return apptTime;
    }

    public String getClassName() {
        return className;
    }

    public String getFatherName() {
        return fatherName;
    }

    /**
     * No file descriptors are written into the parcel, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getReason() {
        return reason;
    }

    /**
     * Android uses this to rebuild Appointment objects from a parcel. newArray only allocates the
     * array and leaves every element null.
     */
    public static final Parcelable.Creator<Appointment> CREATOR
            = new Parcelable.Creator<Appointment>() {
        @Override
        public Appointment createFromParcel(Parcel in) {
            return new Appointment(in);
        }

        @Override
        public Appointment[] newArray(int size) {
            return new Appointment[size];
        }
    };

    public String getRemarks() {
        return remarks;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public String getSlot() {
        return slot;
    }

    public String getStatus() {
        return status;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getContactNo() {
        return contactNo;
    }

    public int getStatusId() {
        return statusId;
    }

    /**
     * Mirrors the parcel constructor's order step by step. flags is not consulted because every
     * field is a plain string or int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admNo);
        dest.writeInt(apptId);
        dest.writeString(apptTime);
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeString(dateCreated);
        dest.writeString(dateModified);
        dest.writeString(fatherName);
        dest.writeInt(parentId);
        dest.writeString(reason);
        dest.writeString(remarks);
        dest.writeString(requestDate);
        dest.writeString(rollNo);
        dest.writeString(slot);
        dest.writeString(status);
        dest.writeInt(studentId);
        dest.writeString(studentName);
        dest.writeString(contactNo);
        dest.writeInt(statusId);
    }
}
