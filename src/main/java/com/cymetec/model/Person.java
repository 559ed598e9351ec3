/*
 * Holds a person's name and picture, which Gson fills from JSON or the public constructor sets,
 * along with a local enabled flag and label that screens change through setters. All four values
 * travel through a Parcel in the same order.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Person implements Parcelable {
    @Expose
    @SerializedName("Name")
    private String name;
    /**
     * Has no JSON name. It is set by the constructor or setEnabled and parcelled as one byte.
     */
    private boolean enabled;
    @Expose
    @SerializedName("Pic")
    private String pic;
    /**
     * Has no JSON name. It is set by the constructor or setLabel.
     */
    private String label;


    /**
     * Reads name, enabled, pic and label in writeToParcel's order, and any nonzero byte makes
     * enabled true.
     */
    protected Person(Parcel in) {
        name = in.readString();
        enabled = in.readByte() != 0;
        pic = in.readString();
        label = in.readString();
    }

    public Person(String name, boolean enabled, String pic, String label) {
        this.name = name;
        this.enabled = enabled;
        this.pic = pic;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getPic() {
        return pic;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(pic);
        dest.writeString(label);
    }

    /**
     * Raw Creator; createItem calls the protected Parcel constructor.
     */
    public static final Creator<Person> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createItem(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public Person createItem(Parcel parcel) {
            return new Person(parcel);
        }

        public Person[] createArray(int size) {
            return new Person[size];
        }
    };
}
