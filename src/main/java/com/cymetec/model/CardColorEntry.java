/*
 * Gson model of one warning-card colour with its name and card count. It is also Parcelable, so
 * entries can travel in a Bundle or Intent. writeToParcel and the Parcel constructor must keep the
 * same order: color, colorName, then count. Instances come from Gson or from CREATOR, since there
 * is no public constructor.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Warning-card colour with the number of cards of that colour (StudentSummary.wCardSummary).
 */
public class CardColorEntry implements Parcelable {
    /**
     * "#RRGGBB".
     */
    @Expose
    @SerializedName("Color")
    private String color;
    @Expose
    @SerializedName("ColorName")
    private String colorName;
    @Expose
    @SerializedName("Count")
    private int count;

    /**
     * Reads the fields in the order writeToParcel writes them; swapping the first two reads would
     * put the name into the colour field and the colour into the name.
     */
    protected CardColorEntry(Parcel in) {
        color = in.readString();
        colorName = in.readString();
        count = in.readInt();
    }

    public String getColor() {
        return color;
    }

    public String getColorCode() {
        return getColor();
    }

    public String getColorName() {
        return colorName;
    }

    public String getName() {
        return getColorName();
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(color);
        dest.writeString(colorName);
        dest.writeInt(count);
    }

    /**
     * Required by Parcelable; newArray lets the framework rebuild arrays of entries.
     */
    public static final Creator<CardColorEntry> CREATOR = new Creator<CardColorEntry>() {
        @Override
        public CardColorEntry createFromParcel(Parcel in) {
            return new CardColorEntry(in);
        }

        @Override
        public CardColorEntry[] newArray(int size) {
            return new CardColorEntry[size];
        }
    };
}
