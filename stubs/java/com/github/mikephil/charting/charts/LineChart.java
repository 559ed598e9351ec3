// Stand-in for MPAndroidChart (2.2.x API), which is not served here: only the members the app calls.
// The app only hides it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing, unlike MPAndroidChart's.
 */
public class LineChart extends View {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
