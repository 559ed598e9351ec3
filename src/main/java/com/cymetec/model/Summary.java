/*
 * Carries a summary row of three ints, a double and three strings through a Parcel. The only
 * constructor reads a Parcel, so instances come from CREATOR or from code in this package or a
 * subclass.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Summary implements Parcelable {
    /**
     * count and flags have no getters, but they are still written to and read from the Parcel at
     * their fixed slots.
     */
    private int id, count, flags;
    private double ratio;
    private String label, code, note;

    /**
     * Reads id, count, flags, then ratio as a double, then label, code and note, the same order
     * writeToParcel uses; both methods must change together.
     */
    protected Summary(Parcel in) {
        this.id = in.readInt();
        this.count = in.readInt();
        this.flags = in.readInt();
        this.ratio = in.readDouble();
        this.label = in.readString();
        this.code = in.readString();
        this.note = in.readString();
    }

    public static final Creator<Summary> CREATOR = new Creator<Summary>() {
        public Summary createFromParcel(Parcel in) {
            return new Summary(in);
        }

        public Summary[] newArray(int size) {
            return new Summary[size];
        }
    };


    public int getId() {
        return id;
    }

    public double getRatio() {
        return ratio;
    }

    public String getLabel() {
        return label;
    }

    public String getCode() {
        return code;
    }


    public int describeContents() {
        return 0;
    }

    public String getNote() {
        return note;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeInt(this.count);
        parcel.writeInt(this.flags);
        parcel.writeDouble(this.ratio);
        parcel.writeString(this.label);
        parcel.writeString(this.code);
        parcel.writeString(this.note);
    }
}
