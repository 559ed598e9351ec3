/*
 * Pairs a sub-term id with its title. An instance comes from JSON, from the public constructor, or
 * from a Parcel, and the parcel layout is the int id followed by the title string.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubTerm implements Parcelable{
    @Expose
    @SerializedName("SubTermId")
    private int subTermId;
    @Expose
    @SerializedName("Title")
    private String title;

    /**
     * Lets code build a sub-term in memory from known values instead of parsing JSON or reading a
     * parcel.
     */
    public SubTerm(int subTermId,String title){
        this.subTermId=subTermId;
        this.title=title;
    }

    protected SubTerm(Parcel in) {
        subTermId=in.readInt();
        title=in.readString();
    }

    public static final Creator<SubTerm> CREATOR=new Creator() {
        public SubTerm create(Parcel in) {
            return new SubTerm(in);
        }

        public SubTerm[] createArray(int size) {
            return new SubTerm[size];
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

    public int getSubTermId() {
        return subTermId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor, int first and then string. Otherwise the title would
        // be read from the id's bytes.
        dest.writeInt(subTermId);
        dest.writeString(title);
    }
}
