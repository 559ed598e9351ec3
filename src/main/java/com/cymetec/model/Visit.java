/*
 * Describes a logged position that Gson fills from JSON and Android carries through Parcels. The
 * four JSON strings travel in the Parcel in declaration order, while position is held only in
 * memory.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One position of a trip's location log: its time (DateTimeAt, DateTimeAtRaw, DateTimeAtDt) and
 * "lat,lng" (Location).
 */
public class Visit implements Parcelable {
    @SerializedName("DateTimeAt") @Expose
    private String dateTimeAt;
    @SerializedName("DateTimeAtRaw") @Expose
    private String dateTimeAtRaw;
    /**
     * Mapped from the DateTimeAtDt key, although the field and its getter use the word display.
     */
    @SerializedName("DateTimeAtDt") @Expose
    private String dateTimeAtDisplay;
    @SerializedName("Location") @Expose
    private String location;

    /**
     * -1 until setPosition is called; it is not part of the Parcel, so a copy recreated from one
     * starts at -1 again.
     */
    private int position=-1;

    /**
     * Public constructor that reads dateTimeAt, dateTimeAtRaw, dateTimeAtDisplay and location;
     * this order must match writeToParcel.
     */
    public Visit(Parcel in) {
        this.dateTimeAt = in.readString();
        this.dateTimeAtRaw = in.readString();
        this.dateTimeAtDisplay = in.readString();
        this.location = in.readString();
    }

    public static final Creator<Visit> CREATOR = new Creator<Visit>() {
        public Visit createFromParcel(Parcel in) {
            return new Visit(in);
        }

        public Visit[] newArray(int size) {
            return new Visit[size];
        }
    };

    public String getDateTimeAt() {
        return dateTimeAt;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDateTimeAtRaw() {
        return dateTimeAtRaw;
    }

    public String getDateTimeAtDisplay() {
        return dateTimeAtDisplay;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Writes only the four strings, so position is not carried to the receiving side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateTimeAt);
        dest.writeString(dateTimeAtRaw);
        dest.writeString(dateTimeAtDisplay);
        dest.writeString(location);
    }
}
