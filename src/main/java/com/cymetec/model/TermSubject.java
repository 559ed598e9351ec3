/*
 * Pairs a subject name with a flag telling whether it is a term subject, as Gson decodes them from
 * JSON, and passes both between Android components as a Parcelable.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TermSubject implements Parcelable {

    @Expose
    @SerializedName("IsTerm")
    private boolean isTerm;

    @Expose
    @SerializedName("Subject")
    private String subject;

    /**
     * Reads the flag byte first and then the name, in the same order that writeToParcel writes
     * them. Any nonzero byte reads as true.
     */
    protected TermSubject(Parcel in) {
        isTerm = in.readByte() != 0;
        subject = in.readString();
    }

    public boolean isTerm() {
        return isTerm;
    }

    public String getSubject() {
        return subject;
    }

    public static final Creator<TermSubject> CREATOR = new Creator<TermSubject>() {
        @Override
        public TermSubject createFromParcel(Parcel in) {
            return new TermSubject(in);
        }

        @Override
        public TermSubject[] newArray(int size) {
            return new TermSubject[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isTerm ? 1 : 0));
        dest.writeString(subject);
    }
}
