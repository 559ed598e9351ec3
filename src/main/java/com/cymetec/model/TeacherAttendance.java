/*
 * Records one teacher's attendance as Gson decodes it from JSON: identity and contact details, in
 * and out times, the late-by text and a leave-application id. The onLeave flag is not a JSON
 * field, and it and the in and out times can be changed through their setters after decoding. The
 * whole record, including onLeave, passes between Android components as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order that writeToParcel writes them.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TeacherAttendance implements Parcelable {

    @Expose
    @SerializedName("ClassName")
    private String className;

    @Expose
    @SerializedName("ContactNo")
    private String contactNo;

    @Expose
    @SerializedName("Email")
    private String email;

    @Expose
    @SerializedName("Gender")
    private String gender;

    /**
     * Held as the text received in the JSON. It is stored and returned without parsing, and
     * setInDateTime replaces it as given.
     */
    @Expose
    @SerializedName("InDateTime")
    private String inDateTime;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("OutDateTime")
    private String outDateTime;

    @Expose
    @SerializedName("Pic")
    private String pic;

    @Expose
    @SerializedName("TeacherId")
    private int teacherId;

    /**
     * Stored as an int, so a record whose JSON lacks this key keeps 0.
     */
    @Expose
    @SerializedName("LeaveApplyTeacherId")
    private int leaveApplyTeacherId;

    @Expose
    @SerializedName("LateBy")
    private String lateBy;

    private boolean onLeave;

    protected TeacherAttendance(Parcel in) {
        className = in.readString();
        contactNo = in.readString();
        email = in.readString();
        gender = in.readString();
        inDateTime = in.readString();
        name = in.readString();
        outDateTime = in.readString();
        pic = in.readString();
        teacherId = in.readInt();
        leaveApplyTeacherId = in.readInt();
        lateBy = in.readString();
        onLeave = in.readByte() != 0;
    }

    public static final Creator<TeacherAttendance> CREATOR = new Creator<TeacherAttendance>() {
        @Override
        public TeacherAttendance createFromParcel(Parcel in) {
            return new TeacherAttendance(in);
        }

        @Override
        public TeacherAttendance[] newArray(int size) {
            return new TeacherAttendance[size];
        }
    };

    public String getContactNo() {
        return contactNo;
    }

    public void setInDateTime(String inDateTime) {
        this.inDateTime = inDateTime;
    }

    public void setOnLeave(boolean onLeave) {
        this.onLeave = onLeave;
    }

    public String getEmail() {
        return email;
    }

    public void setOutDateTime(String outDateTime) {
        this.outDateTime = outDateTime;
    }

    public String getInDateTime() {
        return inDateTime;
    }

    public String getName() {
        return name;
    }

    public String getOutDateTime() {
        return outDateTime;
    }

    public String getPic() {
        return pic;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public int getLeaveApplyTeacherId() {
        return leaveApplyTeacherId;
    }

    public String getLateBy() {
        return lateBy;
    }

    public boolean isOnLeave() {
        return onLeave;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The two ints and the flag come after the strings. The flag is a single byte, 1 for true and
     * 0 for false, and the constructor treats any nonzero byte as true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(contactNo);
        dest.writeString(email);
        dest.writeString(gender);
        dest.writeString(inDateTime);
        dest.writeString(name);
        dest.writeString(outDateTime);
        dest.writeString(pic);
        dest.writeInt(teacherId);
        dest.writeInt(leaveApplyTeacherId);
        dest.writeString(lateBy);
        dest.writeByte((byte) (onLeave ? 1 : 0));
    }
}
