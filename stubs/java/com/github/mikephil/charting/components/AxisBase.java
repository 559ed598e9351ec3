// Stand-in for MPAndroidChart (2.2.x API), which is not served here: only the members the app calls.
// Axis settings are kept but the stand-in chart draws no axes.
package com.github.mikephil.charting.components;

public class AxisBase {

    /**
     * These setters are empty; MPAndroidChart applies them.
     */
    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setGridLineWidth(float width) {
    }

    public void setAxisMinValue(float min) {
    }
}
