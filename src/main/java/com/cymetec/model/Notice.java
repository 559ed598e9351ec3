/*
 * Holds one notice that Gson decodes, with the entities it is addressed to and its images, and
 * carries it between components as a Parcel. Ten fields have JSON names. tags, position, priority,
 * remarks, reference and status have none and are kept only through parcelling. The constructor
 * and writeToParcel must keep the same sixteen-value order, in which createdBy comes last even
 * though it is declared among the JSON fields.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Notice implements Parcelable {
    @Expose
    @SerializedName("Title")
    private String title;
    @Expose
    @SerializedName("Description")
    private String description;
    @Expose
    @SerializedName("NoticeDateTime")
    private String noticeDateTime;

    @Expose
    @SerializedName("NoticeCreationDate")
    private String noticeCreationDate;
    @Expose
    @SerializedName("EntityFor")
    private String entityFor;

    @Expose
    @SerializedName("NoticeId")
    private int noticeId;

    @Expose
    @SerializedName("IsComment")
    private boolean comment;

    @Expose
    @SerializedName("Entities")
    private ArrayList<Visitor> entities;

    @Expose
    @SerializedName("NoticeImages")
    private ArrayList<Attachment> noticeImages;

    @Expose
    @SerializedName("CreatedBy")
    private String createdBy;
    /**
     * Written with writeStringList and read with createStringArrayList, so a null list comes back
     * as null.
     */
    private ArrayList<String> tags;
    /**
     * Defaults to -1 and is parcelled along with the other local fields.
     */
    private int position = -1;
    private int priority;
    private String remarks;
    private String reference;
    private String status;


    /**
     * Reads the sixteen values in writeToParcel's order. The two typed lists use Visitor.CREATOR
     * and Attachment.CREATOR to rebuild each element.
     */
    protected Notice(Parcel in) {
        title = in.readString();
        description = in.readString();
        noticeDateTime = in.readString();
        noticeCreationDate = in.readString();
        entityFor = in.readString();
        noticeId = in.readInt();
        // Any nonzero byte reads as true.
        comment = in.readByte() != 0;
        entities = in.createTypedArrayList(Visitor.CREATOR);
        noticeImages = in.createTypedArrayList(Attachment.CREATOR);
        tags = in.createStringArrayList();
        position = in.readInt();
        priority = in.readInt();
        remarks = in.readString();
        reference = in.readString();
        status = in.readString();
        createdBy = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getNoticeDateTime() {
        return noticeDateTime;
    }

    public String getNoticeCreationDate() {
        return noticeCreationDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getEntityFor() {
        return entityFor;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public boolean isComment() {
        return comment;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this Notice.
     */
    public ArrayList<Visitor> getEntities() {
        return entities;
    }

    public ArrayList<Attachment> getNoticeImages() {
        return noticeImages;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(noticeDateTime);
        dest.writeString(noticeCreationDate);
        dest.writeString(entityFor);
        dest.writeInt(noticeId);
        dest.writeByte((byte) (comment ? 1 : 0));
        dest.writeTypedList(entities);
        dest.writeTypedList(noticeImages);
        dest.writeStringList(tags);
        dest.writeInt(position);
        dest.writeInt(priority);
        dest.writeString(remarks);
        dest.writeString(reference);
        dest.writeString(status);
        dest.writeString(createdBy);
    }

    /**
     * Raw Creator whose overrides return Object and hand off to the typed createItem and
     * createArray helpers.
     */
    public static final Creator<Notice> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return createItem(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }

        public Notice createItem(Parcel parcel) {
            return new Notice(parcel);
        }

        public Notice[] createArray(int size) {
            return new Notice[size];
        }
    };
}
