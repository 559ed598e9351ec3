/*
 * Carries a fee schedule's id and name, which Gson fills from the JSON keys FeeScheduleId and
 * ScheduleName. The class is Parcelable so it can be passed between Android components. The Parcel
 * constructor must read the two strings in the order writeToParcel writes them, id first, or the
 * values come back swapped.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeeSchedule implements Parcelable {
    @Expose
    @SerializedName("FeeScheduleId")
    private String feeScheduleId;
    @Expose
    @SerializedName("ScheduleName")
    private String scheduleName;

    public FeeSchedule() {
        super();
    }

    protected FeeSchedule(Parcel in) {
        feeScheduleId = in.readString();
        scheduleName = in.readString();
    }

    public String getFeeScheduleId() {
        return feeScheduleId;
    }

    public void setFeeScheduleId(String feeScheduleId) {
        this.feeScheduleId = feeScheduleId;
    }

    public String getScheduleName() {
        return scheduleName;
    }

    public void setScheduleName(String scheduleName) {
        this.scheduleName = scheduleName;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances, or arrays of them, from a
     * Parcel.
     */
    public static final Creator<FeeSchedule> CREATOR = new Creator<FeeSchedule>() {
        @Override
        public FeeSchedule createFromParcel(Parcel in) {
            return new FeeSchedule(in);
        }

        @Override
        public FeeSchedule[] newArray(int size) {
            return new FeeSchedule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feeScheduleId);
        dest.writeString(scheduleName);
    }
}
