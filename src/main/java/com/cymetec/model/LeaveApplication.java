/*
 * Models one leave application for a student, as Gson fills it from the JSON key named in each
 * annotation: dates, reason, contact, ids, status and leave type. Dates stay as the strings the
 * JSON carries, and nothing here parses them. The object is Parcelable. writeToParcel and the
 * Parcel constructor handle seventeen fields in one fixed sequence: nine strings, then five ints,
 * then two more strings and a byte.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LeaveApplication implements Parcelable {

    @Expose
    @SerializedName("AdmNo")
    private String admNo;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("DateFrom")
    private String dateFrom;
    @Expose
    @SerializedName("DateTo")
    private String dateTo;
    @Expose
    @SerializedName("Reason")
    private String reason;
    @Expose
    @SerializedName("StudentName")
    private String studentName;
    @Expose
    @SerializedName("SubmittedOn")
    private String submittedOn;
    @Expose
    @SerializedName("SubmittedBy")
    private String submittedBy;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    @Expose
    @SerializedName("LeaveApplyId")
    private int leaveApplyId;

    /**
     * TotalDays comes from the JSON as given; nothing here derives it from dateFrom and dateTo.
     */
    @Expose
    @SerializedName("TotalDays")
    private int totalDays;
    @Expose
    @SerializedName("StatusId")
    private int statusId;
    @Expose
    @SerializedName("TeacherId")
    private int teacherId;
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    @Expose
    @SerializedName("TypeOfLeave")
    private String typeOfLeave;
    /**
     * Gson reads IsFullDayLeave into this field, so a missing key leaves it false.
     */
    @Expose
    @SerializedName("IsFullDayLeave")
    private boolean fullDayLeave;
    @Expose
    @SerializedName("RowNumber")
    private int rowNumber;

    /**
     * Parcel values carry no names, so this must read fields in exactly the order writeToParcel
     * writes them. Adding or moving a field means changing both methods together, or every later
     * field reads the wrong bytes.
     */
    protected LeaveApplication(Parcel in) {
        admNo = in.readString();
        className = in.readString();
        dateFrom = in.readString();
        dateTo = in.readString();
        reason = in.readString();
        studentName = in.readString();
        submittedOn = in.readString();
        submittedBy = in.readString();
        contactNo = in.readString();
        leaveApplyId = in.readInt();
        totalDays = in.readInt();
        statusId = in.readInt();
        teacherId = in.readInt();
        studentId = in.readInt();
        remarks = in.readString();
        typeOfLeave = in.readString();
        // The byte written as 1 or 0 becomes true for any nonzero value.
        fullDayLeave = in.readByte() != 0;
    }

    public String getAdmNo() {
        return admNo;
    }

    /**
     * One of the two setters here; the other fields change only through Gson or a Parcel.
     */
    public void setLeaveApplyId(int leaveApplyId) {
        this.leaveApplyId = leaveApplyId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    /**
     * Android finds this static CREATOR by name and uses it to rebuild single objects or arrays
     * from a Parcel.
     */
    public static final Creator<LeaveApplication> CREATOR = new Creator<LeaveApplication>() {
        @Override
        public LeaveApplication createFromParcel(Parcel in) {
            return new LeaveApplication(in);
        }

        @Override
        public LeaveApplication[] newArray(int size) {
            return new LeaveApplication[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getReason() {
        return reason;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getSubmittedOn() {
        return submittedOn;
    }

    public String getSubmittedBy() {
        return submittedBy;
    }

    public String getContactNo() {
        return contactNo;
    }

    public int getLeaveApplyId() {
        return leaveApplyId;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public int getStatusId() {
        return statusId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getTypeOfLeave() {
        return typeOfLeave;
    }

    public boolean isFullDayLeave() {
        return fullDayLeave;
    }

    public int getRowNumber() {
        return rowNumber;
    }

    /**
     * Writes the same seventeen values the Parcel constructor reads, in the same order. The
     * full-day flag goes last as a single byte because Parcel has no boolean writer used here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admNo);
        dest.writeString(className);
        dest.writeString(dateFrom);
        dest.writeString(dateTo);
        dest.writeString(reason);
        dest.writeString(studentName);
        dest.writeString(submittedOn);
        dest.writeString(submittedBy);
        dest.writeString(contactNo);
        dest.writeInt(leaveApplyId);
        dest.writeInt(totalDays);
        dest.writeInt(statusId);
        dest.writeInt(teacherId);
        dest.writeInt(studentId);
        dest.writeString(remarks);
        dest.writeString(typeOfLeave);
        dest.writeByte((byte) (fullDayLeave ? 1 : 0));
    }
}
