/*
 * Holds one payment's amount and date from JSON and passes them between Android components as a
 * Parcelable, writing the long amount before the date string.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Payment2 implements Parcelable {

    @Expose
    @SerializedName("Amount")
    private long amount;

    @Expose
    @SerializedName("PaymentDate")
    private String paymentDate;

    protected Payment2(Parcel in) {
        // Must mirror writeToParcel: readLong for the amount, then readString for the date.
        amount = in.readLong();
        paymentDate = in.readString();
    }

    public static final Creator<Payment2> CREATOR = new Creator<Payment2>() {
        @Override
        public Payment2 createFromParcel(Parcel in) {
            return new Payment2(in);
        }

        @Override
        public Payment2[] newArray(int size) {
            return new Payment2[size];
        }
    };

    public long getAmount() {
        return amount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(amount);
        dest.writeString(paymentDate);
    }
}
