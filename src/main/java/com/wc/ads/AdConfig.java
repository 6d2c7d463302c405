/*
 * A singleton holding fixed settings with no setters, so every caller sees the same timeout.
 */
package com.wc.ads;

// Settings of the GDT preloads
public class AdConfig {

    private static final AdConfig INSTANCE = new AdConfig();

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    // How long a preload waits for its ads before answering, in ms
    public long getLoadTimeout() {
        return 5000;
    }
}
