// Stand-in for the Tencent GDT ad SDK's SplashAD: fetches a splash ad for a placement without showing it.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.AdError;

public class SplashAD {

    public final Context context;
    public final String posId;
    public final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    // Answers on the main looper: loaded for a placement id, failed for an empty one
    public void fetchAdOnly() {
        // Only an empty id fails. A real fetch can also fail when no ad is available.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onAdFailed(new AdError(AdError.EMPTY_PLACEMENT, "empty placement id"));
            } else {
                listener.onAdLoaded();
            }
        });
    }
}
