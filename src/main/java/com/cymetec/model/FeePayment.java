/*
 * Holds one fee receipt and its payment state, filled from JSON by Gson through the marked fields
 * and passed between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * must handle the same fields in the same order. CREATOR is what the platform uses to rebuild
 * single instances and arrays. setPaid is the only setter, so apart from parceling, only the paid
 * flag changes after creation.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeePayment implements Parcelable {

    @Expose
    @SerializedName("Amount")
    private long amount = 0;
    @Expose
    @SerializedName("DueDate")
    private String dueDate;
    @Expose
    @SerializedName("FeeReceiptId")
    private String feeReceiptId;
    /**
     * Mapped to the JSON IsPaid key; setPaid can change it later.
     */
    @Expose
    @SerializedName("IsPaid")
    private boolean paid;
    @Expose
    @SerializedName("PaymentDate")
    private String paymentDate;
    @Expose
    @SerializedName("PaymentMode")
    private String paymentMode;
    @Expose
    @SerializedName("Remarks")
    private String remarks;
    @Expose
    @SerializedName("Schedule")
    private String schedule;
    @Expose
    @SerializedName("StudentId")
    private String studentId;
    @Expose
    @SerializedName("StudentName")
    private String studentName;

    /**
     * Kept as a number alongside the paid flag; the two are stored independently and neither is
     * derived from the other.
     */
    @Expose
    @SerializedName("PaymentStatus")
    private int paymentStatus;
    /**
     * Kept as text, not a number, so the value stays exactly as the JSON gave it.
     */
    @Expose
    @SerializedName("PaymentAmount")
    private String paymentAmount;
    @Expose
    @SerializedName("FeeReceiptPaymentId")
    private int feeReceiptPaymentId;
    @Expose
    @SerializedName("Pic")
    private String pic;
    /**
     * The blank line does not matter: both annotations apply to receiptNo.
     */
    @Expose

    @SerializedName("ReceiptNo")
    private String receiptNo;

    /**
     * Reads the same fields in the same order as writeToParcel, with the paid flag taken from one
     * byte where nonzero means true.
     */
    protected FeePayment(Parcel in) {
        amount = in.readLong();
        dueDate = in.readString();
        feeReceiptId = in.readString();
        paid = in.readByte() != 0;
        paymentDate = in.readString();
        paymentMode = in.readString();
        remarks = in.readString();
        schedule = in.readString();
        studentId = in.readString();
        studentName = in.readString();

        paymentStatus = in.readInt();
        paymentAmount = in.readString();
        feeReceiptPaymentId = in.readInt();
        pic = in.readString();
        receiptNo = in.readString();
    }

    public long getAmount() {
        return amount;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getFeeReceiptId() {
        return feeReceiptId;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getStudentName() {
        return studentName;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public int getFeeReceiptPaymentId() {
        return feeReceiptPaymentId;
    }

    public String getPic() {
        return pic;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel to rebuild one FeePayment through the Parcel constructor, or to create an
     * empty array of a given size.
     */
    public static final Creator<FeePayment> CREATOR = new Creator<FeePayment>() {
        @Override
        public FeePayment createFromParcel(Parcel in) {
            return new FeePayment(in);
        }

        @Override
        public FeePayment[] newArray(int size) {
            return new FeePayment[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here is the read order of the Parcel constructor; a field added on one
        // side must be added on the other at the same position.
        parcel.writeLong(amount);
        parcel.writeString(dueDate);
        parcel.writeString(feeReceiptId);
        parcel.writeByte((byte) (paid ? 1 : 0));
        parcel.writeString(paymentDate);
        parcel.writeString(paymentMode);
        parcel.writeString(remarks);
        parcel.writeString(schedule);
        parcel.writeString(studentId);
        parcel.writeString(studentName);

        parcel.writeInt(paymentStatus);
        parcel.writeString(paymentAmount);
        parcel.writeInt(feeReceiptPaymentId);
        parcel.writeString(pic);
        parcel.writeString(receiptNo);

    }
}
