package com.cymetec.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.cymetec.utils.AppPreferences;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Author of a comment (Comment.userDetails): name and photo file name.
 */
public class UserDetails implements Parcelable {
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("PhotoPath")
    private String photoPath;

    protected UserDetails(Parcel in) {
        name = in.readString();
        photoPath = in.readString();
    }

    public String getName() {
        return name;
    }

    /**
     * Photo URL: host + "Pics/" + school id + "/" + file name, as for the replies' SubUserDetails.
     */
    public String getPhotoUrl(Context context) {
        return AppPreferences.getHostUrl(context) + "Pics/" + AppPreferences.getSchoolId(context) + "/" + photoPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(photoPath);
    }

    public static final Creator<UserDetails> CREATOR = new Creator<UserDetails>() {
        @Override
        public UserDetails createFromParcel(Parcel in) {
            return new UserDetails(in);
        }

        @Override
        public UserDetails[] newArray(int size) {
            return new UserDetails[size];
        }
    };
}
