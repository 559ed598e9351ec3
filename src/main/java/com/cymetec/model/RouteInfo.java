/*
 * Describes one route: its id, number and type as strings, and a flag for whether it is on a trip,
 * all filled by Gson from the JSON keys in the annotations. Android passes it between components
 * as a Parcel of three strings then one byte for the flag, read back in the same order.
 */
package com.cymetec.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RouteInfo implements Parcelable {
    @Expose
    @SerializedName("RouteId")
    private String routeId;
    @Expose
    @SerializedName("RouteNo")
    private String routeNo;
    @Expose
    @SerializedName("RouteType")
    private String routeType;
    @Expose
    @SerializedName("IsOnTrip")
    private boolean onTrip;

    protected RouteInfo(Parcel in) {
        routeId = in.readString();
        routeNo = in.readString();
        routeType = in.readString();
        onTrip = in.readByte() != 0;
    }

    /**
     * Builds a route without a Parcel. Its fields stay null and false, since the class declares no
     * setters.
     */
    public RouteInfo() {

    }

    public static final Creator<RouteInfo> CREATOR = new Creator<RouteInfo>() {
        @Override
        public RouteInfo createFromParcel(Parcel in) {
            return new RouteInfo(in);
        }

        @Override
        public RouteInfo[] newArray(int size) {
            return new RouteInfo[size];
        }
    };

    public String getRouteId() {
        return routeId;
    }

    public String getRouteNo() {
        return routeNo;
    }

    public String getRouteType() {
        return routeType;
    }

    public boolean isOnTrip() {
        return onTrip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(routeId);
        dest.writeString(routeNo);
        dest.writeString(routeType);
        dest.writeByte((byte) (onTrip ? 1 : 0));
    }
}
