/*
 * Holds one class record that Gson decodes from the service's JSON, with its student contacts, and
 * carries it between Android components as a Parcel. writeToParcel and the Parcel constructor must
 * list the eleven parcelled fields in the same order and with matching types, because a Parcel
 * stores values by position, not by name. selected and position are local list state: they have no
 * JSON name but still survive parcelling. The contact-screen fields at the end are filled only
 * from JSON, and several getters there return existing values under other names.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ClassInfo implements Parcelable {
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("SubjectName")
    private String subjectName;
    @Expose
    @SerializedName("TeacherClassId")
    private String teacherClassId;
    @Expose
    @SerializedName("ClassId")
    private String classId;
    @Expose
    @SerializedName("StudentContacts")
    private ArrayList<StudentContact> studentContacts;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;

    /**
     * Selection flag set through setSelected; it is parcelled as a single byte, 1 or 0.
     */
    private boolean selected;
    /**
     * Stays -1 until setPosition assigns a list index.
     */
    private int position = -1;
    @Expose
    @SerializedName("Pic")
    private String pic;
    @Expose
    @SerializedName("Color")
    private String color;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If one read is moved or its
     * type is changed, every later field gets the wrong bytes.
     */
    protected ClassInfo(Parcel in) {
        className = in.readString();
        subjectName = in.readString();
        teacherClassId = in.readString();
        classId = in.readString();
        // A null list written by writeTypedList comes back as null here, and an empty list comes
        // back empty. Each element is rebuilt by StudentContact.CREATOR.
        studentContacts = in.createTypedArrayList(StudentContact.CREATOR);
        name = in.readString();
        contactNo = in.readString();
        // Any nonzero byte reads as true, so the 1 or 0 written by writeToParcel round-trips
        // unchanged.
        selected = in.readByte() != 0;
        position = in.readInt();
        pic = in.readString();
        color = in.readString();
    }

    public String getClassName() {
        return className;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public ArrayList<StudentContact> getStudentContacts() {
        return studentContacts;
    }

    public int getPosition() {
        return position;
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

    public boolean isSelected() {
        return selected;
    }

    public String getPic() {
        return pic;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(subjectName);
        dest.writeString(teacherClassId);
        dest.writeString(classId);
        dest.writeTypedList(studentContacts);
        dest.writeString(name);
        dest.writeString(contactNo);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeInt(position);
        dest.writeString(pic);
        dest.writeString(color);
    }

    /**
     * The anonymous class implements the raw Creator type, so its overrides return Object and
     * Object[]. They hand off to the typed createItem and createArray helpers, and createItem
     * calls the protected Parcel constructor.
     */
    public static final Creator<ClassInfo> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createItem(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public ClassInfo createItem(Parcel parcel) {
            return new ClassInfo(parcel);
        }

        public ClassInfo[] createArray(int size) {
            return new ClassInfo[size];
        }
    };

    // The contact screens' fields (class contacts, teachers): the service sends them by these
    // names; they are not written to a Parcel.
    @SerializedName("IsStudent")
    private boolean student;
    @SerializedName("ParentName")
    private String parentName;
    @SerializedName("ParentPhone")
    private String parentPhone;
    @SerializedName("StudentName")
    private String studentName;
    @SerializedName("StudentDetail")
    private String studentDetail;
    @SerializedName("AlternatePhone")
    private String alternatePhone;
    @SerializedName("UseAlternatePhone")
    private boolean useAlternatePhone;
    @SerializedName("TeacherContactNo")
    private String teacherContactNo;

    public boolean isStudent() {
        return student;
    }

    public String getParentName() {
        return parentName;
    }

    public String getParentPhone() {
        return parentPhone;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getStudentDetail() {
        return studentDetail;
    }

    /**
     * getPhoto, getDisplayName, getPhone and getContactNumber return pic, name and contactNo, the
     * same values that getPic, getName and getContactNo return.
     */
    public String getPhoto() {
        return pic;
    }

    public String getDisplayName() {
        return getName();
    }

    public String getPhone() {
        return getContactNo();
    }

    public String getContactNumber() {
        return getContactNo();
    }

    public String getAlternatePhone() {
        return alternatePhone;
    }

    public boolean useAlternatePhone() {
        return useAlternatePhone;
    }

    public String getTeacherContactNumber() {
        return teacherContactNo;
    }
}
