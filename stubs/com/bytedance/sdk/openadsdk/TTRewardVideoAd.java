// Stand-in for the Pangle (CSJ) SDK's TTRewardVideoAd: showing it reports shown, video complete, reward and close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onAdShow();
            l.onVideoComplete();
            // The reward is always verified with amount 1 and no video plays, unlike the real ad.
            l.onRewardVerify(true, 1, "");
            l.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }
}
