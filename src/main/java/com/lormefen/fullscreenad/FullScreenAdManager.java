/*
 * Singleton that sends splash, reward-video and full-screen-video loads to AdCacheManager with a
 * new listener for each request. Splash loads get a SplashCallbackImpl bound to the activity, and
 * reward loads wrap the MiAdCallback in RewardListenerImpl. Full-screen loads get a
 * FullScreenAdLoader that carries this manager, the activity, the callback and the slots string.
 * Results reach AdCallbacks through the main-thread Handler. State such as the config stores, the
 * tracker and the current ads is shared by every load.
 */
package com.lormefen.fullscreenad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.game.BallBlast.LimitCount;
import com.game.BallBlast.MiAdCallback;
import com.wc.ads.AdCacheManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The CSJ (Pangle) side: splash, reward video and full-screen video through AdCacheManager. */
public class FullScreenAdManager {
    public static final String TAG = "FullScreenAdManager";
    private static final FullScreenAdManager INSTANCE = new FullScreenAdManager();

    public final ConfigStore configStore = new ConfigStore();
    public final ConfigStore timedConfigStore = new ConfigStore();
    /**
     * A single background thread, so submitted tasks run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final AdTracker adTracker = new AdTracker();
    /**
     * Bound to the main looper, so posted results run on the UI thread whichever thread calls
     * postResult.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TTFullScreenVideoAd fullScreenAd;
    public TTFullScreenVideoAd currentFullScreenAd;
    public boolean limitCheckEnabled = false;
    public LimitCount limitKey = null;

    public static FullScreenAdManager getInstance() {
        return INSTANCE;
    }

    public void loadSplash(Activity activity, String slots) {
        AdCacheManager.getInstance().loadSplash(activity, slots, new SplashCallbackImpl(activity));
    }

    public void loadRewardVideo(Activity activity, String slots, MiAdCallback callback) {
        AdCacheManager.getInstance().loadRewardVideo(activity, slots, new RewardListenerImpl(activity, callback));
    }

    public void loadFullScreenVideo(Activity activity, String slots, AdCallback callback) {
        FullScreenAdLoader loader = new FullScreenAdLoader(this, activity, callback);
        // Set before the load starts, so the loader already carries the slots string when its
        // callbacks fire.
        loader.requestTag = slots;
        AdCacheManager.getInstance().loadFullScreenVideo(activity, slots, loader);
    }

    /** Interstitial width in dp: the shorter screen side. */
    public float getWidthDp(Context context) {
        int w = ScreenAdapter.getScreenWidth(context);
        int h = ScreenAdapter.getScreenHeight(context);
        // A 1080x2400 px screen and a 2400x1080 px screen both use 1080 px, so the width is the
        // same in either orientation.
        return ScreenAdapter.pxToDp(context, Math.min(w, h));
    }

    /** How long an ad load may take before it fails, in ms. */
    public long getTimeout() {
        return 5000L;
    }

    // no report server: events go to the log
    public void reportEvent(Activity activity, String tag, String code, String eventName, int type, String extra) {
        Log.i(TAG, "event tag=" + tag + " code=" + code + " name=" + eventName + " type=" + type + " extra=" + extra);
    }

    public static void postResult(FullScreenAdManager manager, AdCallback callback, int code) {
        if (callback != null) {
            // A null callback posts nothing, so every queued runnable has a callback to call.
            manager.handler.post(new AdCallbackRunnable(callback, code, 1));
        }
    }

    /** Config results by key; the timed store also keeps the config's timestamp. */
    public static class ConfigStore extends ConcurrentHashMap<String, String> {
        /**
         * volatile, so a timestamp written on one thread is seen by readers on other threads; the
         * map entries rely on ConcurrentHashMap.
         */
        public volatile long timestamp;

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }

    /** Counts the shows of each ad code / key. */
    public static class AdTracker {
        public final Map<String, Integer> counts = new HashMap<>();

        public void record(String id) {
            // merge starts a new id at 1 and adds 1 on each later record, so three records of "a"
            // leave 3.
            counts.merge(id, 1, Integer::sum);
        }
    }

    /** Puts the splash ad's view over the activity until the ad closes. */
    public static class SplashCallbackImpl extends SplashListener implements CSJSplashAd.SplashAdListener {
        public final Activity activity;
        public View splashView;

        public SplashCallbackImpl(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onSplashRenderSuccess(CSJSplashAd ad) {
            // The listener is attached before the view is added, so show, click and close events
            // reach this instance.
            ad.setSplashAdListener(this);
            splashView = ad.getSplashView();
            // addContentView layers the splash over the existing content instead of replacing it,
            // so removing the splash reveals the activity again.
            activity.addContentView(splashView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void onSplashLoadFail(CSJAdError error) {
            // A load failure is only logged: no view is added and nothing is shown.
            Log.w(TAG, "splash failed " + error.getCode() + " " + error.getMsg());
        }

        @Override
        public void onSplashAdShow(CSJSplashAd ad) {
        }

        @Override
        public void onSplashAdClick(CSJSplashAd ad) {
        }

        /**
         * Removes the view from the parent that addContentView gave it, which requires
         * onSplashRenderSuccess to have run on this instance first.
         */
        @Override
        public void onSplashAdClose(CSJSplashAd ad, int closeType) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
    }
}
