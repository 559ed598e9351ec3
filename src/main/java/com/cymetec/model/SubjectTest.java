/*
 * Pairs a subject with its test count, as Gson decodes them from JSON, and passes them between
 * Android components as a Parcelable. All three values, including the id and the count, are kept
 * as strings.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubjectTest implements Parcelable {

    @Expose
    @SerializedName("SubjectId")
    String subjectId;

    @Expose
    @SerializedName("SubjectName")
    String subjectName;

    @Expose
    @SerializedName("TestCount")
    String testCount;

    public String getSubjectId() {
        return subjectId;
    }

    public void setTestCount(String testCount) {
        this.testCount = testCount;
    }

    public String getSubjectName() {
        return subjectName;
    }

    /**
     * Treats a missing count as zero: null or "" yields "0", while "3" is returned as it is. The
     * value is not parsed, so text that is not a number passes through unchanged.
     */
    public String getTestCount() {
        return !TextUtils.isEmpty(testCount) ? testCount : "0";
    }

    protected SubjectTest(Parcel in) {
        subjectId = in.readString();
        subjectName = in.readString();
        testCount = in.readString();
    }

    public static final Creator<SubjectTest> CREATOR = new Creator<SubjectTest>() {
        @Override
        public SubjectTest createFromParcel(Parcel in) {
            return new SubjectTest(in);
        }

        @Override
        public SubjectTest[] newArray(int size) {
            return new SubjectTest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the raw testCount, so a null count stays null after the round trip. Only getTestCount
     * turns it into "0".
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subjectId);
        dest.writeString(subjectName);
        dest.writeString(testCount);
    }
}
