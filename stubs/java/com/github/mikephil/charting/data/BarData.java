// Stand-in for MPAndroidChart (2.2.x API), which is not served here: only the members the app calls.
// Holds the x labels and the first data set, which is all the app gives it.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData {

    private final List<String> xVals;
    private final List<IBarDataSet> dataSets;

    public BarData(List<String> xVals, List<IBarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    /**
     * Ignored; MPAndroidChart sizes every value label.
     */
    public void setValueTextSize(float size) {
    }

    public String getXVal(int index) {
        return index < xVals.size() ? xVals.get(index) : "";
    }

    public BarDataSet getDataSet() {
        return (BarDataSet) dataSets.get(0);
    }
}
