/*
 * Holds one outstanding fee for a student, read from JSON and passed between Android components as
 * a Parcelable. It stores the amount, class, due date, receipt id, parent details, student id and
 * student name. Only the amount, class name, due date and student name have getters; the other
 * fields travel only through the Parcel.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeDue implements Parcelable {

    /**
     * Kept as a long and moved with writeLong and readLong, so both Parcel methods must change if
     * the type changes.
     */
    @Expose
    @SerializedName("Amount")
    private long amount;

    @Expose
    @SerializedName("ClassName")
    private String className;

    @Expose
    @SerializedName("DueDate")
    private String dueDate;

    @Expose
    @SerializedName("FeeReceiptId")
    private String feeReceiptId;

    @Expose
    @SerializedName("ParentDetails")
    private String parentDetails;

    @Expose
    @SerializedName("StudentId")
    private String studentId;

    @Expose
    @SerializedName("StudentName")
    private String studentName;

    protected FeeDue(Parcel in) {
        // The read order must match writeToParcel: the amount first, then the six strings in
        // declaration order.
        amount = in.readLong();
        className = in.readString();
        dueDate = in.readString();
        feeReceiptId = in.readString();
        parentDetails = in.readString();
        studentId = in.readString();
        studentName = in.readString();
    }

    public static final Creator<FeeDue> CREATOR = new Creator<FeeDue>() {
        @Override
        public FeeDue createFromParcel(Parcel in) {
            return new FeeDue(in);
        }

        @Override
        public FeeDue[] newArray(int size) {
            return new FeeDue[size];
        }
    };

    public long getAmount() {
        return amount;
    }

    public String getClassName() {
        return className;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getStudentName() {
        return studentName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(amount);
        dest.writeString(className);
        dest.writeString(dueDate);
        dest.writeString(feeReceiptId);
        dest.writeString(parentDetails);
        dest.writeString(studentId);
        dest.writeString(studentName);
    }
}
