/*
 * Holds one comment on a note, mapped from JSON by Gson, and prepares it for display with a
 * fallback name, an admin marker and a reformatted creation time. Four fields (position, flagged,
 * syncToken, originalText) have no JSON mapping and move only through the parcel. The parcel
 * constructor and writeToParcel handle all eleven fields in one shared order.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cymetec.utils.DateUtils;

public class NoteComment implements Parcelable {

    @Expose
    @SerializedName("ParentNoteCommentId")
    private String parentNoteCommentId;

    @Expose
    @SerializedName("Pic")
    private String pic;

    @Expose
    @SerializedName("Name")
    private String name;

    @Expose
    @SerializedName("CreatedById")
    private String createdById;

    @Expose
    @SerializedName("CreatedByEntity")
    private String createdByEntity;

    @Expose
    @SerializedName("Comment")
    private String comment;

    @Expose
    @SerializedName("CreatedOn")
    private String createdOn;

    private int position;
    private boolean flagged = false;
    private String syncToken;
    private String originalText;

    /**
     * The order must match writeToParcel: the seven JSON-mapped strings first, then originalText,
     * the flagged byte, syncToken and position.
     */
    protected NoteComment(Parcel in) {
        parentNoteCommentId = in.readString();
        pic                 = in.readString();
        name                = in.readString();
        createdById         = in.readString();
        createdByEntity     = in.readString();
        comment             = in.readString();
        createdOn           = in.readString();
        originalText        = in.readString();
        flagged     = in.readByte() != 0;
        syncToken   = in.readString();
        position    = in.readInt();
    }

    public String getPic() {
        return pic;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getDisplayName(){

        // A null name and an empty name both fall back to the literal "Admin".
        return !TextUtils.isEmpty(name) ? name : "Admin";
    }

    public String getComment() {
        return comment;
    }

    /**
     * createdOn must be non-null. After runs of whitespace are collapsed to single spaces, it must
     * match "MMM dd yyyy hh:mma". For example, a raw value with two spaces between day and year is
     * single-spaced before parsing. The output then adds a comma after the day and puts two spaces
     * before the time.
     */
    public String getFormattedCreatedOn() {
        String formatted = DateUtils.formatDate("MMM dd, yyyy  hh:mmaa",
                DateUtils.parseDate("MMM dd yyyy hh:mma", createdOn.replaceAll("\\s+", " ")).toDate());
        return formatted;
    }

    public static final Parcelable.Creator<NoteComment> CREATOR
            = new Parcelable.Creator<NoteComment>() {
        @Override
        public NoteComment createFromParcel(Parcel in) {
            return new NoteComment(in);
        }

        @Override
        public NoteComment[] newArray(int size) {
            return new NoteComment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getParentNoteCommentId() {
        return parentNoteCommentId;
    }

    public String getAdminFlag(){

        // Returns "1" when createdByEntity equals Admin in any letter case. Otherwise, including
        // when it is null or empty, it returns an empty string.
        return !TextUtils.isEmpty(createdByEntity) && createdByEntity.equalsIgnoreCase("Admin") ? "1" : "";
    }

    public int getPosition() {
        return position;
    }

    /**
     * position is parcelled here, so a rebuilt comment keeps the index set through setPosition.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(parentNoteCommentId);
        dest.writeString(pic);
        dest.writeString(name);
        dest.writeString(createdById);
        dest.writeString(createdByEntity);
        dest.writeString(comment);
        dest.writeString(createdOn);
        dest.writeString(originalText);
        dest.writeByte((byte) (flagged ? 1 : 0));
        dest.writeString(syncToken);
        dest.writeInt(position);
    }
}
