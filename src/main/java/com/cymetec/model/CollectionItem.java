/*
 * Gson model of one fee receipt row, filled from the JSON keys named in the annotations and read
 * only through getters.
 */
package com.cymetec.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fee collection receipt row (CollectionAdapter).
 */
public class CollectionItem {
    @Expose
    @SerializedName("StudentName")
    private String name;
    @Expose
    @SerializedName("Section")
    private String section;
    @Expose
    @SerializedName("PaymentMode")
    private String mode;
    /**
     * The receipt id and its suffix are kept as separate strings, exactly as they arrive, and
     * nothing here parses them as numbers.
     */
    @Expose
    @SerializedName("FeeReceiptId")
    private String receiptId;
    @Expose
    @SerializedName("ReceiptSuffix")
    private String receiptSuffix;
    @Expose
    @SerializedName("DueDate")
    private String dueDate;
    /**
     * When the Amount key is missing, Gson leaves the field at 0.0.
     */
    @Expose
    @SerializedName("Amount")
    private double amount;

    public String getName() {
        return name;
    }

    public String getSection() {
        return section;
    }

    public String getMode() {
        return mode;
    }

    public String getReceiptId() {
        return receiptId;
    }

    public String getReceiptSuffix() {
        return receiptSuffix;
    }

    public String getDueDate() {
        return dueDate;
    }

    public double getAmount() {
        return amount;
    }
}
