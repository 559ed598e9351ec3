/*
 * Groups a list of TermSubject entries under a section name and tracks a local expanded flag. The
 * whole tree, including each TermSubject, goes through the parcel using TermSubject's own CREATOR.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubjectSection implements Parcelable {
    @Expose
    @SerializedName("Section")
    private String section;
    @Expose
    @SerializedName("SubjectTerms")
    private ArrayList<TermSubject> subjectTerms;

    /**
     * Has no JSON annotations, so it starts false and changes only through setExpanded. It is
     * parcelled, so the state survives being passed to another component.
     */
    private boolean expanded;

    protected SubjectSection(Parcel in) {
        section = in.readString();
        // A null list written by writeTypedList comes back as null here, and an empty list comes
        // back empty, so getSubjectTerms may return either.
        subjectTerms = in.createTypedArrayList(TermSubject.CREATOR);
        expanded = in.readByte() != 0;
    }

    public static final Creator<SubjectSection> CREATOR = new Creator() {
        public SubjectSection create(Parcel in) {
            return new SubjectSection(in);
        }

        public SubjectSection[] createArray(int size) {
            return new SubjectSection[size];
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

    public String getSection() {
        return section;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public ArrayList<TermSubject> getSubjectTerms() {
        return subjectTerms;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(section);
        // The list is written before the expanded byte because the constructor reads it in that
        // position.
        dest.writeTypedList(subjectTerms);
        dest.writeByte((byte) (expanded ? 1 : 0));
    }
}
