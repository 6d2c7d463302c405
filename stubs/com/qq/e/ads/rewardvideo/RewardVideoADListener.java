// Stand-in for the Tencent GDT ad SDK's reward video listener: the load result only.
package com.qq.e.ads.rewardvideo;

import com.qq.e.ads.AdError;

public interface RewardVideoADListener {

    void onAdLoaded();

    void onAdFailed(AdError error);
}
