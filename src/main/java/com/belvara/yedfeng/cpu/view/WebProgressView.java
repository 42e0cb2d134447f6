/*
 * Fills a rectangle from the left edge whose width is the progress share of the view's width;
 * setProgress stores the value and requests a redraw.
 */
package com.belvara.yedfeng.cpu.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin bar showing a page's load progress out of 100.
 */
public class WebProgressView extends View {
    private final Paint paint = new Paint();
    private int progress = 0;

    public WebProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Dividing by 100f keeps fractions: a width of 1080 px at progress 37 draws 399.6 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}
