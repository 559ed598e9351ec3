/*
 * Pairs a key string with a value string and carries the pair through a Parcel, writing and
 * reading only the two strings, key first.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyValue implements Parcelable {
    private String key;
    private String value;
    private int position = -1;

    /**
     * Private, so code outside this class recreates a KeyValue from a Parcel only through CREATOR,
     * and the public constructor is the other way to build one.
     */
    private KeyValue(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final Creator<KeyValue> CREATOR = new Creator<KeyValue>() {
        public KeyValue createFromParcel(Parcel in) {
            return new KeyValue(in);
        }

        public KeyValue[] newArray(int size) {
            return new KeyValue[size];
        }
    };

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.key);
        parcel.writeString(this.value);
    }
}
