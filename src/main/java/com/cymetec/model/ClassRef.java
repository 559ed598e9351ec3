/*
 * Wraps a single class name so it can be built from JSON, from code through the public
 * constructor, or from a Parcel.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassRef implements Parcelable {

    @Expose
    @SerializedName("ClassName")
    private String className;

    /**
     * Reads the one string that writeToParcel writes.
     */
    protected ClassRef(Parcel in) {
        className = in.readString();
    }

    public ClassRef(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
    }

    /**
     * Raw Creator, so createFromParcel returns Object and hands off to createItem, which calls the
     * Parcel constructor.
     */
    public static final Creator<ClassRef> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createItem(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public ClassRef createItem(Parcel parcel) {
            return new ClassRef(parcel);
        }

        public ClassRef[] createArray(int size) {
            return new ClassRef[size];
        }
    };
}
