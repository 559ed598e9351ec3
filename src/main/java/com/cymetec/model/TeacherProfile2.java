/*
 * Holds a teacher's profile parsed from a JSON payload: personal and employment strings, a class
 * id, the subjects taught and a list of CardColor warning-card summaries. Parcelling writes 21
 * values in a fixed sequence (a string, an int, two typed lists, then 17 strings), and the Parcel
 * constructor reads them back in exactly that sequence. A new field must go into both methods at
 * the same position, or every later value is read from the wrong slot.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TeacherProfile2 implements Parcelable{
    @Expose
    @SerializedName("Address")
    private String address;
    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("ClassSubjects")
    private ArrayList<ClassSubject> classSubjects;
    /**
     * Each element is a CardColor written and read through CardColor.CREATOR, so CardColor's own
     * field order becomes part of this parcel's layout.
     */
    @Expose
    @SerializedName("WarningCardDetail")
    private ArrayList<CardColor> warningCardDetails;
    @Expose
    @SerializedName("ClassInchargeOf")
    private String classInchargeOf;
    @Expose
    @SerializedName("ContactNo")
    private String contactNo;
    /**
     * dob, doj and dor are kept as the raw strings from JSON. This class does no date parsing or
     * validation.
     */
    @Expose
    @SerializedName("DOB")
    private String dob;
    @Expose
    @SerializedName("DOJ")
    private String doj;
    @Expose
    @SerializedName("DOR")
    private String dor;
    @Expose
    @SerializedName("Designation")
    private String designation;
    @Expose
    @SerializedName("Email")
    private String email;
    @Expose
    @SerializedName("Gender")
    private String gender;
    @Expose
    @SerializedName("MaritalStatus")
    private String maritalStatus;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("Pic")
    private String pic;
    /**
     * Kept as a single string, separate from warningCardDetails. This class does not combine or
     * cross-check the two.
     */
    @Expose
    @SerializedName("WarningCards")
    private String warningCards;

    @Expose
    @SerializedName("BloodGrp")
    private String bloodGroup;

    @Expose
    @SerializedName("AdhaarNo")
    private String adhaarNo;

    @Expose
    @SerializedName("ECode")
    private String eCode;

    @Expose
    @SerializedName("Qualification")
    private String qualification;
    
    @Expose
    @SerializedName("UAN")
    private String uan;

    /**
     * Reads the values in the order writeToParcel wrote them. Both createTypedArrayList calls
     * return null if the writer was given a null list, so getClassSubjects can return null.
     */
    protected TeacherProfile2(Parcel in) {
        address = in.readString();
        classId = in.readInt();
        classSubjects = in.createTypedArrayList(ClassSubject.CREATOR);
        warningCardDetails = in.createTypedArrayList(CardColor.CREATOR);
        classInchargeOf = in.readString();
        contactNo = in.readString();
        dob = in.readString();
        doj = in.readString();
        dor = in.readString();
        designation = in.readString();
        email = in.readString();
        gender = in.readString();
        maritalStatus = in.readString();
        name = in.readString();
        pic = in.readString();
        warningCards = in.readString();
        bloodGroup = in.readString();
        adhaarNo = in.readString();
        eCode = in.readString();
        qualification = in.readString();
        uan = in.readString();
    }

    public static final Creator<TeacherProfile2> CREATOR = new Creator() {
        public TeacherProfile2 create(Parcel in) {
            return new TeacherProfile2(in);
        }

        public TeacherProfile2[] createArray(int size) {
            return new TeacherProfile2[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return create(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }
    };

    public String getAddress() {
        return address;
    }

    /**
     * Returns the stored list itself, so changes the caller makes alter this profile and are
     * included in its next parcel.
     */
    public ArrayList<ClassSubject> getClassSubjects() {
        return classSubjects;
    }

    public String getClassInchargeOf() {
        return classInchargeOf;
    }

    public String getContactNo() {
        return contactNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDob() {
        return dob;
    }

    public String getDoj() {
        return doj;
    }

    public String getDor() {
        return dor;
    }

    public String getDesignation() {
        return designation;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public String getBloodGroup() {
        return bloodGroup;
    }

    public String getAdhaarNo() {
        return adhaarNo;
    }

    public String getECode() {
        return eCode;
    }

    public String getQualification() {
        return qualification;
    }

    public String getUan() {
        return uan;
    }

    /**
     * The two lists go through writeTypedList, which writes a count and then each element's own
     * writeToParcel output, or -1 for a null list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeInt(classId);
        dest.writeTypedList(classSubjects);
        dest.writeTypedList(warningCardDetails);
        dest.writeString(classInchargeOf);
        dest.writeString(contactNo);
        dest.writeString(dob);
        dest.writeString(doj);
        dest.writeString(dor);
        dest.writeString(designation);
        dest.writeString(email);
        dest.writeString(gender);
        dest.writeString(maritalStatus);
        dest.writeString(name);
        dest.writeString(pic);
        dest.writeString(warningCards);
        dest.writeString(bloodGroup);
        dest.writeString(adhaarNo);
        dest.writeString(eCode);
        dest.writeString(qualification);
        dest.writeString(uan);
    }
}
