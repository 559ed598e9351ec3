/*
 * Holds one homework or work item that Gson decodes, including its attached images, and carries it
 * between components as a Parcel. The Parcel order used by the constructor and by writeToParcel
 * differs from the order the fields are declared in, so a new field must go in at the same point
 * in both methods. Dates are kept as the strings the service sends, and nothing here parses them.
 * position is the only parcelled field without a JSON name.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Homework implements Parcelable {

    @Expose
    @SerializedName("FromDate")
    private String fromDate;
    @Expose
    @SerializedName("IsComment")
    private boolean comment;
    @Expose
    @SerializedName("IsSolution")
    private boolean solution;
    @Expose
    @SerializedName("WorkImages")
    private ArrayList<Attachment> workImages;
    @Expose
    @SerializedName("FilePath")
    private String filePath;
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("WorkCreationDate")
    private String workCreationDate;
    @Expose
    @SerializedName("RowId")
    private int rowId;
    @Expose
    @SerializedName("Grade")
    private String grade;
    @Expose
    @SerializedName("SubmitDate")
    private String submitDate;
    @Expose
    @SerializedName("WorkId")
    private int workId;
    /**
     * Package-private, unlike the other fields, so classes in com.cymetec.model can read it
     * without calling getWorkType.
     */
    @Expose
    @SerializedName("WorkType")
    String workType;
    @Expose
    @SerializedName("Desc")
    private String desc;
    @Expose
    @SerializedName("WorkDate")
    private String workDate;
    /**
     * -1 means no list position has been assigned yet. position has no JSON name; it is set
     * through setPosition and kept across parcelling.
     */
    private int position = -1;
    @Expose
    @SerializedName("ApprovalStatus")
    private int approvalStatus;
    @Expose
    @SerializedName("Class")
    private String className;
    @Expose
    @SerializedName("TeacherName")
    private String teacherName;
    @Expose
    @SerializedName("Subject")
    private String subject;

    /**
     * Reads nineteen values in writeToParcel's order: six strings, three ints, the image list, two
     * strings, two boolean bytes, four strings and finally position. For example, reading workId
     * before approvalStatus would silently swap those two ints without raising any error.
     */
    public Homework(Parcel in) {
        workType = in.readString();
        desc = in.readString();
        workDate = in.readString();
        className = in.readString();
        teacherName = in.readString();
        subject = in.readString();
        approvalStatus = in.readInt();
        workId = in.readInt();
        rowId = in.readInt();
        // A null image list comes back as null and an empty one comes back empty. Each element is
        // rebuilt by Attachment.CREATOR.
        workImages = in.createTypedArrayList(Attachment.CREATOR);
        workCreationDate = in.readString();
        fromDate = in.readString();
        // Booleans travel as single bytes, and any nonzero byte becomes true.
        comment = in.readByte() != 0;
        solution = in.readByte() != 0;
        filePath = in.readString();
        title = in.readString();
        submitDate = in.readString();
        grade = in.readString();
        // Read last because writeToParcel writes it last, so a list index assigned before
        // parcelling is kept.
        position = in.readInt();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSolution() {
        return solution;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getTitle() {
        return title;
    }

    public String getWorkCreationDate() {
        return workCreationDate;
    }

    @Override
    public int describeContents() {
        return 0;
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

    public String getDesc() {
        return desc;
    }

    public String getWorkDate() {
        return workDate;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public int getWorkId() {
        return workId;
    }

    public int getPosition() {
        return position;
    }

    public boolean isComment() {
        return comment;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public String getGrade() {
        return grade;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this Homework.
     */
    public ArrayList<Attachment> getWorkImages() {
        return workImages;
    }

    public int getRowId() {
        return rowId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads
        dest.writeString(workType);
        dest.writeString(desc);
        dest.writeString(workDate);
        dest.writeString(className);
        dest.writeString(teacherName);
        dest.writeString(subject);
        dest.writeInt(approvalStatus);
        dest.writeInt(workId);
        dest.writeInt(rowId);
        dest.writeTypedList(workImages);
        dest.writeString(workCreationDate);
        dest.writeString(fromDate);
        dest.writeByte((byte) (comment ? 1 : 0));
        dest.writeByte((byte) (solution ? 1 : 0));
        dest.writeString(filePath);
        dest.writeString(title);
        dest.writeString(submitDate);
        dest.writeString(grade);
        dest.writeInt(position);
    }

    /**
     * Raw Creator whose Object-returning overrides hand off to the typed createItem and
     * createArray. createItem goes through the public Parcel constructor.
     */
    public static final Creator<Homework> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createItem(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public Homework createItem(Parcel parcel) {
            return new Homework(parcel);
        }

        public Homework[] createArray(int size) {
            return new Homework[size];
        }
    };
}
