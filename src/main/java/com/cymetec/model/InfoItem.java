package com.cymetec.model;

import android.graphics.drawable.Drawable;

/**
 * Legend row for InfoAdapter: icon resource, label (HTML) and tint "#rrggbb" or "" for none.
 */
public class InfoItem {
    /**
     * All fields are final, so a row never changes after it is built.
     */
    private final int iconResId;
    private final String name;
    private final String tintColor;

    /**
     * tintColor is stored as given; "" rather than null means no tint.
     */
    public InfoItem(int iconResId, String name, String tintColor) {
        this.iconResId = iconResId;
        this.name = name;
        this.tintColor = tintColor;
    }

    public int getIconResId() {
        return iconResId;
    }

    /**
     * InfoAdapter's fallback for a row without a resource id; no caller builds such a row.
     */
    public Drawable getIconDrawable() {
        // Always null here; callers must handle a null drawable.
        return null;
    }

    public String getName() {
        return name;
    }

    public String getTintColor() {
        return tintColor;
    }
}
