/*
 * Holds a notification's id, type code and colour, which Gson fills from the Id, NotificationType
 * and Color keys and Android passes between components as a Parcelable.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notification implements Parcelable {
    @SerializedName("Id") @Expose
    private int id;
    @SerializedName("NotificationType") @Expose
    private int notificationType;
    @SerializedName("Color") @Expose
    private String color;


    /**
     * Reads the two ints before the colour string, as writeToParcel writes them; changing the
     * order on one side misaligns every later value.
     */
    protected Notification(Parcel in) {
        id = in.readInt();
        notificationType = in.readInt();
        color = in.readString();
    }

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    public int getId() {
        return id;
    }

    /**
     * Returned as the raw int from JSON; this class maps it to no named type.
     */
    public int getNotificationType() {
        return notificationType;
    }

    public String getColor() {
        return color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(notificationType);

        dest.writeString(color);
    }
}
