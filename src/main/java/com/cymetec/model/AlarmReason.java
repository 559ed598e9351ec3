package com.cymetec.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reason a driver can raise a bus alarm for ("ListOfAlarmReason").
 */
public class AlarmReason {
    /**
     * No getter for the id; it is set directly or filled by Gson.
     */
    @Expose
    @SerializedName("Id")
    private String id;
    @Expose
    @SerializedName("Reason")
    private String reason;

    public void setId(String id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Text of a plain ArrayAdapter row.
     */
    @Override
    public String toString() {
        return reason;
    }
}
