// Stand-in for the Tencent GDT ad SDK's RewardVideoAD: loads a reward video for a placement.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.AdError;

public class RewardVideoAD {

    public final Context context;
    public final String posId;
    public final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    // Answers on the main looper: loaded for a placement id, failed for an empty one
    public void loadAD() {
        // Only an empty id fails. Real loads can also fail when no ad is available.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onAdFailed(new AdError(AdError.EMPTY_PLACEMENT, "empty placement id"));
            } else {
                listener.onAdLoaded();
            }
        });
    }
}
