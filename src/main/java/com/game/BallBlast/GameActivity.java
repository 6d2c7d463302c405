/*
 * Unity player activity that starts the ad SDK in onCreate and exposes calls to show interstitial
 * and reward ads and to quit. ShowRewardAd shows a Loading indicator with an ActionCallback bound
 * to this activity. showRewardAdWithLoading then goes through showRewardAdInternal to
 * GameSdk.showRewardAd, reports 1 on success or 0 on failure to Helper.setADCallback, and hides
 * the loading.
 */
package com.game.BallBlast;

import android.os.Bundle;
import android.view.Window;

import com.math.test.Helper;
import com.lormefen.fullscreenad.ActionCallback;

public class GameActivity extends UnityPlayerActivity {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this runs before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        GameSdk.activityOnCreate(this);
        UnitySplashSDK.getInstance().onCreate(this,null);
    }
    @Override
    public void AD_QuitGame() {
        GameSdk.exit(this);
    }
    public void ShowRewardAd() {
        Loading.getInstance().show(new ActionCallback(this));
    }

    public void showInterstitial() {
        GameSdk.showInterstitial();
    }

    /**
     * The loading is hidden in both outcomes, and only after the result is passed to Helper.
     */
    private void showRewardAdInternal(Loading loading) {
        GameSdk.showRewardAd(this, new MyAdCallback() {
            @Override
            public void onSuccess() {
                Helper.setADCallback(1);
                loading.hide();
            }

            @Override
            public void onFailed() {
                Helper.setADCallback(0);
                loading.hide();
            }
        });
    }

    public static void showRewardAdWithLoading(final GameActivity activity, Loading loading) {
        activity.showRewardAdInternal(loading);
    }



}
