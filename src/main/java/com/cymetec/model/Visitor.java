/*
 * Holds a visitor's name, extra info and picture reference, filled from JSON by Gson and passed
 * between components as a Parcelable.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Visitor implements Parcelable {


    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("OtherInfo")
    private String otherInfo;
    @Expose
    @SerializedName("Pic")
    private String pic;

    /**
     * Reads name, otherInfo and pic in the same order writeToParcel writes them; all three are
     * strings, so a mismatch would swap values rather than fail.
     */
    protected Visitor(Parcel in) {
        name = in.readString();
        otherInfo = in.readString();
        pic = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Visitor> CREATOR = new Creator<Visitor>() {
        @Override
        public Visitor createFromParcel(Parcel in) {
            return new Visitor(in);
        }

        @Override
        public Visitor[] newArray(int size) {
            return new Visitor[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(otherInfo);
        parcel.writeString(pic);
    }
}
