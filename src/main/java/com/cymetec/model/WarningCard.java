/*
 * Records one warning card issued to a class: who issued it, when, why, its colour, and the
 * related teacher and card ids, all mapped from JSON keys. It is parcelled as 11 values (an int,
 * six strings, an int, a string and two ints), and the Parcel constructor reads them back in the
 * same order.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WarningCard implements Parcelable {
    @Expose
    @SerializedName("ClassId")
    private int classId;
    @Expose
    @SerializedName("ClassName")
    private String className;
    @Expose
    @SerializedName("Color")
    private String color;
    @Expose
    @SerializedName("ColorName")
    private String colorName;
    @Expose
    @SerializedName("IssuedBy")
    private String issuedBy;
    /**
     * issuedOn stays as the raw JSON string, and getIssuedOn returns it unformatted.
     */
    @Expose
    @SerializedName("IssuedOn")
    private String issuedOn;
    @Expose
    @SerializedName("Reason")
    private String reason;
    @Expose
    @SerializedName("TeacherId")
    private int teacherId;
    @Expose
    @SerializedName("TeacherName")
    private String teacherName;
    /**
     * Both card ids come from the JSON keys WCardColorTeacherId and WCardTeacherId. They are
     * parcelled even though this class offers no getter for them.
     */
    @Expose
    @SerializedName("WCardColorTeacherId")
    private int warningCardColorTeacherId;
    @Expose
    @SerializedName("WCardTeacherId")
    private int warningCardTeacherId;

    /**
     * Strings and ints alternate irregularly here. A misplaced read would pull string data into an
     * int, or the reverse, and shift every field after it.
     */
    protected WarningCard(Parcel in) {
        classId = in.readInt();
        className = in.readString();
        color = in.readString();
        colorName = in.readString();
        issuedBy = in.readString();
        issuedOn = in.readString();
        reason = in.readString();
        teacherId = in.readInt();
        teacherName = in.readString();
        warningCardColorTeacherId = in.readInt();
        warningCardTeacherId = in.readInt();
    }

    public static final Creator<WarningCard> CREATOR = new Creator() {
        public WarningCard create(Parcel in) {
            return new WarningCard(in);
        }

        public WarningCard[] createArray(int size) {
            return new WarningCard[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return create(source);
        }

        @Override
        public Object[] newArray(int size) {
            return createArray(size);
        }
    };

    public String getClassName() {
        return className;
    }

    public String getColor() {
        return color;
    }

    public String getIssuedOn() {
        return issuedOn;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTeacherName() {
        return teacherName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeString(color);
        dest.writeString(colorName);
        dest.writeString(issuedBy);
        dest.writeString(issuedOn);
        dest.writeString(reason);
        dest.writeInt(teacherId);
        dest.writeString(teacherName);
        // The two card ids come last, after teacherName, matching the final two readInt calls in
        // the constructor.
        dest.writeInt(warningCardColorTeacherId);
        dest.writeInt(warningCardTeacherId);
    }
}
