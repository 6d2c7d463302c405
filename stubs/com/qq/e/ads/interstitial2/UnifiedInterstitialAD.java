// Stand-in for the Tencent GDT ad SDK's UnifiedInterstitialAD: loads a half-screen or full-screen interstitial.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.AdError;

public class UnifiedInterstitialAD {

    public final Activity activity;
    public final String posId;
    public final UnifiedInterstitialADListener listener;
    public boolean fullScreen;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        fullScreen = false;
        load();
    }

    public void loadFullScreenAD() {
        fullScreen = true;
        load();
    }

    // Answers on the main looper: loaded for a placement id, failed for an empty one
    private void load() {
        // Half-screen and full-screen loads answer alike, and only an empty id fails. Real loads
        // can also fail when no ad is available.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onAdFailed(new AdError(AdError.EMPTY_PLACEMENT, "empty placement id"));
            } else {
                listener.onAdLoaded();
            }
        });
    }
}
