/*
 * Single entry point the game uses for ads. initApp must store the application and ids before
 * startSdk passes them to TTAdSdk and MMAdSdk. init records the activity that showInsert later
 * uses. Feed and interstitial loads go to FeedAdController, while splash, reward-video and
 * fallback full-screen loads go to FullScreenAdManager.
 */
package com.android.mi;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.game.BallBlast.MiAdCallback;
import com.lormefen.fullscreenad.FullScreenAdManager;
import com.wc.ads.FeedAdController;
import com.xiaomi.ad.mediation.MMAdSdk;

/** The one ad facade the game calls; ids and slot strings are read from Constans at call time. */
public class MiAdManager {
    public static final String TAG = "MiAdManager";
    private static final MiAdManager INSTANCE = new MiAdManager();

    public Application application;
    public String appId;
    public String appKey;
    public Activity activity;

    public static MiAdManager getInstance() {
        return INSTANCE;
    }

    /**
     * extra1 and extra2 are ignored. This must run before startSdk, because startSdk reads
     * application and appId.
     */
    public void initApp(Application application, String appId, String appKey, String extra1, String extra2) {
        this.application = application;
        this.appId = appId;
        this.appKey = appKey;
    }

    /** Starts the ad SDKs (run once the user agreed to the privacy policy). */
    public void startSdk() {
        TTAdSdk.init(application, appId);
        MMAdSdk.init(application, appId);
    }

    /**
     * Feed results are only logged, and the ad size is taken from the caller in dp.
     */
    public void init(Activity activity, int widthDp, int heightDp) {
        this.activity = activity;
        FeedAdController.Holder.INSTANCE.loadFeedAd(activity, Constans.DEFAULT_BANNER_POSITION_ID, widthDp, heightDp,
                code -> Log.i(TAG, "feed ad result " + code));
    }

    public void showAdSplash(Activity activity) {
        FullScreenAdManager.getInstance().loadSplash(activity, Constans.SPLASH_POSITION_ID);
    }

    public void displayRewardVideoAd(Activity activity, MiAdCallback callback) {
        FullScreenAdManager.getInstance().loadRewardVideo(activity, Constans.DEFAULT_RewardVideo_POSITION_ID, callback);
    }

    /** Xiaomi interstitial; when it fails, the CSJ full-screen video of the supply slot string. */
    public void showInsert() {
        // The activity is captured locally, so the fallback uses the same activity even if init
        // replaces the field before the callback fires.
        final Activity current = activity;
        final AdCallback result = code -> Log.i(TAG, "interstitial result " + code);
        FeedAdController.Holder.INSTANCE.loadInterstitial(current, Constans.DEFAULT_INTERSTIAL_POSITION_ID, code -> {
            result.result(code);
            // Code 3 means the interstitial failed. The supply slot is then tried with the same
            // logging callback, so its codes are logged as well.
            if (code == 3) {
                FullScreenAdManager.getInstance().loadFullScreenVideo(current, Constans.SUPPLY_INTERSTIAL_POSITION_ID, result);
            }
        });
    }

    public void exit(Activity activity) {
        activity.finish();
    }
}
