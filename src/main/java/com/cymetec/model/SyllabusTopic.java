/*
 * Tracks one syllabus topic. The JSON that Gson decodes supplies its id, topic text, sub-topics,
 * coverage flag, lectures held and completion date, and the app adds its own order, review,
 * verification and flag state. Setters let screens mark a topic covered, reviewed, verified or
 * flagged and change its completion date. All of these travel through the Parcel, so a topic
 * handed to another screen keeps the marks already made on it.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SyllabusTopic implements Parcelable {

    @Expose
    @SerializedName("SyllabusId")
    private String syllabusId;

    @Expose
    @SerializedName("Topic")
    private String topic;

    @Expose
    @SerializedName("IsCovered")
    private boolean covered;

    @Expose
    @SerializedName("LecturesHeld")
    private int lecturesHeld;

    @Expose
    @SerializedName("SubTopics")
    private String subTopics;

    @Expose
    @SerializedName("CompletionDate")
    private String completionDate;
    /**
     * Has no Gson annotation and no accessor here. Its only uses are the Parcel read and write.
     */
    private int order;
    /**
     * Has no JSON key, so it holds whatever setReviewed or the Parcel last gave it, and false
     * otherwise.
     */
    private boolean reviewed;

    public void setCompletionDate(String completionDate) {
        this.completionDate = completionDate;
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
    }

    public boolean isReviewed() {
        return reviewed;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return flagged;
    }

    private boolean verified;
    private boolean flagged;
    private int index = -1;

    /**
     * Reads in writeToParcel's sequence, which is not the declaration order: first the four
     * strings, then order, then the four booleans as bytes, and lecturesHeld last.
     */
    protected SyllabusTopic(Parcel in) {
        syllabusId = in.readString();
        topic = in.readString();
        subTopics = in.readString();
        completionDate = in.readString();
        order = in.readInt();
        covered = in.readByte() != 0;
        reviewed = in.readByte() != 0;
        verified = in.readByte() != 0;
        flagged = in.readByte() != 0;
        lecturesHeld = in.readInt();
    }

    public static final Creator<SyllabusTopic> CREATOR = new Creator<SyllabusTopic>() {
        @Override
        public SyllabusTopic createFromParcel(Parcel in) {
            return new SyllabusTopic(in);
        }

        @Override
        public SyllabusTopic[] newArray(int size) {
            return new SyllabusTopic[size];
        }
    };

    public String getTopic() {
        return topic;
    }

    public void setCovered(boolean covered) {
        this.covered = covered;
    }

    public String getSyllabusId() {
        return syllabusId;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isCovered() {
        return covered;
    }

    public String getSubTopics() {
        return subTopics;
    }

    public String getCompletionDate() {
        return completionDate;
    }

    public boolean isVerified() {
        return verified;
    }

    public int getLecturesHeld() {
        return lecturesHeld;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(syllabusId);
        dest.writeString(topic);
        dest.writeString(subTopics);
        dest.writeString(completionDate);
        dest.writeInt(order);
        dest.writeByte((byte) (covered ? 1 : 0));
        dest.writeByte((byte) (reviewed ? 1 : 0));
        dest.writeByte((byte) (verified ? 1 : 0));
        dest.writeByte((byte) (flagged ? 1 : 0));
        dest.writeInt(lecturesHeld);
    }
}
