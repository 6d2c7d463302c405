// Stand-in for the Xiaomi ad mediation SDK's entry point MMAdSdk: remembers that init ran.
package com.xiaomi.ad.mediation;

import android.content.Context;

public class MMAdSdk {
    private static boolean initSuccess;

    public static void init(Context context, String appId) {
        // Ignores its arguments and always succeeds.
        initSuccess = true;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }
}
