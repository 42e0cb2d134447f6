/*
 * Stand-in for the express-banner ad SDK (com.bytedance.sdk.openadsdk), which no registry here
 * serves: only the members that this app calls. It serves placeholder ads and reaches no server.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
