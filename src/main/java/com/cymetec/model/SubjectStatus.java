/*
 * Pairs a subject name with its status text as Gson reads them from JSON, and carries the pair
 * through a Parcel. The constructor and writeToParcel both keep subject first and status second.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubjectStatus implements Parcelable {

    @Expose
    @SerializedName("Subject")
    private String subject;

    @Expose
    @SerializedName("Status")
    private String status;

    /**
     * Reads subject before status, the order writeToParcel uses. Both values are strings, so
     * swapping the order on one side alone would silently exchange them.
     */
    protected SubjectStatus(Parcel in) {
        subject = in.readString();
        status  = in.readString();
    }

    public String getSubject() {
        return subject;
    }

    public String getStatus() {
        return status;
    }

    public static final Creator<SubjectStatus> CREATOR = new Creator<SubjectStatus>() {
        @Override
        public SubjectStatus createFromParcel(Parcel in) {
            return new SubjectStatus(in);
        }

        @Override
        public SubjectStatus[] newArray(int size) {
            return new SubjectStatus[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subject);
        dest.writeString(status);
    }
}
