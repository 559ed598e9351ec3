/*
 * Describes a term with an id and title, plus a finalize marker and a due date that arrive only
 * through JSON or a parcel. All four values are parcelled as an int followed by three strings.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Term implements Parcelable {
    @Expose
    @SerializedName("TermId")
    private int termId;
    @Expose
    @SerializedName("Title")
    private String title;

    /**
     * Stored as a string, not a boolean, so the JSON text is kept as it arrives.
     */
    @Expose
    @SerializedName("IsFinalize")
    private String isFinalize;

    @Expose
    @SerializedName("DueDate")
    private String dueDate;

    /**
     * Leaves isFinalize and dueDate null. writeString accepts null and readString returns it, so a
     * Term built here still makes a round trip through a parcel.
     */
    public Term(int termId, String title) {
        this.termId = termId;
        this.title = title;
    }

    protected Term(Parcel in) {
        termId = in.readInt();
        title = in.readString();
        isFinalize = in.readString();
        dueDate = in.readString();
    }

    public static final Creator<Term> CREATOR = new Creator() {
        public Term create(Parcel in) {
            return new Term(in);
        }

        public Term[] createArray(int size) {
            return new Term[size];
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

    public int getTermId() {
        return termId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(termId);
        dest.writeString(title);
        dest.writeString(isFinalize);
        dest.writeString(dueDate);
    }
}
