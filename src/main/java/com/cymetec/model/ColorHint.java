package com.cymetec.model;

/**
 * Chart legend entry (ColorCodeAdapter): a colour int, not a resource id, and its label.
 */
public class ColorHint {
    /**
     * A packed ARGB value, e.g. 0xFFFF0000 for opaque red.
     */
    private int color;
    private String label;

    public int getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }
}
