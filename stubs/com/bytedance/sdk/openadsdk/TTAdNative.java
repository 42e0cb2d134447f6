/*
 * Stand-in for the express-banner ad SDK (com.bytedance.sdk.openadsdk), which no registry here
 * serves: only the members that this app calls. It serves placeholder ads and reaches no server.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /**
     * Answers on the main thread, as the SDK does: one placeholder ad, or onError while a test has
     * made loads fail.
     */
    public void loadBannerExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TTAdSdk.sLoadFails) {
                    listener.onError(20001, "no ad (stand-in)");
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, adSlot.getAdCount()); i++) {
                    ads.add(new TTNativeExpressAd(context, adSlot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }
}
