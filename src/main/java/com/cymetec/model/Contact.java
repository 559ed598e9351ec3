/*
 * Holds a phone number and its title as read from JSON, and passes them between components as a
 * Parcel.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contact implements Parcelable {
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    @Expose
    @SerializedName("Title")
    private String title;
    /**
     * Local list index that stays -1 until setPosition runs. It is not parcelled, so a Contact
     * rebuilt from a Parcel always starts at -1.
     */
    private int position = -1;

    public Contact() {
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contactNo);
        dest.writeString(title);
    }

    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createItem(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        // Uses the public no-arg constructor and then sets the private fields directly, which the
        // nested anonymous class is allowed to do. It reads contactNo and then title, the order
        // writeToParcel writes them.
        public Contact createItem(Parcel parcel) {
            Contact contact = new Contact();
            contact.contactNo = parcel.readString();
            contact.title = parcel.readString();
            return contact;
        }

        public Contact[] createArray(int size) {
            return new Contact[size];
        }
    };
}
