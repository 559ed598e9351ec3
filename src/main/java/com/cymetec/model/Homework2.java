/*
 * Represents a homework or class-work entry, with its list of Attachment images, that Gson maps
 * from JSON and that moves between screens as a Parcelable. The parcel is read and written in one
 * fixed field order. position is a UI-side index that is not parcelled, so every rebuilt copy
 * starts again at -1.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Homework2 implements Parcelable {

    @Expose
    @SerializedName("WorkType")
    private String workType;

    @Expose
    @SerializedName("Description")
    private String description;

    @Expose
    @SerializedName("WorkDate")
    private String workDate;

    @Expose
    @SerializedName("Class")
    private String className;

    @Expose
    @SerializedName("TeacherName")
    private String teacherName;

    @Expose
    @SerializedName("Subject")
    private String subject;

    private ArrayList<String> attachments;

    @Expose
    @SerializedName("mWorkId")
    private int workId;

    @Expose
    @SerializedName("Images")
    private ArrayList<Attachment> images;

    @Expose
    @SerializedName("WorkCreationDate")
    private String workCreationDate;

    @Expose
    @SerializedName("IsComment")
    private boolean isComment;

    /**
     * -1 means no position has been set. The field initializer runs before the parcel constructor
     * body, so unparcelled copies also start at -1.
     */
    private int position = -1;


    public Homework2(Parcel in) {
        workType    = in.readString();
        description = in.readString();
        workDate    = in.readString();
        className   = in.readString();
        teacherName = in.readString();
        subject     = in.readString();
        workId      = in.readInt();
        // Pairs with writeList in writeToParcel and rebuilds the list at the same point in the
        // sequence, between workId and workCreationDate.
        attachments = in.readArrayList(null);
        workCreationDate = in.readString();
        // A boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        isComment   = in.readByte() != 0;
        // images is read last to match writeTypedList at the end of writeToParcel, and
        // Attachment.CREATOR rebuilds each element.
        images = in.createTypedArrayList(Attachment.CREATOR);
    }

    public static final Creator<Homework2> CREATOR = new Creator<Homework2>() {
        @Override
        public Homework2 createFromParcel(Parcel in) {
            return new Homework2(in);
        }

        @Override
        public Homework2[] newArray(int size) {
            return new Homework2[size];
        }
    };

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isComment() {
        return isComment;
    }

    public String getSubject() {
        return subject;
    }

    public String getClassName() {
        return className;
    }

    public String getWorkType() {
        return workType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public String getWorkDate() {
        return workDate;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getWorkId() {
        return workId;
    }

    public int getPosition() {
        return position;
    }

    public String getWorkCreationDate() {
        return workCreationDate;
    }

    public ArrayList<Attachment> getImages() {
        return images;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(workType);
        dest.writeString(description);
        dest.writeString(workDate);
        dest.writeString(className);
        dest.writeString(teacherName);
        dest.writeString(subject);
        dest.writeInt(workId);
        dest.writeList(attachments);
        dest.writeString(workCreationDate);
        dest.writeByte((byte) (isComment ? 1 : 0));
        dest.writeTypedList(images);
    }
}
