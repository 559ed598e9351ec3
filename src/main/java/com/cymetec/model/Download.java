/*
 * Describes one downloadable file by id, name, path and type, filled from JSON and passed between
 * Android components as a Parcelable.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Download implements Parcelable {

    @Expose
    @SerializedName("DownloadId")
    private String downloadId;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("FilePath")
    private String filePath;

    @Expose
    @SerializedName("Type")
    private String type;

    protected Download(Parcel in) {
        downloadId = in.readString();
        name = in.readString();
        // type is read before filePath, unlike the field order above. writeToParcel uses the same
        // order, so both must change together.
        type = in.readString();
        filePath = in.readString();
    }

    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel in) {
            return new Download(in);
        }

        @Override
        public Download[] newArray(int size) {
            return new Download[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getFilePath() {
        // Gives "" in place of null, so callers can use the path without a null check.
        return filePath == null ? "" : filePath;
    }

    public String getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadId);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(filePath);
    }
}
