/*
 * Draws a stroked 270-degree arc that moves 10 degrees on each frame while started. start sets the
 * flag, makes the view visible and requests a draw. From then on onDraw keeps requesting the next
 * frame until stop clears the flag, after which onDraw draws nothing.
 */
package com.belvara.yedfeng.cpu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning loading mark: an arc that turns while started.
 */
public class RotateLoading extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean started = false;
    private float angle = 0;

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        paint.setStyle(Paint.Style.STROKE);
        // A 6dp stroke converted to pixels, e.g. 18 px at density 3.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void start() {
        started = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void stop() {
        started = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!started) {
            return;
        }
        // Insetting by the stroke width keeps the thick stroke from being clipped at the view's
        // edges.
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
        // Wraps at 360, so 350 becomes 0. invalidate schedules the next frame, which keeps the arc
        // turning without a timer.
        angle = (angle + 10) % 360;
        invalidate();
    }
}
