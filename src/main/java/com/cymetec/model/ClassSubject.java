/*
 * Carries one pairing of a class and a subject, as Gson decodes it from JSON using the keys in
 * each @SerializedName, and passes it between Android components as a Parcelable. The Parcel
 * constructor reads the four fields in the same order that writeToParcel writes them, so the two
 * methods must change together.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ClassSubject implements Parcelable {

    @Expose
    @SerializedName("ClassId")
    private int classId;

    @Expose
    @SerializedName("ClassName")
    private String className;

    @Expose
    @SerializedName("Subject")
    private String subject;

    @Expose
    @SerializedName("SubjectId")
    private int subjectId;

    /**
     * Rebuilds an instance from a Parcel. Reading an int where a String was written would shift
     * every field after it.
     */
    protected ClassSubject(Parcel in) {
        classId = in.readInt();
        className = in.readString();
        subject = in.readString();
        subjectId = in.readInt();
    }

    public static final Creator<ClassSubject> CREATOR = new Creator<ClassSubject>() {
        @Override
        public ClassSubject createFromParcel(Parcel in) {
            return new ClassSubject(in);
        }

        @Override
        public ClassSubject[] newArray(int size) {
            return new ClassSubject[size];
        }
    };

    public String getClassName() {
        return className;
    }

    public String getSubject() {
        return subject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeString(subject);
        dest.writeInt(subjectId);
    }
}
