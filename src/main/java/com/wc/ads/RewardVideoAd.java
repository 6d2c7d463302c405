/*
 * The caller fills the three public fields and hands this object to the SDK as its callback.
 * RewardVideoListener then gets one answer: onLoaded with the placement id and this wrapper, or
 * onError with only the SDK's code and message.
 */
package com.wc.ads;

import com.qq.e.ads.AdError;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;

// A GDT reward video for one placement; as the SDK's listener it hands the load result to its own listener
public class RewardVideoAd implements RewardVideoADListener {

    public String placementId;
    /**
     * This must be set before the SDK calls back, because both callbacks dereference it without a
     * null check.
     */
    public RewardVideoListener listener;
    public RewardVideoAD ad;

    @Override
    public void onAdLoaded() {
        listener.onLoaded(placementId, this);
    }

    @Override
    public void onAdFailed(AdError error) {
        listener.onError(error.code, error.message);
    }

    public interface RewardVideoListener {

        void onLoaded(String placementId, RewardVideoAd ad);

        void onError(int code, String message);
    }
}
