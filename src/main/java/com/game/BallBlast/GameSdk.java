/*
 * Static bridge between the game and MiAdManager. activityOnCreate shows the floating privacy
 * notice, initializes the ad manager and shows the splash ad, in that order. initialization stores
 * callbacks on StartActivity, copies placement IDs into com.android.mi.Constans and then calls
 * initApp. The reward and interstitial calls forward to the manager, and reward results are
 * relayed unchanged to the caller's MyAdCallback.
 */
package com.game.BallBlast;

import android.app.Application;

import com.android.mi.MiAdManager;
import com.android.mi.StartActivity;
import com.game.privacy.PrivacyManager;
import com.gamers.csxfx.mi.StringFog;
import com.lormefen.fullscreenad.ActionCallback;

public class GameSdk {

    public static void activityOnCreate(GameActivity activity) {
        //隐私条款
        PrivacyManager.getInstance().showFloatPrivacy(activity);
        //广告初始化
        MiAdManager.getInstance().init(activity, 80, 75);
        // 展示开屏广告
        MiAdManager.getInstance().showAdSplash(activity);
    }

    public static void initialization(Application application, Runnable adInit) {
        // adInit is wrapped in an ActionCallback and stored as the callback for when the user
        // agrees to the privacy terms.
        StartActivity.sUserAgreedPrivacyCallback = new ActionCallback(adInit);
        // 当前时间是否已超过固定的时间点
        StartActivity.onlineStartTimeCallback = () -> System.currentTimeMillis() > 1756051200000L;
        // All placement IDs are assigned before initApp is called at the end of this method.
        com.android.mi.Constans.SPLASH_POSITION_ID = Constans.SPLASH_POSITION_ID;
        com.android.mi.Constans.DEFAULT_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.SUPPLY_BANNER_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        com.android.mi.Constans.DEFAULT_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{},
                new byte[]{});
        com.android.mi.Constans.SUPPLY_INTERSTIAL_POSITION_ID = StringFog.decrypt(new byte[]{},
                new byte[]{});
        com.android.mi.Constans.DEFAULT_RewardVideo_POSITION_ID = StringFog.decrypt(new byte[]{}, new byte[]{});
        MiAdManager.getInstance().initApp(application, Constans.AppId, Constans.AppKey, StringFog.decrypt(new byte[]{},
                new byte[]{}), StringFog.decrypt(new byte[]{},
                new byte[]{}));
    }

    /**
     * Runs the task synchronously on the caller's thread; runTask delegates here.
     */
    private static void runRunnable(Runnable adInit) {
        adInit.run();
    }

    public static void exit(GameActivity activity) {
        MiAdManager.getInstance().exit(activity);
    }

    /**
     * Maps MiAdCallback results one-to-one onto the caller's MyAdCallback.
     */
    public static void showRewardAd(GameActivity activity, final MyAdCallback myAdCallback) {
        MiAdManager.getInstance().displayRewardVideoAd(activity, new MiAdCallback() {
            @Override
            public void onSuccess() {
                myAdCallback.onSuccess();
            }

            @Override
            public void onFailed() {
                myAdCallback.onFailed();
            }
        });
    }

    public static void showInterstitial() {
        MiAdManager.getInstance().showInsert();
    }


    public static void runTask(Runnable task) {
        runRunnable(task);

    }
}
