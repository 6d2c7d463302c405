// Stand-in for the Tencent GDT ad SDK's VideoOption: how an ad's video plays.
package com.qq.e.ads.cfg;

public class VideoOption {

    public final int autoPlayPolicy;
    public final boolean autoPlayMuted;

    VideoOption(Builder builder) {
        autoPlayPolicy = builder.autoPlayPolicy;
        autoPlayMuted = builder.autoPlayMuted;
    }

    public static class AutoPlayPolicy {
        // Play by itself only on Wi-Fi
        public static final int WIFI = 0;
    }

    public static class Builder {

        int autoPlayPolicy = AutoPlayPolicy.WIFI;
        boolean autoPlayMuted;

        public Builder setAutoPlayPolicy(int policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public Builder setAutoPlayMuted(boolean muted) {
            autoPlayMuted = muted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
