/*
 * Process-wide singleton whose only state is a public mutable flag that callers read and write
 * directly.
 */
package com.lormefen.fullscreenad;

// The global ad-display switch (off by default).
public class AdConfig {
    private static final AdConfig INSTANCE = new AdConfig();
    public boolean enabled;

    public static AdConfig getInstance() {
        return INSTANCE;
    }
}
