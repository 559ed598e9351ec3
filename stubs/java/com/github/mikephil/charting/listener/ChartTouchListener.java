// Stand-in for MPAndroidChart (2.2.x API), which is not served here: only the members the app calls.
package com.github.mikephil.charting.listener;

public class ChartTouchListener {

    /**
     * No constants, unlike MPAndroidChart's.
     */
    public enum ChartGesture {
    }
}
