/*
 * A mutable holder for one native express ad: the caller fills placementId, listener and ad, and
 * the SDK's load results are forwarded with placementId so one listener can serve several
 * placements.
 */
package com.wc.ads;

import com.qq.e.ads.AdError;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADListener;

// A GDT native express ad for one placement; as the SDK's listener it hands the load result to its own listener
public class NativeExpressAd implements NativeExpressADListener {

    public String placementId;
    public NativeExpressListener listener;
    public NativeExpressAD ad;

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

    public interface NativeExpressListener {

        void onLoaded(String placementId, NativeExpressAd ad);

        void onError(int code, String message);
    }
}
