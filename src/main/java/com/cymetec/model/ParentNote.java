/*
 * Carries a parent's note about a student, with parent, student and class details, as Gson reads
 * it from JSON and as it passes between components in a Parcel. read is the only field with a
 * setter, so the read state can change in memory after loading. The private parcel constructor,
 * reached through CREATOR, shares one field order with writeToParcel. That order differs from the
 * declaration order, and position, though declared further down, travels between title and
 * dateCreated.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ParentNote implements Parcelable {

    @Expose
    @SerializedName("ImgName")
    private String imgName;

    @Expose
    @SerializedName("FatherName")
    private String fatherName;

    @Expose
    @SerializedName("MotherName")
    private String motherName;

    @Expose
    @SerializedName("DateCreated")
    private String dateCreated;

    @Expose
    @SerializedName("Desc")
    private String description;

    @Expose
    @SerializedName("ParentNoteId")
    private String parentNoteId;

    @Expose
    @SerializedName("ClassName")
    private String className;

    /**
     * Set from the JSON IsRead key. setRead can change it in memory, and the parcel carries the
     * current value as a single byte.
     */
    @Expose
    @SerializedName("IsRead")
    private boolean read;

    @Expose
    @SerializedName("DateModified")
    private String dateModified;

    @Expose
    @SerializedName("ParentId")
    private String parentId;

    @Expose
    @SerializedName("Title")
    private String title;

    @Expose
    @SerializedName("Pic")
    private String pic;

    @Expose
    @SerializedName("StudentId")
    private String studentId;

    @Expose
    @SerializedName("AdmNo")
    private String admNo;

    @Expose
    @SerializedName("StudentName")
    private String studentName;

    public String getClassName() {
        return className;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getDateModified() {
        return dateModified;
    }

    public String getDescription() {
        return description;
    }

    public String getFatherName() {
        return fatherName;
    }

    public static final Parcelable.Creator<ParentNote> CREATOR
            = new Parcelable.Creator<ParentNote>() {
        @Override
        public ParentNote createFromParcel(Parcel in) {
            return new ParentNote(in);
        }

        @Override
        public ParentNote[] newArray(int size) {
            return new ParentNote[size];
        }
    };

    /**
     * Private, so outside code reaches it only through CREATOR. The order must match writeToParcel
     * step by step: admNo first, the read byte seventh, position as the only int, and pic last.
     */
    private ParentNote(Parcel in) {
        admNo        = in.readString();
        className   = in.readString();
        dateModified= in.readString();
        description = in.readString();
        fatherName  = in.readString();
        imgName     = in.readString();
        // Any non-zero byte reads back as true; writeToParcel only ever writes 1 or 0.
        read        = in.readByte() != 0;
        motherName  = in.readString();
        parentId    = in.readString();
        parentNoteId= in.readString();
        studentId   = in.readString();
        studentName  = in.readString();
        title        = in.readString();
        position     = in.readInt();
        dateCreated  = in.readString();
        pic          = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImgName() {
        return imgName;
    }

    /**
     * Has no JSON mapping and no setter, so it holds the value carried in the parcel, or the
     * default 0 otherwise.
     */
    private int position;

    public boolean isRead() {
        return read;
    }

    public String getMotherName() {
        return motherName;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentNoteId() {
        return parentNoteId;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getTitle() {
        return title;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public String getPic() {
        return pic;
    }

    /**
     * Strings may be null. writeString and readString keep null as null, so a key absent from the
     * JSON still reads back as null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(admNo);
        dest.writeString(className);
        dest.writeString(dateModified);
        dest.writeString(description);
        dest.writeString(fatherName);
        dest.writeString(imgName);
        dest.writeByte((byte) (read ? 1 : 0));
        dest.writeString(motherName);
        dest.writeString(parentId);
        dest.writeString(parentNoteId);
        dest.writeString(studentId);
        dest.writeString(studentName);
        dest.writeString(title);
        dest.writeInt(position);
        dest.writeString(dateCreated);
        dest.writeString(pic);
    }
}
