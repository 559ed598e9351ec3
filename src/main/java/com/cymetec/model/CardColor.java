/*
 * Holds one card-colour record taken from JSON (a count plus hex and RGB colour strings) and lets
 * it pass between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * must keep the same order: int, string, string.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CardColor implements Parcelable {
    @Expose
    @SerializedName("CardCount")
    private int cardCount;
    @Expose
    @SerializedName("HexColor")
    private String hexColor;
    @Expose
    @SerializedName("RGBColor")
    private String rgbColor;

    protected CardColor(Parcel in) {
        cardCount = in.readInt();
        hexColor = in.readString();
        rgbColor = in.readString();
    }

    /**
     * The Creator is raw, so createFromParcel and newArray, which the framework calls, return
     * Object. They only delegate to the typed create and createArray helpers, and create calls the
     * protected Parcel constructor.
     */
    public static final Creator<CardColor> CREATOR = new Creator() {
        public CardColor create(Parcel in) {
            return new CardColor(in);
        }

        public CardColor[] createArray(int size) {
            return new CardColor[size];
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cardCount);
        dest.writeString(hexColor);
        dest.writeString(rgbColor);
    }
}
