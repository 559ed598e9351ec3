/*
 * Models an event entry that Gson fills from JSON keys such as EventId, Title and FromDate, and
 * that Android passes between components as a Parcelable. Several fields (venue, location,
 * organizer, category, notes, enabled, selected, reserved) carry no Gson annotations. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order, and that
 * order differs from the declaration order. selected is the one field left out of the Parcel.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Event implements Parcelable {
    @SerializedName("EventDate") @Expose
    private String eventDate;
    @SerializedName("EventId") @Expose
    private String eventId;
    @SerializedName("Title") @Expose
    private String title;
    @SerializedName("HasSubEvents") @Expose
    private boolean hasSubEvents;
    @SerializedName("Details") @Expose
    private String details;
    @SerializedName("FromDate") @Expose
    private String fromDate;
    @SerializedName("PicCount") @Expose
    private int picCount;
    @SerializedName("MainImgPath") @Expose
    private String mainImagePath;
    @SerializedName("VideoLink") @Expose
    private String videoLink;
    @SerializedName("IsVideo") @Expose
    private boolean video;

    private String venue, location, organizer, category;

    private String notes;
    @SerializedName("ToDate")
    private String toDate;
    @SerializedName("SubEventId") @Expose
    private String subEventId;

    @SerializedName("AchievementId") @Expose
    private String achievementId;


    /**
     * enabled travels through the Parcel as a byte; selected does not, so a copy recreated from a
     * Parcel has selected false.
     */
    private boolean enabled, selected;

    /**
     * Not returned by any getter; it is only read from and written to the Parcel at its fixed slot
     * after picCount.
     */
    private String reserved;


    public Event() {

    }

    /**
     * Reads a fixed layout: eight strings from category to fromDate, a byte for hasSubEvents,
     * mainImagePath, notes and title, a byte for enabled, toDate and subEventId, the picCount int,
     * reserved, a byte for video, then videoLink and achievementId. Any nonzero byte becomes true.
     */
    protected Event(Parcel in) {
        this.category = in.readString();
        this.organizer = in.readString();
        this.details = in.readString();
        this.eventDate = in.readString();
        this.venue = in.readString();
        this.location = in.readString();
        this.eventId = in.readString();
        this.fromDate = in.readString();

        this.hasSubEvents = in.readByte() != 0;

        this.mainImagePath = in.readString();
        this.notes = in.readString();
        this.title = in.readString();

        this.enabled = in.readByte() != 0;
        this.toDate = in.readString();
        this.subEventId = in.readString();
        this.picCount = in.readInt();
        this.reserved = in.readString();

        this.video = in.readByte() != 0;
        this.videoLink = in.readString();
        this.achievementId = in.readString();


    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    public String getSubEventId() {
        return subEventId;
    }

    public void setSubEventId(String subEventId) {
        this.subEventId = subEventId;
    }

    public void setHasSubEvents(boolean hasSubEvents) {
        this.hasSubEvents = hasSubEvents;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    /**
     * Turns a null fromDate into "", so an unset date shows as empty instead of raising a
     * NullPointerException in the caller.
     */
    public String getFromDate() {
        return fromDate == null ? "" : fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setMainImagePath(String mainImagePath) {
        this.mainImagePath = mainImagePath;
    }

    public boolean isHasSubEvents() {
        return hasSubEvents;
    }

    /**
     * Same null-to-empty rule as getFromDate; getTitle, getDetails and the other plain getters can
     * still return null.
     */
    public String getMainImagePath() {
        return mainImagePath == null ? "" : mainImagePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getCategory() {
        return category;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

    public String getOrganizer() {
        return organizer;
    }

    public String getDetails() {
        return details;
    }

    public int getPicCount() {
        return picCount;
    }

    public boolean isVideo() {
        return video;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getAchievementId() {
        return achievementId;
    }

    /**
     * Writes the layout the Parcel constructor reads, with each boolean sent as a 1 or 0 byte.
     * selected is not written, so it resets to false on the receiving side.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.category);
        parcel.writeString(this.organizer);
        parcel.writeString(this.details);
        parcel.writeString(this.eventDate);
        parcel.writeString(this.venue);
        parcel.writeString(this.location);
        parcel.writeString(this.eventId);
        parcel.writeString(this.fromDate);
        parcel.writeByte((byte) (hasSubEvents ? 1 : 0));
        parcel.writeString(this.mainImagePath);
        parcel.writeString(this.notes);
        parcel.writeString(this.title);
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeString(this.toDate);
        parcel.writeString(this.subEventId);
        parcel.writeInt(this.picCount);
        parcel.writeString(this.reserved);
        parcel.writeByte((byte) (video ? 1 : 0));
        parcel.writeString(this.videoLink);
        parcel.writeString(this.achievementId);

    }
}
