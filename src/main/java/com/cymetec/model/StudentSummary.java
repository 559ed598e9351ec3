/*
 * Describes a student in summary form as Gson decodes it from JSON, together with a list of
 * CardColorEntry items under the WCardSummary key, and passes it between Android components as a
 * Parcelable. The Parcel constructor reads the scalar fields in the order writeToParcel writes
 * them and then reads the list, so both methods must change in step.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentSummary implements Parcelable {

    @Expose
    @SerializedName("AdmNo")
    private String admNo;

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
    @SerializedName("FatherName")
    private String fatherName;

    @Expose
    @SerializedName("Gender")
    private String gender;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("Pic")
    private String pic;

    @Expose
    @SerializedName("StudentId")
    private int studentId;

    /**
     * Parcelled as a typed list, which requires CardColorEntry to be Parcelable with its own
     * CREATOR. A null list is written as a null marker and read back as null, not as an empty
     * list.
     */
    @Expose
    @SerializedName("WCardSummary")
    private List<CardColorEntry> wCardSummary;

    protected StudentSummary(Parcel in) {
        admNo = in.readString();
        classId = in.readInt();
        className = in.readString();
        contactNo = in.readString();
        fatherName = in.readString();
        gender = in.readString();
        name = in.readString();
        pic = in.readString();
        studentId = in.readInt();
        // createTypedArrayList builds a new ArrayList and fills it through CardColorEntry.CREATOR,
        // with one element for each entry that writeTypedList wrote.
        wCardSummary = in.createTypedArrayList(CardColorEntry.CREATOR);
    }

    public static final Creator<StudentSummary> CREATOR = new Creator<StudentSummary>() {
        @Override
        public StudentSummary createFromParcel(Parcel in) {
            return new StudentSummary(in);
        }

        @Override
        public StudentSummary[] newArray(int size) {
            return new StudentSummary[size];
        }
    };

    public String getAdmNo() {
        return admNo;
    }

    public String getClassName() {
        return className;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getStudentId() {
        return studentId;
    }

    /**
     * Returns the list this object holds rather than a copy, so a caller that changes it changes
     * this summary.
     */
    public List<CardColorEntry> getWCardSummary() {
        return wCardSummary;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admNo);
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeString(contactNo);
        dest.writeString(fatherName);
        dest.writeString(gender);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeInt(studentId);
        dest.writeTypedList(wCardSummary);
    }
}
