/*
 * Holds one recorded payment with its amount, date, receipt number, remarks and student, filled
 * from JSON by Gson and passed between components as a Parcelable. It has no setters, so its
 * values come only from JSON or a Parcel.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payment implements Parcelable {


    @Expose
    @SerializedName("PaymentAmount")
    private long paymentAmount;
    @Expose
    @SerializedName("PaymentDate")
    private String paymentDate;
    @Expose
    @SerializedName("Pic")
    private String pic;
    @Expose
    @SerializedName("ReceiptNo")
    private String receiptNo;
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    @Expose
    @SerializedName("StudentId")
    private int studentId;
    @Expose
    @SerializedName("StudentName")
    private String studentName;

    /**
     * Reads the seven fields in the order writeToParcel writes them: a long, four strings, an int,
     * then a string.
     */
    protected Payment(Parcel in) {

        paymentAmount = in.readLong();
        paymentDate = in.readString();
        pic = in.readString();
        receiptNo = in.readString();
        remarks = in.readString();
        studentId = in.readInt();
        studentName = in.readString();
    }

    public long getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getRemarks() {
        return remarks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets the platform rebuild Payment objects, and arrays of them, from a Parcel through the
     * constructor above.
     */
    public static final Creator<Payment> CREATOR = new Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel in) {
            return new Payment(in);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };

    public String getStudentName() {
        return studentName;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order must match the Parcel constructor, or every later field is read into the wrong
        // place.
        parcel.writeLong(paymentAmount);
        parcel.writeString(paymentDate);
        parcel.writeString(pic);
        parcel.writeString(receiptNo);
        parcel.writeString(remarks);
        parcel.writeInt(studentId);
        parcel.writeString(studentName);
    }
}
