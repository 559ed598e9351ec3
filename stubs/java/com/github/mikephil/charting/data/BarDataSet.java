// Stand-in for MPAndroidChart (2.2.x API), which is not served here: only the members the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/**
 * Every bar takes only the first color given to setColors; MPAndroidChart cycles through all of
 * them.
 */
public class BarDataSet implements IBarDataSet {

    private final List<BarEntry> entries;
    private String label;
    private int color = 0xFF1E88E5;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setColors(int[] colors) {
        color = colors[0];
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public BarEntry getEntry(int index) {
        return entries.get(index);
    }
}
