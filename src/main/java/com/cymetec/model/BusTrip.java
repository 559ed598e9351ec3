/*
 * Describes one bus and its trip state, filled from the JSON keys TripId, BusId, BusNo and
 * IsOnTrip and passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must use the same order: busNo, busId, tripId, then onTrip as one byte.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BusTrip implements Parcelable {

    @Expose
    @SerializedName("TripId")
    private int tripId;

    @Expose
    @SerializedName("BusId")
    private int busId;

    @Expose
    @SerializedName("BusNo")
    private String busNo;

    @Expose
    @SerializedName("IsOnTrip")
    private boolean onTrip;

    /**
     * Not parcelled, so a BusTrip rebuilt from a Parcel starts at -1 again.
     */
    private int selectedIndex = -1;

    public BusTrip(Parcel in) {
        busNo = in.readString();
        busId = in.readInt();
        tripId = in.readInt();
        // Any nonzero byte reads as true. writeToParcel writes only 1 or 0.
        onTrip = in.readByte() != 0;
    }

    public static final Creator<BusTrip> CREATOR = new Creator<BusTrip>() {
        @Override
        public BusTrip createFromParcel(Parcel in) {
            return new BusTrip(in);
        }

        @Override
        public BusTrip[] newArray(int size) {
            return new BusTrip[size];
        }
    };

    public int getBusId() {
        return busId;
    }

    public String getBusNo() {
        return busNo;
    }

    public boolean isOnTrip() {
        return onTrip;
    }

    public int getTripId() {
        return tripId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(busNo);
        dest.writeInt(busId);
        dest.writeInt(tripId);
        dest.writeByte((byte) (onTrip ? 1 : 0));
    }
}
