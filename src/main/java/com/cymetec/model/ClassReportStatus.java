/*
 * Carries a class name with two completion flags, filled from JSON and passed between components
 * as a Parcelable. In the parcel, each flag is one byte following the name string.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassReportStatus implements Parcelable {
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("IsDone")
    private boolean isDone;
    @Expose
    @SerializedName("IsReportDone")
    private boolean isReportDone;

    protected ClassReportStatus(Parcel in) {
        className = in.readString();
        // Any non-zero byte reads as true. writeToParcel only writes 1 or 0, so both flags come
        // back unchanged after a round trip.
        isDone = in.readByte() != 0;
        isReportDone = in.readByte() != 0;
    }

    public static final Creator<ClassReportStatus> CREATOR = new Creator() {
        public ClassReportStatus create(Parcel in) {
            return new ClassReportStatus(in);
        }

        public ClassReportStatus[] createArray(int size) {
            return new ClassReportStatus[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return create(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }
    };

    public String getClassName() {
        return className;
    }

    /**
     * isReportDone is the only value that can change after construction. The new value goes with
     * the object the next time it is written to a parcel.
     */
    public void setReportDone(boolean reportDone) {
        isReportDone = reportDone;
    }

    public boolean isDone() {
        return isDone;
    }

    public boolean isReportDone() {
        return isReportDone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeByte((byte) (isDone ? 1 : 0));
        dest.writeByte((byte) (isReportDone ? 1 : 0));
    }
}
