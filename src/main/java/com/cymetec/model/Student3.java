/*
 * Holds one student on a class roster. It keeps identity fields from JSON (name, admission number,
 * gender, picture, id, roll number and contact number), the server's absence, remark and
 * leave-application values, and screen state such as position, selection and several flags.
 * Screens change the mutable parts through setters, for example setAbsent, setRemark and setSent.
 * The Parcel constructor and writeToParcel carry every field except position, in one fixed order.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Student3 implements Parcelable {

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("AdmNo")
    private String admNo;

    @Expose
    @SerializedName("Gender")
    private String gender;

    @Expose
    @SerializedName("Pic")
    private String pic;

    @Expose
    @SerializedName("StudentId")
    private int studentId;

    /**
     * -1 means no position has been set. It is not parcelled, so a Student3 built from a Parcel
     * starts at -1 again.
     */
    private int position = -1;
    private boolean selected;

    @Expose
    @SerializedName("IsAbsent")
    private boolean absent;

    private boolean active;
    private String note;
    private boolean flagged;
    private boolean confirmed;
    private boolean sent;

    @Expose
    @SerializedName("Remark")
    private int remark = 0;

    @Expose
    @SerializedName("LeaveApplyId")
    private int leaveApplyId;

    @Expose
    @SerializedName("RollNo")
    private String rollNo;

    @Expose
    @SerializedName("ContactNo")
    private String contactNo;

    public void setPosition(int position) {
        this. position = position;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setRemark(int remark) {
        this.remark = remark;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    public boolean isActive() {
        return active;
    }

    public String getName() {
        return name;
    }

    public void setAbsent(boolean absent) {
        this.absent = absent;
    }

    public String getAdmNo() {
        return admNo;
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public String getPic() {
        return pic;
    }

    public int getStudentId() {
        return studentId;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isAbsent() {
        return absent;
    }

    public String getNote() {
        return note;
    }

    public int getRemark() {
        return remark;
    }

    public int getLeaveApplyId() {
        return leaveApplyId;
    }

    public String getRollNo() {
        return rollNo;
    }

    public String getContactNo() {
        return contactNo;
    }

    /**
     * Reads in exactly the order writeToParcel writes: four strings, the id, three flag bytes, the
     * note, three more flag bytes, remark, leaveApplyId, then the roll and contact numbers.
     */
    public Student3(Parcel in) {
        name = in.readString();
        admNo = in.readString();
        gender = in.readString();
        pic = in.readString();
        studentId = in.readInt();
        selected = in.readByte() != 0;
        absent = in.readByte() != 0;
        active = in.readByte() != 0;
        note = in.readString();
        flagged = in.readByte() != 0;
        confirmed = in.readByte() != 0;
        sent = in.readByte() != 0;
        remark = in.readInt();
        leaveApplyId = in.readInt();
        rollNo = in.readString();
        contactNo = in.readString();
    }

    public static final Creator<Student3> CREATOR = new Creator<Student3>() {
        @Override
        public Student3 createFromParcel(Parcel in) {
            return new Student3(in);
        }

        @Override
        public Student3[] newArray(int size) {
            return new Student3[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(admNo);
        dest.writeString(gender);
        dest.writeString(pic);
        dest.writeInt(studentId);
        // Each boolean goes out as one byte, 1 for true and 0 for false, and the constructor turns
        // it back with != 0.
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (absent ? 1 : 0));
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(note);
        dest.writeByte((byte) (flagged ? 1 : 0));
        dest.writeByte((byte) (confirmed ? 1 : 0));
        dest.writeByte((byte) (sent ? 1 : 0));
        dest.writeInt(remark);
        dest.writeInt(leaveApplyId);
        dest.writeString(rollNo);
        dest.writeString(contactNo);
    }
}
