/*
 * Stand-in for the express-banner ad SDK (com.bytedance.sdk.openadsdk), which no registry here
 * serves: only the members that this app calls. It serves placeholder ads and reaches no server.
 */
package com.bytedance.sdk.openadsdk;

/**
 * One ad request: the ad slot id, how many ads, and the accepted view size in dp.
 */
public class AdSlot {
    private String codeId;
    private int adCount;
    private float expressViewWidth;
    private float expressViewHeight;

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }

    int getAdCount() {
        return adCount;
    }

    float getExpressViewWidth() {
        return expressViewWidth;
    }

    float getExpressViewHeight() {
        return expressViewHeight;
    }
}
