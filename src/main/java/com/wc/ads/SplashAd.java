/*
 * Public fields are filled by the caller before the SDK gets this object. On success
 * SplashListener receives the placement id and the wrapper itself, and on failure it receives just
 * the SDK error's code and message.
 */
package com.wc.ads;

import com.qq.e.ads.AdError;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;

// A GDT splash ad for one placement; as the SDK's listener it hands the load result to its own listener
public class SplashAd implements SplashADListener {

    public String placementId;
    /**
     * Both callbacks use this without a null check, so it has to be assigned before loading
     * starts.
     */
    public SplashListener listener;
    public SplashAD ad;

    @Override
    public void onAdLoaded() {
        listener.onLoaded(placementId, this);
    }

    @Override
    public void onAdFailed(AdError error) {
        listener.onError(error.code, error.message);
    }

    public interface SplashListener {

        void onLoaded(String placementId, SplashAd ad);

        void onError(int code, String message);
    }
}
