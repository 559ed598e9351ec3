/*
 * Represents a titled link from JSON, plus a label that has no JSON mapping. All three strings go
 * into the parcel, so the object can be handed between Android components.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResourceLink implements Parcelable {
    @Expose
    @SerializedName("Link")
    String link;
    @Expose
    @SerializedName("Title")
    String title;

    String label;

    protected ResourceLink(Parcel in) {
        // label is read first even though it is declared last. writeToParcel also writes it first,
        // and both must keep that order.
        label = in.readString();
        link = in.readString();
        title = in.readString();
    }

    public static final Creator<ResourceLink> CREATOR = new Creator() {
        public ResourceLink create(Parcel in) {
            return new ResourceLink(in);
        }

        public ResourceLink[] createArray(int size) {
            return new ResourceLink[size];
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

    public String getLink() {
        return link;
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
        dest.writeString(label);
        dest.writeString(link);
        dest.writeString(title);
    }
}
