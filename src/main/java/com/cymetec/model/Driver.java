/*
 * Holds one driver's details, filled from JSON fields marked for Gson and passed between
 * components as a Parcelable. As a Selectable it uses the numeric driver id, as text, for its
 * label and id, reports type 0, and carries a selected flag that survives parceling.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cymetec.common.Selectable;

public class Driver implements Parcelable,Selectable<Driver> {

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other misreads every later field.
     */
    public Driver(Parcel parcel) {

        contactNo = parcel.readString();
        name = parcel.readString();
        pic = parcel.readString();
        driverId = parcel.readInt();
        // Booleans travel as one byte, where nonzero means true.
        active = parcel.readByte() != 0;
        licenseNo = parcel.readString();
        note = parcel.readString();
        selected = parcel.readByte() != 0;

    }

    public Driver() {

    }

    @Override
    public String getLabel() {
        // A driver with id 42 gets the label "42", which Selectable also returns as its id.
        return String.valueOf(getDriverId());
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getType() {
        // Every driver reports the same type, so getViewType gives one row kind for all drivers.
        return 0;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public boolean isSelected() {
        return this.selected;
    }

    /**
     * Starts at -1 and is neither parceled nor mapped to JSON.
     */
    private int position = -1;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Pic")
    private String pic;
    @Expose
    @SerializedName("DriverId")
    private int driverId;
    /**
     * Not mapped to JSON, so it keeps its default unless setActive is called; it is still
     * parceled.
     */
    private boolean active;
    private String note;

    @Expose
    @SerializedName("LicenseNo")
    private String licenseNo;

    public String getContactNo() {
        return contactNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public int getDriverId() {
        return driverId;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public static final Creator<Driver> CREATOR = new Creator<Driver>() {
        public Driver createFromParcel(Parcel in) {
            return new Driver(in);
        }

        public Driver[] newArray(int size) {
            return new Driver[size];
        }

    };

    /**
     * Written to the parcel last, after note, so a selection survives being passed between
     * components.
     */
    private boolean selected;
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(contactNo);
        parcel.writeString(name);
        parcel.writeString(pic);
        parcel.writeInt(driverId);
        parcel.writeByte((byte) (active ? 1 : 0));
        parcel.writeString(licenseNo);
        parcel.writeString(note);
        parcel.writeByte((byte) (selected ? 1 : 0));

    }
}
