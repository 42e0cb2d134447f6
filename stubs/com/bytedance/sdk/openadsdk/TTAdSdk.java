/*
 * Stand-in for the express-banner ad SDK (com.bytedance.sdk.openadsdk), which no registry here
 * serves: only the members that this app calls. It serves placeholder ads and reaches no server.
 */
package com.bytedance.sdk.openadsdk;

/**
 * Entry point of the SDK: hands out the one TTAdManager.
 */
public final class TTAdSdk {
    private static TTAdManager sManager;
    static boolean sLoadFails = false;

    private TTAdSdk() {
    }

    public static synchronized TTAdManager getAdManager() {
        if (sManager == null) {
            sManager = new TTAdManager();
        }
        return sManager;
    }

    /**
     * For tests only: makes every following load answer onError, so that the callers' retry and
     * fallback paths run. Nothing in the app calls it.
     */
    public static void setLoadFails(boolean fails) {
        sLoadFails = fails;
    }
}
