/*
 * A mutable holder for one interstitial: the caller fills placementId, listener and ad, and the
 * SDK's load results are forwarded with placementId so one listener can serve several placements.
 */
package com.wc.ads;

import com.qq.e.ads.AdError;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

// A GDT interstitial for one placement; as the SDK's listener it hands the load result to its own listener
public class InterstitialAd implements UnifiedInterstitialADListener {

    public String placementId;
    public boolean fullScreen;
    public InterstitialListener listener;
    public UnifiedInterstitialAD ad;

    @Override
    public void onAdLoaded() {
        // listener must be set before the SDK calls back, or this throws NullPointerException.
        listener.onLoaded(placementId, this);
    }

    @Override
    public void onAdFailed(AdError error) {
        // Only the code and message are passed on, not the AdError object.
        listener.onError(error.code, error.message);
    }

    public interface InterstitialListener {

        void onLoaded(String placementId, InterstitialAd ad);

        void onError(int code, String message);
    }
}
