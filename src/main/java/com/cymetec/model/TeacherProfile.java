/*
 * Describes a teacher as Gson decodes it from JSON, adds a selection flag through the Selectable
 * interface, and passes everything, including the selection, between Android components as a
 * Parcelable. A public no-arg constructor, together with setName and setTeacherId, also allows a
 * profile to be built by hand.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cymetec.common.Selectable;

public class TeacherProfile implements Parcelable, Selectable<TeacherProfile> {

    @Expose
    @SerializedName("Email")
    private String email;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("ContactNo")
    private String contactNo;

    /**
     * Backs isSelected and setSelected. It has no JSON key and is parcelled as one byte.
     */
    private boolean enabled;

    @Expose
    @SerializedName("TeacherId")
    private String teacherId;

    @Expose
    @SerializedName("Pic")
    private String pic;

    /**
     * Uses the teacher id string directly as the label, so a profile with no id has a null label.
     */
    @Override
    public String getLabel() {
        return teacherId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setSelected(boolean selected) {
        enabled = selected;
    }

    @Override
    public int getType() {
        return 0;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    @Override
    public boolean isSelected() {
        return enabled;
    }

    /**
     * Reads the five strings and then the selection byte, matching the order of writeToParcel.
     */
    protected TeacherProfile(Parcel in) {
        email = in.readString();
        name = in.readString();
        contactNo = in.readString();
        teacherId = in.readString();
        pic = in.readString();
        enabled = in.readByte() != 0;
    }

    public static final Creator<TeacherProfile> CREATOR = new Creator<TeacherProfile>() {
        @Override
        public TeacherProfile createFromParcel(Parcel in) {
            return new TeacherProfile(in);
        }

        @Override
        public TeacherProfile[] newArray(int size) {
            return new TeacherProfile[size];
        }
    };

    public TeacherProfile() {
    }

    public String getEmail() {
        return email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getName() {
        return name;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getTeacherId() {
        return teacherId;
    }

    /**
     * Returns "" in place of null so that callers can pass the value on without a null check. Any
     * other value, including empty text, is returned unchanged.
     */
    public String getPicOrEmpty() {
        return pic == null ? "" : pic;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeString(name);
        dest.writeString(contactNo);
        dest.writeString(teacherId);
        dest.writeString(pic);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }
}
