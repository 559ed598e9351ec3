/*
 * Holds one trip record with its start, stop and type, read by Gson from JSON and passed around as
 * a Parcelable. The parcel stores the two int ids first and then the three strings, and both
 * directions must keep that order. position is not parcelled, so it is -1 in any rebuilt copy.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Trip implements Parcelable {

    @Expose
    @SerializedName("TripId")
    private int tripId;

    @Expose
    @SerializedName("TripStart")
    private String tripStart;

    @Expose
    @SerializedName("TripStop")
    private String tripStop;

    @Expose
    @SerializedName("TripType")
    private String tripType;

    @Expose
    @SerializedName("UserId")
    private int userId;

    private int position = -1;

    /**
     * Reads tripId then userId, although the fields are declared in a different order.
     * writeToParcel uses the same sequence, and that shared sequence is what matters.
     */
    public Trip(Parcel in) {
        tripId      = in.readInt();
        userId      = in.readInt();
        tripStart   = in.readString();
        tripStop    = in.readString();
        tripType    = in.readString();
    }

    public static final Parcelable.Creator<Trip> CREATOR
            = new Creator<Trip>() {
        @Override
        public Trip createFromParcel(Parcel in) {
            return new Trip(in);
        }

        @Override
        public Trip[] newArray(int size) {
            return new Trip[size];
        }
    };

    public int getTripId() {
        return tripId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTripStart() {
        return tripStart;
    }

    public String getTripStop() {
        // A null or empty stop value comes back as an empty string, so callers always get non-null
        // text from this getter.
        return !TextUtils.isEmpty(tripStop) ? tripStop : "";
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ints before the strings to match the constructor. position is left out, which is
     * why it resets to -1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(tripId);
        dest.writeInt(userId);
        dest.writeString(tripStart);
        dest.writeString(tripStop);
        dest.writeString(tripType);
    }
}
