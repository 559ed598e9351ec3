/*
 * Represents one fee payment or due item that Gson fills from JSON keys such as PaymentAmount,
 * DueDate and IsPaid, and that Android passes between components as a Parcelable. getDueDate
 * rewrites the stored due date from the yyyy-MM-dd form into a display form when it parses
 * successfully, so the value later written to a Parcel depends on whether that getter ran. The
 * Parcel constructor and writeToParcel share one field order, with the two reserved strings in
 * fixed slots.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cymetec.utils.DateUtils;

public class FeePayment2 implements Parcelable {
    @SerializedName("PaymentAmount") @Expose
    String paymentAmount;
    @SerializedName("DueDate") @Expose
    String dueDate;
    @SerializedName("ReceiptNo") @Expose
    String receiptNo;
    @SerializedName("PaymentMode") @Expose
    String paymentMode;


    @SerializedName("Remarks") @Expose
    String remarks;
    @SerializedName("Amount") @Expose
    String amount;
    @SerializedName("IsPaid") @Expose
    boolean paid;
    @SerializedName("PaymentDate") @Expose
    String paymentDate;

    @SerializedName("FeeReceiptId") @Expose
    String feeReceiptId;
    @SerializedName("AmountPaid") @Expose
    String amountPaid;

    /**
     * An int here, while the amounts and dates stay as JSON strings.
     */
    @SerializedName("PaymentStatus") @Expose
    int paymentStatus;
    @SerializedName("Schedule") @Expose
    String schedule;
    @SerializedName("Pic") @Expose
    String pic;


    // Not mapped from JSON; only carried through the parcel
    private String reserved1;
    private String reserved2;


    /**
     * Reads fifteen values: six strings with reserved1 third, the paid byte, paymentDate,
     * reserved2, the paymentStatus int, then five strings ending with amount. This order must
     * match writeToParcel exactly, or every later value is misread.
     */
    protected FeePayment2(Parcel in) {

        this.paymentAmount = in.readString();
        this.dueDate = in.readString();

        this.reserved1 = in.readString();

        this.feeReceiptId = in.readString();
        this.paymentMode = in.readString();
        this.remarks = in.readString();

        this.paid = in.readByte() != 0;
        this.paymentDate = in.readString();

        this.reserved2 = in.readString();

        this.paymentStatus = in.readInt();
        this.amountPaid = in.readString();
        this.schedule = in.readString();
        this.receiptNo = in.readString();
        this.pic = in.readString();

        this.amount = in.readString();


    }

    public static final Creator<FeePayment2> CREATOR = new Creator<FeePayment2>() {
        @Override
        public FeePayment2 createFromParcel(Parcel in) {
            return new FeePayment2(in);
        }

        @Override
        public FeePayment2[] newArray(int size) {
            return new FeePayment2[size];
        }
    };

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    /**
     * Strips double quotes, parses the value with pattern yyyy-MM-dd, stores it back formatted as
     * MMM dd, yyyy, and returns the field. A null due date skips the work and returns null; an
     * exception during parsing or formatting is printed and the field is returned unchanged.
     */
    public String getDueDate() {
        try {
            if (dueDate != null) {
                // After this assignment the field holds the display form, and that form is what
                // writeToParcel sends.
                dueDate = DateUtils.format("MMM dd, yyyy", DateUtils.parse("yyyy-MM-dd", dueDate.replace("\"", "")).toDate());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dueDate;
    }

    public void setFeeReceiptId(String feeReceiptId) {
        this.feeReceiptId = feeReceiptId;
    }

    public String getFeeReceiptId() {
        return feeReceiptId;
    }

    public String getPaymentMode() {
        return paymentMode;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public String getRemarks() {
        return remarks;
    }

    public boolean isPaid() {
        return paid;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public String getPic() {
        return pic;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * Writes the fifteen values in the order the Parcel constructor reads them; paid goes out as a
     * 1 or 0 byte.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.paymentAmount);
        parcel.writeString(this.dueDate);
        parcel.writeString(this.reserved1);
        parcel.writeString(this.feeReceiptId);
        parcel.writeString(this.paymentMode);
        parcel.writeString(this.remarks);
        parcel.writeByte((byte) (this.paid ? 1 : 0));
        parcel.writeString(this.paymentDate);
        parcel.writeString(this.reserved2);
        parcel.writeInt(this.paymentStatus);
        parcel.writeString(this.amountPaid);
        parcel.writeString(this.schedule);
        parcel.writeString(this.receiptNo);
        parcel.writeString(this.pic);

        parcel.writeString(this.amount);


    }
}
