// Stand-in for the Xiaomi mediation SDK's MMAdFullScreenInterstitial: a load answers on the main looper with one ad
// for its position id, or the error callback when the SDK is not initialised or the position id is empty.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdSdk;

public class MMAdFullScreenInterstitial {
    private final String positionId;

    public MMAdFullScreenInterstitial(Context context, String positionId) {
        this.positionId = positionId;
    }

    // Nothing to prepare in the stand-in.
    public void onCreate() {
    }

    /**
     * Fails only before init or for an empty id. A real load can also fail when no ad is
     * available.
     */
    public void load(MMAdConfig config, FullScreenInterstitialAdListener listener) {
        MMAdError error = !MMAdSdk.isInitSuccess() ? new MMAdError(-1, "sdk not initialised")
                : positionId == null || positionId.isEmpty() ? new MMAdError(-2, "empty position id") : null;
        config.adPositionId = positionId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onFullScreenInterstitialAdLoadError(error);
            } else {
                listener.onFullScreenInterstitialAdLoaded(new MMFullScreenInterstitialAd());
            }
        });
    }

    public interface FullScreenInterstitialAdListener {
        void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad);

        void onFullScreenInterstitialAdLoadError(MMAdError error);
    }
}
