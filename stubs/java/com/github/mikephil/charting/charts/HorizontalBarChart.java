// Stand-in for MPAndroidChart (2.2.x API), which is not served here: only the members the app calls.
// Draws each entry of its BarData as a horizontal bar scaled to the largest value, with the entry's
// label on the left and its value at the end; a tap on a bar reports it to the value-selected listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Extends View rather than the library's BarChart, and draws none of the axes or legend it hands
 * out. setDrawBarShadow, setScaleEnabled, setDrawValueAboveBar, setDescription,
 * setMaxVisibleValueCount and setDoubleTapToZoomEnabled do nothing, and animateY only redraws,
 * whereas MPAndroidChart animates the bars. Lifting a finger anywhere picks the row under it,
 * clamped to the last row, and reports dataSetIndex 0; MPAndroidChart reports the touched bar's
 * data set, or calls onNothingSelected.
 */
public class HorizontalBarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean pinchZoom;
    private OnChartValueSelectedListener selectedListener;

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public boolean isPinchZoomEnabled() {
        return pinchZoom;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
    }

    public void setDescription(String description) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    private int barCount() {
        return data == null ? 0 : data.getDataSet().getEntryCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = barCount();
        if (count == 0) {
            return;
        }
        BarDataSet set = data.getDataSet();
        float max = 0;
        for (int i = 0; i < count; i++) {
            max = Math.max(max, set.getEntry(i).getVal());
        }
        float rowHeight = getHeight() / (float) count;
        float labelWidth = getWidth() * 0.4f;
        float barSpace = getWidth() - labelWidth - 60 * getResources().getDisplayMetrics().density;
        paint.setTextSize(Math.min(rowHeight * 0.5f, 14 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < count; i++) {
            BarEntry entry = set.getEntry(i);
            float top = i * rowHeight;
            float baseline = top + rowHeight / 2 + paint.getTextSize() / 3;
            paint.setColor(0xFF212121);
            canvas.drawText(data.getXVal(entry.getXIndex()), 4, baseline, paint);
            float length = max > 0 ? barSpace * entry.getVal() / max : 0;
            paint.setColor(set.getColor());
            canvas.drawRect(labelWidth, top + rowHeight * 0.2f, labelWidth + length, top + rowHeight * 0.8f, paint);
            paint.setColor(0xFF212121);
            canvas.drawText(String.valueOf(entry.getVal()), labelWidth + length + 6, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = barCount();
        if (event.getAction() == MotionEvent.ACTION_UP && count > 0 && selectedListener != null) {
            int index = Math.min(count - 1, (int) (event.getY() / (getHeight() / (float) count)));
            BarEntry entry = data.getDataSet().getEntry(index);
            selectedListener.onValueSelected(entry, 0, new Highlight(entry.getXIndex(), 0));
            return true;
        }
        return true;
    }
}
