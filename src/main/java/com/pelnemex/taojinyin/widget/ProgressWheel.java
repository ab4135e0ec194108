/*
 * Custom view that draws a quarter-circle arc and redraws itself every frame, moving the arc's
 * start angle so it appears to spin.
 */
package com.pelnemex.taojinyin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A turning arc shown while a page is busy. */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private int angle;

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setColor(0xFFFB3C3C);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The box is inset 8px on each side, the stroke width, so the stroke is not cut off at the
        // view's edges.
        box.set(8, 8, getWidth() - 8, getHeight() - 8);
        canvas.drawArc(box, angle, 90, false, paint);
        // Each frame adds 10 degrees and wraps at 360, so 350 becomes 0; postInvalidateOnAnimation
        // then asks for the next draw.
        angle = (angle + 10) % 360;
        postInvalidateOnAnimation();
    }
}
