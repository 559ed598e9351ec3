/*
 * Holds one file reference, a path and a file type, that Gson fills from JSON and Android passes
 * between components as a Parcelable; the Parcel constructor reads exactly the two strings
 * writeToParcel writes, in the same order.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Attachment implements Parcelable {
    @SerializedName("FilePath") @Expose
    private String filePath;
    @SerializedName("TypeOfFile") @Expose
    private String typeOfFile;


    /**
     * Reads filePath and then typeOfFile, the order writeToParcel uses; a null written there comes
     * back as null here.
     */
    protected Attachment(Parcel in) {
        filePath = in.readString();
        typeOfFile = in.readString();
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    /**
     * Returns "" instead of null, so callers need no null check; getTypeOfFile follows the same
     * rule.
     */
    public String getFilePath() {
        return filePath == null ? "" : filePath;
    }

    public String getTypeOfFile() {
        return typeOfFile == null ? "" : typeOfFile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeString(typeOfFile);
    }
}
