/*
 * Holds one notification entry that Gson decodes, wrapping a nested Notification in details, and
 * carries it between components as a Parcel. The read flag can be changed locally through setRead.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification2 implements Parcelable {
    @Expose
    @SerializedName("DateCreated")
    private String dateCreated;
    @Expose
    @SerializedName("NotificationDetailId")
    private int notificationDetailId;
    @Expose
    @SerializedName("NotificationText")
    private String notificationText;
    @Expose
    @SerializedName("Details")
    private Notification details;
    @Expose
    @SerializedName("IsRead")
    private boolean read;

    protected Notification2(Parcel in) {
        dateCreated = in.readString();
        notificationDetailId = in.readInt();
        notificationText = in.readString();
        // readParcelable first reads the class name that writeParcelable stored, then loads that
        // class with Notification's class loader. A null details written by writeToParcel comes
        // back as null.
        details = in.readParcelable(Notification.class.getClassLoader());
        read = in.readByte() != 0;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    /**
     * Changes only this object. Other components see the new value only if the object is parcelled
     * again after the change.
     */
    public void setRead(boolean read) {
        this.read = read;
    }

    public int getNotificationDetailId() {
        return notificationDetailId;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public Notification getDetails() {
        return details;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isRead() {
        return read;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateCreated);
        dest.writeInt(notificationDetailId);
        dest.writeString(notificationText);
        // Writes the class name followed by the nested object's own fields, so details must be a
        // Parcelable whose Creator can rebuild it.
        dest.writeParcelable(details, flags);
        dest.writeByte((byte) (read ? 1 : 0));
    }

    /**
     * Raw Creator; createFromParcel and newArray hand off to the typed helpers, and createItem
     * calls the Parcel constructor.
     */
    public static final Creator<Notification2> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createItem(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public Notification2 createItem(Parcel parcel) {
            return new Notification2(parcel);
        }

        public Notification2[] createArray(int size) {
            return new Notification2[size];
        }
    };
}
