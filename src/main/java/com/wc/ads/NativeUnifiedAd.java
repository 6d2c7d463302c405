/*
 * A mutable holder for one native unified ad: the caller fills placementId, listener and ad, and
 * the SDK's load results are forwarded with placementId so one listener can serve several
 * placements.
 */
package com.wc.ads;

import com.qq.e.ads.AdError;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADListener;

// A GDT native unified ad for one placement; as the SDK's listener it hands the load result to its own listener
public class NativeUnifiedAd implements NativeUnifiedADListener {

    public String placementId;
    public NativeUnifiedListener listener;
    public NativeUnifiedAD ad;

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

    public interface NativeUnifiedListener {

        void onLoaded(String placementId, NativeUnifiedAd ad);

        void onError(int code, String message);
    }
}
