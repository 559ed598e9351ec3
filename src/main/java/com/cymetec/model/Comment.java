/*
 * Holds one comment from a JSON payload, with the author's UserDetails nested inside, and passes
 * between Android components as a Parcelable. Only id, userId, userDetails, userTypeId,
 * commentText and commentDate carry @Expose names. The rest reach an object through a Parcel or,
 * for remarks, through setRemarks. The Parcel constructor and writeToParcel move all thirteen
 * fields in one fixed order, so a field added to one must go in at the same place in the other.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cymetec.ui.UserDetails;

public class Comment implements Parcelable {

    @Expose
    @SerializedName("Id")
    private String id;

    private String parentId;
    private String staffId;

    @Expose
    @SerializedName("UserId")
    private String userId;

    @Expose
    @SerializedName("UserDetails")
    private UserDetails userDetails;

    @Expose
    @SerializedName("UserTypeId")
    private String userTypeId;

    private String title;

    @Expose
    @SerializedName("CommentText")
    private String commentText;

    @Expose
    @SerializedName("CommentDate")
    private String commentDate;

    private String attachment;
    private String remarks;

    private boolean read;

    private int flags;

    public String getId() {
        return id;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    protected Comment(Parcel in) {
        id = in.readString();
        parentId = in.readString();
        staffId = in.readString();
        userId = in.readString();
        userTypeId = in.readString();
        // Uses UserDetails' class loader so the nested Parcelable can be rebuilt. It must be read
        // at the same position where writeToParcel writes it.
        userDetails = in.readParcelable(UserDetails.class.getClassLoader());
        title = in.readString();
        commentText = in.readString();
        commentDate = in.readString();
        attachment = in.readString();
        remarks = in.readString();
        read = in.readByte() != 0;
        // Fills the field flags, which is not the writeToParcel parameter of the same name.
        flags = in.readInt();
    }

    public String getUserTypeId() {
        return userTypeId;
    }

    public UserDetails getUserDetails() {
        return userDetails;
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public boolean isRead() {
        return read;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(parentId);
        dest.writeString(staffId);
        dest.writeString(userId);
        dest.writeString(userTypeId);
        // Here flags is the method parameter, passed on to the nested object.
        dest.writeParcelable(userDetails, flags);
        dest.writeString(title);
        dest.writeString(commentText);
        dest.writeString(commentDate);
        dest.writeString(attachment);
        dest.writeString(remarks);
        dest.writeByte((byte) (read ? 1 : 0));
        // this.flags is needed because the parameter of the same name shadows the field.
        dest.writeInt(this.flags);
    }
}
