/*
 * Preloads ads of five formats through the ad SDK and caches each loaded ad in a per-format map
 * keyed by placement id, so that a later request can be served from the cache. Each preload method
 * parses a placement string into slots and keeps only the slots with its own type codes. It starts
 * an SDK load only for placements that have no cached ad. A per-request task object collects
 * results from the matching callback class, which adds each loaded ad to the shared map and then
 * asks the task to deliver. The task delivers once: immediately when an ad is already cached or no
 * load is needed, on the first successful load, when every load has failed, or when the configured
 * timeout fires. Delivery hands the listener the first cached ad found in slot order, or reports
 * an error.
 */
package com.wc.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.lormefen.fullscreenad.ByteStringHelper;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdPreloader {

    /**
     * Declared volatile so that the double-checked lock in getInstance never publishes a partly
     * built preloader to another thread.
     */
    public static volatile AdPreloader instance;

    // Loaded ads waiting to be handed out, keyed by placement id
    public final Map<String, List<SplashAd>> splashAds = new HashMap<>();
    public final Map<String, List<NativeExpressAd>> nativeExpressAds = new HashMap<>();
    public final Map<String, List<InterstitialAd>> interstitialAds = new HashMap<>();
    public final Map<String, List<RewardVideoAd>> rewardVideoAds = new HashMap<>();
    public final Map<String, List<NativeUnifiedAd>> nativeUnifiedAds = new HashMap<>();

    /**
     * The outer check avoids taking the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating their own instance.
     */
    public static AdPreloader getInstance() {
        if (instance == null) {
            synchronized (AdPreloader.class) {
                if (instance == null) {
                    instance = new AdPreloader();
                }
            }
        }
        return instance;
    }

    /**
     * Handles slots of type 5 or 2. Type 5 loads a full-screen interstitial and type 2 loads the
     * regular one. Every preload method is synchronized on the singleton, so preload calls run one
     * at a time.
     */
    public synchronized void preloadInterstitial(Activity activity, String placements, InterstitialAd.InterstitialListener interstitialListener) {
        final AdSlotParser parser = new AdSlotParser();
        parser.parse(placements, "");
        List<AdSlotParser.Slot> slots = parser.getSlots();
        List<AdSlotParser.Slot> loadList = new ArrayList<>();
        boolean hasCached = false;
        // A placement counts as cached only when its list is non-empty. A single cached placement
        // is enough to mark the request ready. Uncached placements of the same request are still
        // loaded, which refills the cache for later calls.
        if (slots.size() > 0) {
            for (AdSlotParser.Slot item : slots) {
                if (item.type == 5 || item.type == 2) {
                    boolean load = true;
                    if (interstitialAds.containsKey(item.placementId)) {
                        List<InterstitialAd> adList = interstitialAds.get(item.placementId);
                        if (adList != null && adList.size() > 0) {
                            load = false;
                            hasCached = true;
                        }
                    }
                    if (load) {
                        loadList.add(item);
                    }
                }
            }
        }
        final InterstitialTask task = new InterstitialTask();
        task.listener = interstitialListener;
        // The timeout is posted before any load starts. A load that never calls back therefore
        // still ends the request after AdConfig's load timeout.
        task.handler.postDelayed(task.timeoutRunnable, AdConfig.getInstance().getLoadTimeout());
        int size = loadList.size();
        task.placements.clear();
        // Holds every parsed slot, including the cached ones that were skipped for loading. This
        // lets delivery hand out an ad already cached for any of them.
        task.placements.addAll(slots);
        // Equals the number of loads started. The callbacks compare their received count against
        // it to detect that all loads have failed.
        task.expectedCount = size;
        // Delivers before any load starts. For example, with slots A (cached) and B (uncached),
        // the listener gets A's ad now. B still loads, and its callback later finds the task
        // already finished. With no matching slots at all, this reports an error, or hands out a
        // cached ad if one exists.
        if (hasCached || size == 0) task.deliverResult();
        if (loadList.size() > 0) {
            for (final AdSlotParser.Slot item : loadList) {
                boolean fullScreen = item.type == 5;
                InterstitialAd interstitialAd = new InterstitialAd();
                interstitialAd.placementId = item.placementId;
                interstitialAd.fullScreen = fullScreen;
                // The wrapper is given to the SDK as its listener. The wrapper's own listener is a
                // callback bound to this task, which is how load results reach the task.
                interstitialAd.listener = new InterstitialCallback(task);
                UnifiedInterstitialAD interstitial = new UnifiedInterstitialAD(activity, interstitialAd.placementId, interstitialAd);
                interstitialAd.ad = interstitial;
                // Type 5 is the only code that selects the full-screen load.
                if (interstitialAd.fullScreen) {
                    interstitial.loadFullScreenAD();
                } else {
                    interstitial.loadAD();
                }
            }
        }
    }

    public synchronized void preloadNativeExpress(Context context, String placements, final NativeExpressAd.NativeExpressListener nativeExpressListener) {
        final AdSlotParser parser = new AdSlotParser();
        parser.parse(placements, "");
        List<AdSlotParser.Slot> slots = parser.getSlots();
        List<AdSlotParser.Slot> loadList = new ArrayList<>();
        boolean hasCached = false;
        if (slots.size() > 0) {
            for (AdSlotParser.Slot item : slots) {
                // Handles slots of type 7 or 8 only.
                if (item.type == 7 || item.type == 8) {
                    boolean load = true;
                    if (nativeExpressAds.containsKey(item.placementId)) {
                        List<NativeExpressAd> adList = nativeExpressAds.get(item.placementId);
                        if (adList != null && adList.size() > 0) {
                            load = false;
                            hasCached = true;
                        }
                    }
                    if (load) {
                        loadList.add(item);
                    }
                }
            }
        }
        final NativeExpressTask task = new NativeExpressTask();
        task.listener = nativeExpressListener;
        task.handler.postDelayed(task.timeoutRunnable, AdConfig.getInstance().getLoadTimeout());
        int size = loadList.size();
        task.placements.clear();
        task.placements.addAll(slots);
        task.expectedCount = size;
        if (hasCached || size == 0) task.deliverResult();
        if (loadList.size() > 0) {
            for (final AdSlotParser.Slot item : loadList) {
                NativeExpressAd nativeExpressAd = new NativeExpressAd();
                nativeExpressAd.placementId = item.placementId;
                // The slot is passed along so the callback can key the cache by the slot's own
                // placement id.
                nativeExpressAd.listener = new NativeExpressCallback(task, item);
                // Ad width is five sixths of the shorter screen side
                int width = 600;
                try {
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    int shorterSide = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
                    // Dividing before multiplying rounds the width down to a multiple of 5. A
                    // 1080x2340 screen gives 1080 / 6 = 180 and then 180 * 5 = 900. A 1081-wide
                    // side also gives 900. If reading the display metrics throws, the width stays
                    // at 600.
                    shorterSide = shorterSide / 6;
                    width = shorterSide * 5;
                } catch (Throwable ex) {

                }
                // Only the width is fixed. AUTO_HEIGHT leaves the height to the SDK.
                NativeExpressAD adNative = new NativeExpressAD(context, new ADSize(width, ADSize.AUTO_HEIGHT), nativeExpressAd.placementId, nativeExpressAd);
                // Video creatives autoplay only on Wi-Fi, and they start muted.
                adNative.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI).setAutoPlayMuted(true).build());
                nativeExpressAd.ad = adNative;
                // Requests a single ad for this placement.
                nativeExpressAd.ad.loadAD(1);
            }
        }
    }

    public synchronized void preloadNativeUnified(Context context, String placements, NativeUnifiedAd.NativeUnifiedListener nativeUnifiedListener) {
        final AdSlotParser parser = new AdSlotParser();
        parser.parse(placements, "");
        List<AdSlotParser.Slot> slots = parser.getSlots();
        List<AdSlotParser.Slot> loadList = new ArrayList<>();
        boolean hasCached = false;
        if (slots.size() > 0) {
            for (AdSlotParser.Slot item : slots) {
                // Handles slots of type 1 or 3 only.
                if (item.type == 1 || item.type == 3) {
                    boolean load = true;
                    if (nativeUnifiedAds.containsKey(item.placementId)) {
                        List<NativeUnifiedAd> adList = nativeUnifiedAds.get(item.placementId);
                        if (adList != null && adList.size() > 0) {
                            load = false;
                            hasCached = true;
                        }
                    }
                    if (load) {
                        loadList.add(item);
                    }
                }
            }
        }
        final NativeUnifiedTask task = new NativeUnifiedTask();
        task.listener = nativeUnifiedListener;
        task.handler.postDelayed(task.timeoutRunnable, AdConfig.getInstance().getLoadTimeout());
        int size = loadList.size();
        task.placements.clear();
        task.placements.addAll(slots);
        task.expectedCount = size;
        if (hasCached || size == 0) task.deliverResult();
        if (loadList.size() > 0) {
            for (final AdSlotParser.Slot item : loadList) {
                NativeUnifiedAd nativeUnifiedAd = new NativeUnifiedAd();
                nativeUnifiedAd.placementId = item.placementId;
                nativeUnifiedAd.listener = new NativeUnifiedCallback(task);
                NativeUnifiedAD unifiedAD = new NativeUnifiedAD(context, nativeUnifiedAd.placementId, nativeUnifiedAd);
                unifiedAD.setMaxVideoDuration(0);
                // The later call is the one in effect, which caps video creatives at 60 seconds.
                unifiedAD.setMaxVideoDuration(60);
                nativeUnifiedAd.ad = unifiedAD;
                // Requests a single ad for this placement.
                nativeUnifiedAd.ad.loadData(1);
            }
        }
    }

    public synchronized void preloadSplash(Context context, String placements, SplashAd.SplashListener splashListener) {
        final AdSlotParser parser = new AdSlotParser();
        parser.parse(placements, "");
        List<AdSlotParser.Slot> slots = parser.getSlots();
        List<AdSlotParser.Slot> loadList = new ArrayList<>();
        boolean hasCached = false;
        if (slots.size() > 0) {
            for (AdSlotParser.Slot item : slots) {
                // Handles slots of type 10 only.
                if (item.type == 10) {
                    boolean load = true;
                    if (splashAds.containsKey(item.placementId)) {
                        List<SplashAd> adList = splashAds.get(item.placementId);
                        if (adList != null && adList.size() > 0) {
                            load = false;
                            hasCached = true;
                        }
                    }
                    if (load) {
                        loadList.add(item);
                    }
                }
            }
        }
        final SplashTask task = new SplashTask();
        task.listener = splashListener;
        task.handler.postDelayed(task.timeoutRunnable, AdConfig.getInstance().getLoadTimeout());
        int size = loadList.size();
        task.placements.clear();
        task.placements.addAll(slots);
        task.expectedCount = size;
        if (hasCached || size == 0) task.deliverResult();
        if (loadList.size() > 0) {
            for (final AdSlotParser.Slot item : loadList) {
                SplashAd splashAd = new SplashAd();
                splashAd.placementId = item.placementId;
                splashAd.listener = new SplashCallback(task);
                splashAd.ad = new SplashAD(context, splashAd.placementId, splashAd);
                // Fetches the ad without showing it, so the cached SplashAd can be shown later by
                // whoever receives it.
                splashAd.ad.fetchAdOnly();
            }
        }
    }

    public synchronized void preloadRewardVideo(Context context, String placements, RewardVideoAd.RewardVideoListener rewardVideoListener) {
        final AdSlotParser parser = new AdSlotParser();
        parser.parse(placements, "");
        List<AdSlotParser.Slot> slots = parser.getSlots();
        List<AdSlotParser.Slot> loadList = new ArrayList<>();
        boolean hasCached = false;
        if (slots.size() > 0) {
            for (AdSlotParser.Slot item : slots) {
                // Handles slots of type 4 only.
                if (item.type == 4) {
                    boolean load = true;
                    if (rewardVideoAds.containsKey(item.placementId)) {
                        List<RewardVideoAd> adList = rewardVideoAds.get(item.placementId);
                        if (adList != null && adList.size() > 0) {
                            load = false;
                            hasCached = true;
                        }
                    }
                    if (load) {
                        loadList.add(item);
                    }
                }
            }
        }
        final RewardVideoTask task = new RewardVideoTask();
        task.listener = rewardVideoListener;
        task.handler.postDelayed(task.timeoutRunnable, AdConfig.getInstance().getLoadTimeout());
        int size = loadList.size();
        task.placements.clear();
        task.placements.addAll(slots);
        task.expectedCount = size;
        if (hasCached || size == 0) task.deliverResult();
        if (loadList.size() > 0) {
            for (final AdSlotParser.Slot item : loadList) {
                RewardVideoAd rewardVideoAd = new RewardVideoAd();
                rewardVideoAd.placementId = item.placementId;
                rewardVideoAd.listener = new RewardVideoCallback(task);
                RewardVideoAD rewardVideoAD = new RewardVideoAD(context, rewardVideoAd.placementId, rewardVideoAd);
                rewardVideoAd.ad = rewardVideoAD;
                rewardVideoAd.ad.loadAD();
            }
        }
    }

    // Tracks one preload request; hands the first cached ad of its placements to the listener once
    public final class SplashTask {

        /**
         * Gives callback classes outside the preloader a way to reach the shared ad maps of this
         * preloader.
         */
        public final AdPreloader outer = AdPreloader.this;
        public SplashAd.SplashListener listener;
        /**
         * Set only by timeoutRunnable. Once it is true, a failing callback also triggers delivery.
         */
        public boolean timedOut = false;
        /**
         * Bound to the main looper, so the timeout runs on the main thread whichever thread
         * started the preload.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Number of SDK loads started for this request. Zero means only the cache can answer.
         */
        public int expectedCount = 0;
        /**
         * Incremented by every callback, and also by the timeout.
         */
        public int receivedCount = 0;
        /**
         * Guards deliverResult so that concurrent callers cannot both pass the finished check.
         */
        public final Object lock = new Object();
        /**
         * Makes delivery one-shot. After the first call, the listener is never called again for
         * this task.
         */
        public boolean finished = false;
        public final List<AdSlotParser.Slot> placements = new ArrayList<>();
        /**
         * timedOut is set to true before the check, so the condition always holds and a timeout
         * always calls deliverResult. If the task has already finished, that call returns at once.
         */
        public Runnable timeoutRunnable = new Runnable() {

            @Override
            public void run() {
                timedOut = true;
                receivedCount++;
                if (receivedCount == expectedCount || expectedCount == 0 || timedOut) {
                    deliverResult();
                }
            }
        };

        /**
         * Walks the placements in parse order and gives the listener the head ad of the first
         * placement whose list is non-empty. Only the first caller gets through. Later callers,
         * whether a second callback or the timeout, return at once.
         */
        public final void deliverResult() {
            synchronized (lock) {
                if (finished) {
                    return;
                }
                finished = true;
                // Cancels the pending timeout so it does not fire after the result has been
                // delivered.
                handler.removeCallbacks(timeoutRunnable);
                // With no listener, the task is still marked finished but no cached ad is
                // consumed.
                if (listener == null) return;
                boolean result = false;
                if (placements.size() > 0) {
                    for (final AdSlotParser.Slot item : placements) {
                        if (splashAds.containsKey(item.placementId)) {
                            // The list is removed, its head is taken, and the rest is put back
                            // only if anything remains. As a result, the map never keeps an empty
                            // list. For example, [B, A] hands out B and stores [A]. A list of just
                            // [A] hands out A and leaves the key absent.
                            List<SplashAd> adList = splashAds.remove(item.placementId);
                            if (adList != null && adList.size() > 0) {
                                result = true;
                                if (listener != null) {
                                    SplashAd splashAd = adList.remove(0);
                                    listener.onLoaded(item.placementId, splashAd);
                                }
                                if (adList.size() > 0) {
                                    splashAds.put(item.placementId, adList);
                                }
                                // Stops at the first ad handed out, so each request consumes at
                                // most one cached ad.
                                break;
                            }
                        }
                    }
                }
                if (!result && listener != null) {
                    // Reached when no placement of the request has a cached ad, including the case
                    // of timeout with nothing loaded. The listener gets error code 0.
                    listener.onError(0, ByteStringHelper.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
    }

    /**
     * Follows the same one-shot delivery as SplashTask, but for the native express cache.
     */
    public final class NativeExpressTask {

        public final AdPreloader outer = AdPreloader.this;
        public NativeExpressAd.NativeExpressListener listener;
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public int expectedCount = 0;
        public int receivedCount = 0;
        public final Object lock = new Object();
        public boolean finished = false;
        public final List<AdSlotParser.Slot> placements = new ArrayList<>();
        public Runnable timeoutRunnable = new Runnable() {

            @Override
            public void run() {
                timedOut = true;
                receivedCount++;
                if (receivedCount == expectedCount || expectedCount == 0 || timedOut) {
                    deliverResult();
                }
            }
        };

        public final void deliverResult() {
            synchronized (lock) {
                if (finished) {
                    return;
                }
                finished = true;
                handler.removeCallbacks(timeoutRunnable);
                if (listener == null) return;
                boolean result = false;
                if (placements.size() > 0) {
                    for (final AdSlotParser.Slot item : placements) {
                        if (nativeExpressAds.containsKey(item.placementId)) {
                            List<NativeExpressAd> adList = nativeExpressAds.remove(item.placementId);
                            if (adList != null && adList.size() > 0) {
                                result = true;
                                if (listener != null) {
                                    // The head of the list is handed out, which is the most
                                    // recently loaded ad because the callbacks prepend new ads.
                                    listener.onLoaded(item.placementId, adList.remove(0));
                                }
                                if (adList.size() > 0) {
                                    nativeExpressAds.put(item.placementId, adList);
                                }
                                break;
                            }
                        }
                    }
                }
                if (!result && listener != null) {
                    listener.onError(0, ByteStringHelper.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
    }

    /**
     * Follows the same one-shot delivery as SplashTask, but for the interstitial cache.
     */
    public final class InterstitialTask {

        public final AdPreloader outer = AdPreloader.this;
        public InterstitialAd.InterstitialListener listener;
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public int expectedCount = 0;
        public int receivedCount = 0;
        public final Object lock = new Object();
        public boolean finished = false;
        public final List<AdSlotParser.Slot> placements = new ArrayList<>();
        public Runnable timeoutRunnable = new Runnable() {

            @Override
            public void run() {
                timedOut = true;
                receivedCount++;
                if (receivedCount == expectedCount || expectedCount == 0 || timedOut) {
                    deliverResult();
                }
            }
        };

        public final void deliverResult() {
            synchronized (lock) {
                if (finished) {
                    return;
                }
                finished = true;
                handler.removeCallbacks(timeoutRunnable);
                if (listener == null) return;
                boolean result = false;
                if (placements.size() > 0) {
                    for (final AdSlotParser.Slot item : placements) {
                        if (interstitialAds.containsKey(item.placementId)) {
                            List<InterstitialAd> adList = interstitialAds.remove(item.placementId);
                            if (adList != null && adList.size() > 0) {
                                result = true;
                                if (listener != null) {
                                    InterstitialAd interstitialAd = adList.remove(0);
                                    listener.onLoaded(item.placementId, interstitialAd);
                                }
                                if (adList.size() > 0) {
                                    interstitialAds.put(item.placementId, adList);
                                }
                                break;
                            }
                        }
                    }
                }
                if (!result && listener != null) {
                    listener.onError(0, ByteStringHelper.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
    }

    /**
     * Follows the same one-shot delivery as SplashTask, but for the reward video cache. The order
     * inside the loop differs slightly.
     */
    public final class RewardVideoTask {

        public final AdPreloader outer = AdPreloader.this;
        public RewardVideoAd.RewardVideoListener listener;
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public int expectedCount = 0;
        public int receivedCount = 0;
        public final Object lock = new Object();
        public boolean finished = false;
        public final List<AdSlotParser.Slot> placements = new ArrayList<>();
        public Runnable timeoutRunnable = new Runnable() {

            @Override
            public void run() {
                timedOut = true;
                receivedCount++;
                if (receivedCount == expectedCount || expectedCount == 0 || timedOut) {
                    deliverResult();
                }
            }
        };

        public final void deliverResult() {
            synchronized (lock) {
                if (finished) {
                    return;
                }
                finished = true;
                handler.removeCallbacks(timeoutRunnable);
                if (listener == null) return;
                boolean result = false;
                if (placements.size() > 0) {
                    for (final AdSlotParser.Slot item : placements) {
                        if (rewardVideoAds.containsKey(item.placementId)) {
                            List<RewardVideoAd> adList = rewardVideoAds.remove(item.placementId);
                            if (adList != null && adList.size() > 0) {
                                // The head is removed, and any remainder is stored back before the
                                // listener runs. A null head is consumed without ending the
                                // search, and the loop moves on to the next placement. If every
                                // head is null, the result is the error path.
                                RewardVideoAd target = adList.remove(0);
                                if (adList.size() > 0) {
                                    rewardVideoAds.put(item.placementId, adList);
                                }
                                if (target != null) {
                                    if (listener != null) {
                                        listener.onLoaded(item.placementId, target);
                                    }
                                    result = true;
                                    break;
                                }
                            }
                        }
                    }
                }
                if (!result && listener != null) {
                    listener.onError(0, ByteStringHelper.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
    }

    /**
     * Follows the same one-shot delivery as SplashTask, but for the native unified cache.
     */
    public final class NativeUnifiedTask {

        public final AdPreloader outer = AdPreloader.this;
        public NativeUnifiedAd.NativeUnifiedListener listener;
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public int expectedCount = 0;
        public int receivedCount = 0;
        public final Object lock = new Object();
        public boolean finished = false;
        public final List<AdSlotParser.Slot> placements = new ArrayList<>();
        public Runnable timeoutRunnable = new Runnable() {

            @Override
            public void run() {
                timedOut = true;
                receivedCount++;
                if (receivedCount == expectedCount || expectedCount == 0 || timedOut) {
                    deliverResult();
                }
            }
        };

        public final void deliverResult() {
            synchronized (lock) {
                if (finished) {
                    return;
                }
                finished = true;
                handler.removeCallbacks(timeoutRunnable);
                if (listener == null) return;
                boolean result = false;
                if (placements.size() > 0) {
                    for (final AdSlotParser.Slot item : placements) {
                        if (nativeUnifiedAds.containsKey(item.placementId)) {
                            List<NativeUnifiedAd> adList = nativeUnifiedAds.remove(item.placementId);
                            if (adList != null && adList.size() > 0) {
                                result = true;
                                if (listener != null) {
                                    NativeUnifiedAd nativeUnifiedAd = adList.remove(0);
                                    listener.onLoaded(item.placementId, nativeUnifiedAd);
                                }
                                if (adList.size() > 0) {
                                    nativeUnifiedAds.put(item.placementId, adList);
                                }
                                break;
                            }
                        }
                    }
                }
                if (!result && listener != null) {
                    listener.onError(0, ByteStringHelper.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
    }
}
