/*
 * Describes one colour choice that Gson fills from JSON (code, name, limit, RGB value and an id)
 * and that is carried across Parcels; all five fields are strings and travel through the Parcel in
 * declaration order.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ColorOption implements Parcelable {
    @SerializedName("Color") @Expose
    private String color;
    @SerializedName("ColorName") @Expose
    private String colorName;
    /**
     * Kept as the raw JSON string; no numeric parsing or range check happens here.
     */
    @SerializedName("MaxLimit") @Expose
    private String maxLimit;
    @SerializedName("RGBColor") @Expose
    private String rgbColor;
    @SerializedName("WCardColorId") @Expose
    private String wCardColorId;

    /**
     * Reads the five strings in the order writeToParcel writes them: color, colorName, maxLimit,
     * rgbColor, wCardColorId. A new field must go at the same position in both methods, or every
     * later value shifts.
     */
    protected ColorOption(Parcel in) {
        color = in.readString();
        colorName = in.readString();
        maxLimit = in.readString();
        rgbColor = in.readString();
        wCardColorId = in.readString();
    }

    public String getColor() {
        return color;
    }

    public static final Creator<ColorOption> CREATOR = new Creator<ColorOption>() {
        @Override
        public ColorOption createFromParcel(Parcel in) {
            return new ColorOption(in);
        }

        @Override
        public ColorOption[] newArray(int size) {
            return new ColorOption[size];
        }
    };

    /**
     * The only setter; the id it stores replaces the JSON value and is what the next writeToParcel
     * sends.
     */
    public void setWCardColorId(String wCardColorId) {
        this.wCardColorId = wCardColorId;
    }

    public String getColorName() {
        return colorName;
    }

    public String getMaxLimit() {
        return maxLimit;
    }

    public String getWCardColorId() {
        return wCardColorId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(color);
        dest.writeString(colorName);
        dest.writeString(maxLimit);
        dest.writeString(rgbColor);
        dest.writeString(wCardColorId);
    }
}
