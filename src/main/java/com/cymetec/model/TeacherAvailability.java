/*
 * Holds, for one period, the free-teachers and busy-teachers values as JSON strings from the
 * Period, FreeTeachers and BusyTeachers keys, and carries all three through a Parcel.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeacherAvailability implements Parcelable {
    @SerializedName("Period") @Expose
    private String period;
    @SerializedName("FreeTeachers") @Expose
    private String freeTeachers;
    /**
     * Has no getter here, but it is still written to and read from the Parcel as the third string.
     */
    @SerializedName("BusyTeachers") @Expose
    private String busyTeachers;

    /**
     * Leaves all three fields null; freeTeachers is the only one that a setter can fill
     * afterwards.
     */
    public TeacherAvailability() {
    }

    /**
     * Reads period, freeTeachers and busyTeachers in the order writeToParcel writes them.
     */
    protected TeacherAvailability(Parcel in) {
        period = in.readString();
        freeTeachers = in.readString();
        busyTeachers = in.readString();
    }

    public static final Creator<TeacherAvailability> CREATOR = new Creator<TeacherAvailability>() {
        @Override
        public TeacherAvailability createFromParcel(Parcel in) {
            return new TeacherAvailability(in);
        }

        @Override
        public TeacherAvailability[] newArray(int size) {
            return new TeacherAvailability[size];
        }
    };

    /**
     * Replaces the free-teachers string; the new value is what the next writeToParcel sends.
     */
    public void setFreeTeachers(String freeTeachers) {
        this.freeTeachers = freeTeachers;
    }

    public String getFreeTeachers() {
        return freeTeachers;
    }

    public String getPeriod() {
        return period;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(period);
        dest.writeString(freeTeachers);
        dest.writeString(busyTeachers);
    }
}
