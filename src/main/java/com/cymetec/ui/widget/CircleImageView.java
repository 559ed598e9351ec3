/*
 * Clips the image to the largest circle that fits the view, rebuilding the clip path on every draw
 * so it follows changes of size.
 */
package com.cymetec.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that draws its image clipped to the largest circle centred in the view.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * Kept as a field and reset on each draw rather than allocated per frame.
     */
    private final Path circle = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // The radius is half the shorter side: a 200×100 view gets radius 50 centred at (100, 50),
        // so the left and right ends are cut off.
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        // restore pops the clip saved above, so later drawing on the same canvas is not clipped.
        canvas.restore();
    }
}
