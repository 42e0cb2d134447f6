/*
 * Stand-in for the second banner-ad SDK (com.qq.e), which no registry here serves: only the
 * members that this app calls. An ad service is not rebuilt: a load shows a placeholder bar.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedBannerView extends FrameLayout {
    private static boolean sLoadFails = false;

    private final UnifiedBannerADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable answer = new Runnable() {
        @Override
        public void run() {
            if (sLoadFails) {
                listener.onNoAD(new AdError(5004, "no ad (stand-in)"));
                return;
            }
            removeAllViews();
            TextView bar = new TextView(getContext());
            bar.setText("AD");
            bar.setTextColor(Color.BLACK);
            bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            bar.setGravity(Gravity.CENTER);
            bar.setBackgroundColor(Color.rgb(0xB3, 0xE5, 0xFC));
            int height = (int) (60 * getResources().getDisplayMetrics().density);
            addView(bar, new LayoutParams(getResources().getDisplayMetrics().widthPixels, height));
            listener.onADReceive();
            listener.onADExposure();
        }
    };

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
    }

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener);
    }

    /**
     * For tests only: makes every following load answer onNoAD, so that the callers' retry paths
     * run. Nothing in the app calls it.
     */
    public static void setLoadFails(boolean fails) {
        sLoadFails = fails;
    }

    /** Answers on the main thread, as the SDK does. */
    public void loadAD() {
        handler.post(answer);
    }

    public void destroy() {
        handler.removeCallbacks(answer);
        removeAllViews();
    }
}
