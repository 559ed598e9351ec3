/*
 * Carries one diary entry (id, date, text, last-modified date) from JSON, plus a draft string kept
 * beside it, and passes between Android components as a Parcelable. The text, the modified date
 * and the draft can be changed in place through setters. All five fields, draft included, are
 * written to the Parcel and read back in the same order.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Diary implements Parcelable {

    @Expose
    @SerializedName("DairyId")
    private String dairyId;

    @Expose
    @SerializedName("DairyDate")
    private String dairyDate;

    @Expose
    @SerializedName("DairyText")
    private String dairyText;

    @Expose
    @SerializedName("LastModifiedDate")
    private String lastModifiedDate;

    private String draft;

    protected Diary(Parcel in) {
        dairyId = in.readString();
        dairyDate = in.readString();
        dairyText = in.readString();
        lastModifiedDate = in.readString();
        // Read last, to match its place in writeToParcel.
        draft = in.readString();
    }

    public String getDraft() {
        return draft;
    }

    public void setDraft(String draft) {
        this.draft = draft;
    }

    public String getDairyDate() {
        return dairyDate;
    }

    public void setDairyText(String dairyText) {
        this.dairyText = dairyText;
    }

    public String getDairyText() {
        return dairyText;
    }

    public void setLastModifiedDate(String lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public static final Creator<Diary> CREATOR = new Creator<Diary>() {
        @Override
        public Diary createFromParcel(Parcel in) {
            return new Diary(in);
        }

        @Override
        public Diary[] newArray(int size) {
            return new Diary[size];
        }
    };

    public String getDairyId() {
        return dairyId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLastModifiedDate() {
        return lastModifiedDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: id, date, text, modified date, then draft.
        dest.writeString(dairyId);
        dest.writeString(dairyDate);
        dest.writeString(dairyText);
        dest.writeString(lastModifiedDate);
        dest.writeString(draft);
    }
}
