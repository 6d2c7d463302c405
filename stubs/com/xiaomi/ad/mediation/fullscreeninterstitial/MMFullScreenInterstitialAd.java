// Stand-in for the Xiaomi mediation SDK's MMFullScreenInterstitialAd: showing it reports shown, video complete
// and closed.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MMFullScreenInterstitialAd {
    private FullScreenInterstitialAdInteractionListener listener;

    MMFullScreenInterstitialAd() {
    }

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Displays nothing and ignores the activity; shown, video-complete and closed fire at once,
     * unlike the real SDK, which reports closing on dismissal.
     */
    public void showAd(Activity activity) {
        final FullScreenInterstitialAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onAdShown(this);
            l.onAdVideoComplete(this);
            l.onAdClosed(this);
        });
    }

    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMessage);

        void onAdClosed(MMFullScreenInterstitialAd ad);
    }
}
