package com.cymetec.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Class category of the class filter; id -1 is the "All" entry. The id is sent back as
 * "CategoryId".
 */
public class ClassCategory {
    @Expose
    @SerializedName("CategoryId")
    private int id;
    @Expose
    @SerializedName("CategoryName")
    private String name;

    /**
     * For entries built locally, such as the "All" entry with id -1.
     */
    public ClassCategory(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the category id, not a class id.
     */
    public int getClassId() {
        return getId();
    }

    public String getName() {
        return name;
    }
}
