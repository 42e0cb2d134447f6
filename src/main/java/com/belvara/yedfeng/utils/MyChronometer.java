package com.belvara.yedfeng.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that, while started, calls its tick listener at once and then once a second, like
 * android.widget.Chronometer; it ticks when hidden too. Its owner sets the text.
 */
public class MyChronometer extends TextView {
    public interface OnChronometerTickListener {
        void onChronometerTick(MyChronometer chronometer);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long base = SystemClock.elapsedRealtime();
    private OnChronometerTickListener onChronometerTickListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Posted first, so that a listener which calls stop() ends the ticking.
            handler.postDelayed(this, 1000);
            if (onChronometerTickListener != null) {
                onChronometerTickListener.onChronometerTick(MyChronometer.this);
            }
        }
    };

    public MyChronometer(Context context) {
        super(context);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBase(long base) {
        this.base = base;
    }

    public void setOnChronometerTickListener(OnChronometerTickListener listener) {
        onChronometerTickListener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
