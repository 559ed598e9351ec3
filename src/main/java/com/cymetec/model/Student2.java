/*
 * Holds one student record that Gson decodes from JSON through the keys in its @SerializedName
 * annotations, plus screen state for list rows: a selection flag, a highlight flag and an active
 * flag. It implements Selectable so that selection code can toggle a student through setSelected
 * and isSelected. It implements Parcelable so that a whole record can travel in a Bundle or
 * Intent. The Parcel constructor and writeToParcel must list the same fields in the same order and
 * with the same types, and flagged is the only screen flag they carry.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cymetec.common.Selectable;

public class Student2 implements Parcelable, Selectable<Student2> {

    @Expose
    @SerializedName("AbsentStatusId")
    private String absentStatusId;

    @Expose

    @SerializedName("Address")
    private String address;

    @Expose

    @SerializedName("AdmNo")
    private String admNo;

    @Expose
    @SerializedName("AltContactNo")
    private String altContactNo;

    @Expose
    @SerializedName("ClassId")
    private int classId;

    @Expose
    @SerializedName("ClassName")
    private String className;

    @Expose
    @SerializedName("ContactNo")
    private String contactNo;

    @Expose
    @SerializedName("DOB")
    private String dob;

    @Expose

    @SerializedName("DropId")
    private String dropId;

    @Expose
    @SerializedName("DropStation")
    private String dropStation;

    @Expose
    @SerializedName("DropVehicle")
    private String dropVehicle;

    @Expose
    @SerializedName("Email")
    private String email;

    @Expose
    @SerializedName("FatherName")
    private String fatherName;

    @Expose
    @SerializedName("Gender")
    private String gender;

    @Expose
    @SerializedName("IsAbsent")
    private boolean isAbsent;

    @Expose
    @SerializedName("MotherName")
    private String motherName;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("ParentId")
    private String parentId;

    @Expose
    @SerializedName("Pic")
    private String pic;

    @Expose
    @SerializedName("PickId")
    private String pickId;

    @Expose
    @SerializedName("PickStation")
    private String pickStation;

    @Expose
    @SerializedName("PickVehicle")
    private String pickVehicle;

    @Expose
    @SerializedName("StudentId")
    private int studentId;

    private boolean flagged;
    /**
     * Set only through setHighlighted. It is not written to the parcel, so an instance rebuilt
     * from a Parcel starts with false.
     */
    private boolean highlighted;
    @Expose
    @SerializedName("RollNo")
    private String rollNo;

    @Expose
    @SerializedName("ClassIncharge")
    private String classIncharge;

    /**
     * Returns the numeric student id as text, so student 42 is labelled "42". A record whose
     * StudentId was never set yields "0".
     */
    @Override
    public String getLabel() {
        return String.valueOf(studentId);
    }

    public void setStudentId(int studentId) {
        this.studentId = studentId;
    }

    /**
     * Reads the fields in the same sequence that writeToParcel writes them. Booleans travel as one
     * byte, and any nonzero byte reads as true.
     */
    protected Student2(Parcel in) {
        absentStatusId = in.readString();
        address = in.readString();
        admNo = in.readString();
        altContactNo = in.readString();
        classId = in.readInt();
        className = in.readString();
        contactNo = in.readString();
        dob = in.readString();
        dropId = in.readString();
        dropStation = in.readString();
        dropVehicle = in.readString();
        email = in.readString();
        fatherName = in.readString();
        gender = in.readString();
        isAbsent = in.readByte() != 0;
        motherName = in.readString();
        name = in.readString();
        parentId = in.readString();
        pic = in.readString();
        pickId = in.readString();
        pickStation = in.readString();
        pickVehicle = in.readString();
        studentId = in.readInt();
        // flagged sits after studentId and before rollNo in both this constructor and
        // writeToParcel. Moving it in only one of them would misread every field after it.
        flagged = in.readByte() != 0;
        rollNo = in.readString();
        classIncharge = in.readString();
    }

    public static final Creator<Student2> CREATOR = new Creator<Student2>() {
        @Override
        public Student2 createFromParcel(Parcel in) {
            return new Student2(in);
        }

        @Override
        public Student2[] newArray(int size) {
            return new Student2[size];
        }
    };

    /**
     * Public no-arg constructor for records built by hand with the setters rather than from JSON
     * or a Parcel. Every field starts at its default: null, 0 or false.
     */
    public Student2() {
    }

    public void setAdmNo(String admNo) {
        this.admNo = admNo;
    }

    /**
     * Not from JSON: StudentListFragment sets it on the students it fetches; the student rows
     * offer their extra actions only for them.
     */
    private transient boolean active;

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Reports the transient active flag, which is false on every record until setActive(true) is
     * called. Gson does not serialize it and it is not parcelled, so a record rebuilt from a
     * Parcel always answers false.
     */
    public boolean hasExtraOptions() {
        return active;
    }

    @Override
    public void setSelected(boolean selected) {
        flagged = selected;
    }

    /**
     * Returns the fixed type 0 for every student, whatever its fields hold.
     */
    @Override
    public int getType() {
        return 0;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    @Override
    public boolean isSelected() {
        return flagged;
    }

    public String getAdmNo() {
        return admNo;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAltContactNo() {
        return altContactNo;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getContactNo() {
        return contactNo;
    }

    public String getFatherName() {
        return fatherName;
    }

    public String getName() {
        return name;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPic() {
        return pic;
    }

    public int getStudentId() {
        return studentId;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public String getRollNo() {
        return rollNo;
    }

    public String getClassIncharge() {
        return classIncharge;
    }

    /**
     * The order and types here must mirror the Parcel constructor: strings, then classId as an
     * int, the absence flag and flagged as single bytes, and studentId as an int. highlighted and
     * active are left out.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(absentStatusId);
        dest.writeString(address);
        dest.writeString(admNo);
        dest.writeString(altContactNo);
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeString(contactNo);
        dest.writeString(dob);
        dest.writeString(dropId);
        dest.writeString(dropStation);
        dest.writeString(dropVehicle);
        dest.writeString(email);
        dest.writeString(fatherName);
        dest.writeString(gender);
        dest.writeByte((byte) (isAbsent ? 1 : 0));
        dest.writeString(motherName);
        dest.writeString(name);
        dest.writeString(parentId);
        dest.writeString(pic);
        dest.writeString(pickId);
        dest.writeString(pickStation);
        dest.writeString(pickVehicle);
        dest.writeInt(studentId);
        dest.writeByte((byte) (flagged ? 1 : 0));
        dest.writeString(rollNo);
        dest.writeString(classIncharge);
    }
}
