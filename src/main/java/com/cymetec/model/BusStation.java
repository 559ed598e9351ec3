/*
 * Holds one bus station name, read from JSON by Gson under the key Station, plus a selected flag
 * that the app sets through setSelected. Instances cross Android component boundaries as a Parcel:
 * writeToParcel writes the name and then the flag, and the Parcel constructor reads them back in
 * that same order.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusStation implements Parcelable {
    @Expose
    @SerializedName("Station")
    private String station;
    private boolean selected = false;

    public BusStation() {
        super();
    }

    protected BusStation(Parcel in) {
        station = in.readString();
        // The flag travels as one byte, so a written 1 reads back as true and 0 as false.
        selected = in.readByte() != 0;
    }

    public static final Creator<BusStation> CREATOR = new Creator<BusStation>() {
        @Override
        public BusStation createFromParcel(Parcel in) {
            return new BusStation(in);
        }

        @Override
        public BusStation[] newArray(int size) {
            return new BusStation[size];
        }
    };

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(station);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

}
