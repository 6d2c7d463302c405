// Stand-in for the Pangle (CSJ) ad SDK's entry point TTAdSdk: remembers that init ran and hands out the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();
    private static boolean initSuccess;

    public static void init(Context context, String appId) {
        // Ignores both arguments and always succeeds, unlike the real SDK.
        initSuccess = true;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
