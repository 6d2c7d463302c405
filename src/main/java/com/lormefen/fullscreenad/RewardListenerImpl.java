/*
 * Load and play state live in one object: once the ad arrives it registers itself as the ad's
 * interaction listener and shows it at once on the stored activity. It then records the
 * verification result and reports to the game callback only when the ad closes, so exactly one of
 * onSuccess or onFailed follows each close.
 */
package com.lormefen.fullscreenad;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.game.BallBlast.MiAdCallback;

/** Shows the delivered reward video; onSuccess when the reward was verified at close, else onFailed. */
public class RewardListenerImpl extends RewardListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final Activity activity;
    public final MiAdCallback callback;
    /**
     * Only onRewardVerify changes this; it starts false, so a close with no verification reports
     * failure.
     */
    public boolean rewarded = false;

    public RewardListenerImpl(Activity activity, MiAdCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        // Registered before showing, so the verify and close events come back to this object.
        ad.setRewardAdInteractionListener(this);
        ad.showRewardVideoAd(activity);
    }

    @Override
    public void onError(int code, String message) {
        callback.onFailed();
    }

    @Override
    public void onAdShow() {
    }

    @Override
    public void onAdVideoBarClick() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
        // A later false result overwrites an earlier true one.
        rewarded = rewardVerify;
    }

    @Override
    public void onAdClose() {
        if (rewarded) {
            callback.onSuccess();
        } else {
            callback.onFailed();
        }
    }
}
