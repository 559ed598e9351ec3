/*
 * Gson model of one directory entry, filled from the JSON keys named in the annotations. The same
 * fields serve both students and staff, and type tells them apart. getUserType and getPhone are
 * aliases that return the type and contact number fields.
 */
package com.cymetec.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * User directory entry: a student (type "Student") or a staff member.
 */
public class Contact2 {
    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("Type")
    private String type;
    @Expose
    @SerializedName("Name")
    private String name;
    /**
     * The date of birth stays as the server's string; this class does no date parsing.
     */
    @Expose
    @SerializedName("DOB")
    private String dob;
    /**
     * Admission number of a student, employee code of a staff member.
     */
    @Expose
    @SerializedName("AdmNo")
    private String admissionCode;
    /**
     * "father/mother".
     */
    @Expose
    @SerializedName("ParentNames")
    private String parentNames;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("ClassIncharge")
    private String classIncharge;
    /**
     * Kept as text, so leading zeros and symbols such as "+" survive.
     */
    @Expose
    @SerializedName("ContactNo")
    private String contactNumber;
    /**
     * The picture reference as the server sends it; this class does not load it.
     */
    @Expose
    @SerializedName("Pic")
    private String image;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUserType() {
        return getType();
    }

    public String getName() {
        return name;
    }

    public String getDob() {
        return dob;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public String getParentNames() {
        return parentNames;
    }

    public String getClassName() {
        return className;
    }

    public String getClassIncharge() {
        return classIncharge;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getPhone() {
        return getContactNumber();
    }

    public String getImage() {
        return image;
    }
}
