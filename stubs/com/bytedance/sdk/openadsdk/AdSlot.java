// Stand-in for the Pangle (CSJ) SDK's AdSlot: the code id, ad count and express view width (dp) of a load request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;
    private final int adCount;
    private final float expressViewAcceptedWidth;

    private AdSlot(String codeId, int adCount, float expressViewAcceptedWidth) {
        this.codeId = codeId;
        this.adCount = adCount;
        this.expressViewAcceptedWidth = expressViewAcceptedWidth;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getAdCount() {
        return adCount;
    }

    public float getExpressViewAcceptedWidth() {
        return expressViewAcceptedWidth;
    }

    public static class Builder {
        private String codeId;
        private int adCount = 1;
        private float expressViewAcceptedWidth;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        /**
         * The height is ignored and only the width is kept, unlike the real builder, which keeps
         * both accepted sizes.
         */
        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            this.expressViewAcceptedWidth = widthDp;
            return this;
        }

        // The settings below do not change the stand-in's placeholder ads.
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId, adCount, expressViewAcceptedWidth);
        }
    }
}
