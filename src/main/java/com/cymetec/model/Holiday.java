/*
 * Holds a named holiday with a start date and an end date as strings, built by Gson from the
 * Title, HolidayDate and HolidayTill keys, by the three-argument constructor or from a Parcel.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Holiday implements Parcelable {
    @SerializedName("Title") @Expose String title;
    @SerializedName("HolidayDate") @Expose
    private String holidayDate;
    @SerializedName("HolidayTill") @Expose
    private String holidayTill;

    /**
     * Stores fromDate as holidayDate and toDate as holidayTill; nulls are accepted, and nothing
     * checks that the end comes after the start.
     */
    public Holiday(String title, String fromDate, String toDate) {
        this.title = title;
        this.holidayDate = fromDate;
        this.holidayTill = toDate;
    }

    /**
     * Reads title, holidayDate and holidayTill in the order writeToParcel writes them; both
     * methods must change together.
     */
    protected Holiday(Parcel in) {
        this.title = in.readString();
        this.holidayDate = in.readString();
        this.holidayTill = in.readString();
    }

    public static final Creator<Holiday> CREATOR = new Creator<Holiday>() {
        @Override
        public Holiday createFromParcel(Parcel in) {
            return new Holiday(in);
        }

        @Override
        public Holiday[] newArray(int size) {
            return new Holiday[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getHolidayDate() {
        return holidayDate;
    }

    public String getHolidayTill() {
        return holidayTill;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.holidayDate);
        dest.writeString(this.holidayTill);
    }
}
