// Stand-in for MPAndroidChart (2.2.x API), which is not served here: only the members the app calls.
// The stand-in chart draws no legend.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition { BELOW_CHART_LEFT }

    public void setEnabled(boolean enabled) {
    }

    public void setPosition(LegendPosition position) {
    }

    public void setFormSize(float size) {
    }

    public void setXEntrySpace(float space) {
    }
}
