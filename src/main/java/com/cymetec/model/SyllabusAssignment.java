/*
 * Holds one syllabus entry as Gson decodes it from JSON: class, subject, topic, sub-topic, teacher
 * and a numeric syllabus id. It passes the entry between Android components as a Parcelable. A
 * second set of getters exposes the same values under generic names for code that shows a name,
 * detail and remark.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyllabusAssignment implements Parcelable {

    @Expose
    @SerializedName("Class")
    private String className;

    @Expose
    @SerializedName("SubTopic")
    private String subTopic;

    @Expose
    @SerializedName("Subject")
    private String subject;

    /**
     * Public, unlike the other fields, so callers can read or assign it directly without a getter.
     */
    @Expose
    @SerializedName("SyllabusId")
    public int syllabusId;

    @Expose
    @SerializedName("Topic")
    private String topic;

    @Expose
    @SerializedName("Teacher")
    private String teacher;

    /**
     * The read order differs from the declaration order: the five strings come first and
     * syllabusId comes last, exactly as writeToParcel writes them.
     */
    protected SyllabusAssignment(Parcel in) {
        className = in.readString();
        subTopic = in.readString();
        subject = in.readString();
        topic = in.readString();
        teacher = in.readString();
        syllabusId = in.readInt();
    }

    public static final Creator<SyllabusAssignment> CREATOR = new Creator<SyllabusAssignment>() {
        @Override
        public SyllabusAssignment createFromParcel(Parcel in) {
            return new SyllabusAssignment(in);
        }

        @Override
        public SyllabusAssignment[] newArray(int size) {
            return new SyllabusAssignment[size];
        }
    };

    public String getClassName() {
        return className;
    }

    public String getSubTopic() {
        return subTopic;
    }

    public String getSubject() {
        return subject;
    }

    public String getTopic() {
        return topic;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTeacher() {
        return teacher;
    }

    // The names AdminSyllabusSummaryAdapter reads them under: "subject (topic) - sub-topic".
    public String getName() { return getSubject(); }

    /**
     * Returns the topic unchanged, so a null topic is also null through this alias.
     */
    public String getDetail() { return getTopic(); }

    /**
     * Returns the sub-topic unchanged, with no formatting or null check added.
     */
    public String getRemark() { return getSubTopic(); }

    /**
     * Gives the same value as getTeacher under the teacher-name alias.
     */
    public String getTeacherName() { return getTeacher(); }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(className);
        dest.writeString(subTopic);
        dest.writeString(subject);
        dest.writeString(topic);
        dest.writeString(teacher);
        dest.writeInt(syllabusId);
    }
}
