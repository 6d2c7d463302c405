/*
 * Callback contract for a reward video load: the loaded ad arrives in onRewardVideoAdLoad, a
 * failure in onError.
 */
package com.lormefen.fullscreenad;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public abstract class RewardListener extends AdCallback {

    public abstract void onRewardVideoAdLoad(TTRewardVideoAd ad);

    public abstract void onError(int code, String message);
}
