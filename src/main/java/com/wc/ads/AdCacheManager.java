/*
 * Keeps per-kind pools of ads fetched through TTAdSdk, keyed by code id, and hands one pooled ad
 * at a time to a caller's listener. Each load method parses the slot data and keeps the slots of
 * its own type. It asks the SDK only for slots whose code id has no pooled ads, and appends every
 * returned ad to the matching pool. A fresh inner loader per call carries the listener, the answer
 * counters and a main-thread timeout. Its deliver method is the single exit: the first call pops
 * one ad or reports an error, and later calls return at once. Pools outlive the call, so ads that
 * arrive after the listener was served wait for the next request.
 */
package com.wc.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lormefen.fullscreenad.BaseAdListener;
import com.lormefen.fullscreenad.ByteStringHelper;
import com.lormefen.fullscreenad.FullScreenAdManager;
import com.lormefen.fullscreenad.NativeListener;
import com.lormefen.fullscreenad.RewardListener;
import com.lormefen.fullscreenad.ScreenAdapter;
import com.lormefen.fullscreenad.SplashListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Reached through getInstance as a process-wide instance; its five public maps are the pools that
 * every loader reads, trims and refills.
 */
public class AdCacheManager {

    /**
     * Assigned once under the class lock in getInstance; volatile so a thread that skips the lock
     * still sees a fully built object.
     */
    public static volatile AdCacheManager instance;

    /** 开屏广告 */
    public final Map<String, List<CSJSplashAd>> splashCache = new HashMap<>();

    /** banner信息流 */
    public final Map<String, List<TTNativeExpressAd>> bannerCache = new HashMap<>();

    /** 插屏信息流 */
    public final Map<String, List<TTNativeExpressAd>> nativeExpressCache = new HashMap<>();

    /** 插屏全屏视频 */
    public final Map<String, List<TTFullScreenVideoAd>> fullScreenCache = new HashMap<>();

    /** 激励视频 */
    public final Map<String, List<TTRewardVideoAd>> rewardVideoCache = new HashMap<>();


    /**
     * No setup is needed here because each pool is created by its field initializer.
     */
    public AdCacheManager() {
        // 空构造函数
    }

    /**
     * 插屏信息流
     * */
    public synchronized void loadNativeExpress(final Context context, String slotData, final NativeListener listener) {
        int expectedAdsLoad = 0;
        // Becomes true when any slot of the wanted types already has ads pooled, so the listener
        // can be answered before any fetch.
        boolean cachedApply = false;
        AdSlotParser parser = new AdSlotParser();
        parser.parse(slotData, "");

        // Holds every parsed slot of any type; loadSlotList will keep only the slots that still
        // need fetching.
        List<AdSlotParser.SlotConfig> slotList = parser.getSlots();
        List<AdSlotParser.SlotConfig> loadSlotList = new ArrayList<>();

        if (slotList.size() > 0) {
            for (AdSlotParser.SlotConfig slot : slotList) {
                int adType = slot.type;
                // This method serves only slot types 7 and 8; other types in the same data are not
                // fetched here.
                if (adType == 8 || adType == 7) {
                    boolean emptyAdCache = true;
                    // A slot is fetched only when its code id is missing from the pool or maps to
                    // an empty list. For example, slot A with two pooled ads and slot B with none
                    // give cachedApply = true and loadSlotList = [B].
                    if (nativeExpressCache.containsKey(slot.codeId)) {
                        List<TTNativeExpressAd> list = nativeExpressCache.get(slot.codeId);
                        if (list != null && list.size() > 0) {
                            emptyAdCache = false;
                            cachedApply = true;
                        }
                    }
                    if (emptyAdCache) {
                        loadSlotList.add(slot);
                    }
                }
            }
        }

        // Each call gets a new loader, and its constructor starts the timeout, so the timeout runs
        // from this line.
        NativeExpressLoader loader = new NativeExpressLoader();
        loader.listener = listener;

        expectedAdsLoad = loadSlotList.size();
        // The loader's filter gets every parsed slot, not only the type 7/8 ones; deliver serves
        // only pooled code ids that appear here.
        loader.slots.clear();
        loader.slots.addAll(slotList);
        // This count is the number of SDK requests about to be sent; fail compares answers against
        // it.
        loader.expectedCount = expectedAdsLoad;

        // With a pooled ad the listener is served now. With nothing to fetch and nothing pooled,
        // deliver reports an error. Either way the loader is finished, so the fetches below only
        // refill the pool.
        if (cachedApply || expectedAdsLoad == 0) {
            loader.deliver();
        }

        if (loadSlotList.size() > 0) {
            // The width comes from FullScreenAdManager in dp and is read once for all requests in
            // this call.
            final float interstitialAdWidth = FullScreenAdManager.getInstance().getWidthDp(context);
            TTAdManager adManager = TTAdSdk.getAdManager();
            final int orientation = context.getResources().getConfiguration().orientation;
            float adAcceptedWidth = interstitialAdWidth;
            // In landscape the width is widened by half, e.g. 360 becomes 360 * 3 / 2 = 540.
            if(Configuration.ORIENTATION_LANDSCAPE == orientation) {
                adAcceptedWidth = interstitialAdWidth * 3.f / 2;
            }
            for(AdSlotParser.SlotConfig slot : loadSlotList) {
                // One request is sent per uncached slot, asking for slot.adCount ads at the chosen
                // width, with 0 passed as the height.
                final AdSlot nativeSlot = new AdSlot.Builder()
                        .setCodeId(slot.codeId)
                        .setSupportDeepLink(true)
                        .setAdCount(slot.adCount)
                        .setExpressViewAcceptedSize(adAcceptedWidth,0)
                        .build();
                // A separate TTAdNative is created for each request.
                TTAdNative nativeSet = adManager.createAdNative(context);
                nativeSet.loadNativeExpressAd(nativeSlot, new TTAdNative.NativeExpressAdListener() {

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // The code id is taken from the AdSlot built for this request, so each
                        // callback files its ads under the slot that asked for them.
                        String codeId = nativeSlot.getCodeId();
                        // Counts this answer, though on the success path the count is never
                        // compared with expectedCount, since deliver follows unconditionally.
                        loader.loadedCount = loader.loadedCount + 1;

                        // Appends all returned ads, creating the list on first use. A null or
                        // empty result stores nothing new, and any exception is swallowed so
                        // deliver still runs.
                        try {
                            List<TTNativeExpressAd> cacheList = nativeExpressCache.get(codeId);
                            if (null == cacheList) {
                                cacheList = new ArrayList<>();
                            }
                            if (ads != null && ads.size() > 0) {
                                cacheList.addAll(ads);
                            }
                            if (cacheList.size() > 0) {
                                nativeExpressCache.put(codeId, cacheList);
                            }
                        } catch (Throwable e) {
                        }
                        // The first successful answer finishes the loader even while other
                        // requests are pending; later answers only fill the pool.
                        loader.deliver();
                    }

                    @Override
                    public void onError(int code, String message) {
                        // An error is only counted; it reaches the listener once every request has
                        // answered, or once the timeout has fired.
                        loader.fail(code, message);
                    }
                });
            }
        }
    }

    /**
     * 开屏
     * */
    public synchronized void loadSplash(final Context context, String slotData, final SplashListener listener) {
        // Follows the same scan, deliver and fetch steps as loadNativeExpress, using splashCache
        // and SplashLoader.
        int expectedAdsLoad = 0;
        boolean cachedApply = false;
        AdSlotParser parser = new AdSlotParser();
        parser.parse(slotData, "");

        List<AdSlotParser.SlotConfig> slotList = parser.getSlots();
        List<AdSlotParser.SlotConfig> loadSlotList = new ArrayList<>();

        if (slotList.size() > 0) {
            for (AdSlotParser.SlotConfig slot : slotList) {
                int adType = slot.type;
                // Only type 10 slots are splash slots here.
                if (adType == 10) {
                    boolean emptyAdCache = true;
                    if (splashCache.containsKey(slot.codeId)) {
                        List<CSJSplashAd> list = splashCache.get(slot.codeId);
                        if (list != null && list.size() > 0) {
                            emptyAdCache = false;
                            cachedApply = true;
                        }
                    }
                    if (emptyAdCache) {
                        loadSlotList.add(slot);
                    }
                }
            }
        }

        SplashLoader loader = new SplashLoader();
        loader.listener = listener;

        expectedAdsLoad = loadSlotList.size();
        loader.slots.clear();
        loader.slots.addAll(slotList);
        loader.expectedCount = expectedAdsLoad;
        // A pooled splash is handed over at once; otherwise, with nothing to fetch, the listener
        // gets onSplashLoadFail.
        if (cachedApply || expectedAdsLoad == 0) {
            loader.deliver();
        }

        if (loadSlotList.size() > 0) {
            for (AdSlotParser.SlotConfig slot : loadSlotList) {
                // Exactly one splash is requested per slot, sized to the full screen. The express
                // size is in dp, while the image size stays in raw pixels.
                final int adCount = 1;
                final int screenWidthPx = ScreenAdapter.getScreenWidth(context);
                final float adNativeWidth = ScreenAdapter.pxToDp(context, screenWidthPx);

                final int screenHeightPx = ScreenAdapter.getScreenHeight(context);
                final float adNativeHeight = ScreenAdapter.pxToDp(context, screenHeightPx);

                final AdSlot nativeSlot = new AdSlot.Builder()
                        .setCodeId(slot.codeId)
                        .setSupportDeepLink(true)
                        .setAdCount(adCount)
                        .setExpressViewAcceptedSize(adNativeWidth,adNativeHeight)
                        .setImageAcceptedSize(screenWidthPx, screenHeightPx)
                        .build();

                TTAdNative nativeSet = TTAdSdk.getAdManager().createAdNative(context);

                // 3500 is passed to the SDK as its own load timeout in milliseconds, separate from
                // the loader's timeout.
                nativeSet.loadSplashAd(nativeSlot, new TTAdNative.CSJSplashAdListener() {
                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd ad) {
                        // Only a rendered splash is pooled and delivered. onSplashLoadSuccess does
                        // nothing, so a load that never renders ends through a failure callback or
                        // the timeout.
                        String codeId = nativeSlot.getCodeId();
                        loader.loadedCount = loader.loadedCount + 1;

                        try {
                            List<CSJSplashAd> cacheList = splashCache.get(codeId);
                            if (null == cacheList) {
                                cacheList = new ArrayList<>();
                            }
                            if (ad != null) {
                                cacheList.add(ad);
                            }
                            if (cacheList.size() > 0) {
                                splashCache.put(codeId, cacheList);
                            }
                        } catch (Throwable e) {
                        }
                        loader.deliver();
                    }

                    @Override
                    public void onSplashLoadSuccess(CSJSplashAd ad) {
                    }

                    @Override
                    public void onSplashRenderFail(CSJSplashAd ad, CSJAdError error) {
                        // Render failures and load failures are counted the same way.
                        loader.fail(error.getCode(), error.getMsg());
                    }

                    @Override
                    public void onSplashLoadFail(CSJAdError error) {
                        loader.fail(error.getCode(), error.getMsg());
                    }
                }, 3500);
            }
        }
    }

    /**
     * 激励广告
     * */
    public synchronized void loadRewardVideo(final Context context, String slotData, final RewardListener listener) {
        // Follows the shared pattern, using rewardVideoCache and RewardVideoLoader.
        int expectedAdsLoad = 0;
        boolean cachedApply = false;
        AdSlotParser parser = new AdSlotParser();
        parser.parse(slotData, "");

        List<AdSlotParser.SlotConfig> slotList = parser.getSlots();
        List<AdSlotParser.SlotConfig> loadSlotList = new ArrayList<>();

        if (slotList.size() > 0) {
            for (AdSlotParser.SlotConfig slot : slotList) {
                int adType = slot.type;
                // Only type 4 slots are fetched as reward videos.
                if (adType == 4) {
                    boolean emptyAdCache = true;
                    if (rewardVideoCache.containsKey(slot.codeId)) {
                        List<TTRewardVideoAd> list = rewardVideoCache.get(slot.codeId);
                        if (list != null && list.size() > 0) {
                            emptyAdCache = false;
                            cachedApply = true;
                        }
                    }
                    if (emptyAdCache) {
                        loadSlotList.add(slot);
                    }
                }
            }
        }

        RewardVideoLoader loader = new RewardVideoLoader();
        loader.listener = listener;

        expectedAdsLoad = loadSlotList.size();
        loader.slots.clear();
        loader.slots.addAll(slotList);
        loader.expectedCount = expectedAdsLoad;
        if (cachedApply || expectedAdsLoad == 0) {
            loader.deliver();
        }

        if (loadSlotList.size() > 0) {
            // Orientation and display metrics are read once and shared by every request in this
            // call.
            final int orientation = context.getResources().getConfiguration().orientation;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            for(AdSlotParser.SlotConfig slot : loadSlotList) {
                final int adCount = 1;
                // One ad is requested per slot. Both the express size and the image size use raw
                // pixels, and the user id is passed as an empty string.
                final AdSlot nativeSlot = new AdSlot.Builder()
                        .setCodeId(slot.codeId)
                        .setSupportDeepLink(true)
                        .setAdCount(adCount)
                        .setExpressViewAcceptedSize(dm.widthPixels,dm.heightPixels)
                        .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                        .setUserID("")
                        // landscape screen plays the video horizontally (2), otherwise vertically (1)
                        .setOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1)
                        .build();

                TTAdNative nativeSet = TTAdSdk.getAdManager().createAdNative(context);

                nativeSet.loadRewardVideoAd(nativeSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        loader.fail(i, s);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        String codeId = nativeSlot.getCodeId();
                        loader.loadedCount = loader.loadedCount + 1;

                        try {
                            List<TTRewardVideoAd> cacheList = rewardVideoCache.get(codeId);
                            if (null == cacheList) {
                                cacheList = new ArrayList<>();
                            }
                            if (ttRewardVideoAd != null) {
                                cacheList.add(ttRewardVideoAd);
                            }
                            if (cacheList.size() > 0) {
                                rewardVideoCache.put(codeId, cacheList);
                            }
                        } catch (Throwable e) {
                        }
                        loader.deliver();
                    }

                    // Both cached notifications are ignored, so they do not affect counts or
                    // delivery.
                    @Override
                    public void onRewardVideoCached() {
                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                    }
                });
            }
        }
    }

    /**
     * 插屏视频
     * */
    public synchronized void loadFullScreenVideo(final Context context, String slotData, final BaseAdListener listener) {
        // Follows the shared pattern, using fullScreenCache and FullScreenLoader.
        int expectedAdsLoad = 0;
        boolean cachedApply = false;
        AdSlotParser parser = new AdSlotParser();
        parser.parse(slotData, "");

        List<AdSlotParser.SlotConfig> slotList = parser.getSlots();
        List<AdSlotParser.SlotConfig> loadSlotList = new ArrayList<>();

        if (slotList.size() > 0) {
            for (AdSlotParser.SlotConfig slot : slotList) {
                int adType = slot.type;
                // Slot types 2 and 5 are both served as full-screen video.
                if (adType == 2 || adType == 5) {
                    boolean emptyAdCache = true;
                    if (fullScreenCache.containsKey(slot.codeId)) {
                        List<TTFullScreenVideoAd> list = fullScreenCache.get(slot.codeId);
                        if (list != null && list.size() > 0) {
                            emptyAdCache = false;
                            cachedApply = true;
                        }
                    }
                    if (emptyAdCache) {
                        loadSlotList.add(slot);
                    }
                }
            }
        }

        FullScreenLoader loader = new FullScreenLoader();
        loader.listener = listener;

        expectedAdsLoad = loadSlotList.size();
        loader.slots.clear();
        loader.slots.addAll(slotList);
        loader.expectedCount = expectedAdsLoad;

        if (cachedApply || expectedAdsLoad == 0) {
            loader.deliver();
        }

        // Orientation and display metrics are read once, outside the loop, for all requests.
        if (loadSlotList.size() > 0) {
            final int orientation = context.getResources().getConfiguration().orientation;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            for(AdSlotParser.SlotConfig slot : loadSlotList) {
                final int adCount = 1;
                // The raw Configuration orientation is passed to the SDK: 1 for portrait and 2 for
                // landscape, the same values loadRewardVideo picks explicitly.
                final AdSlot nativeSlot = new AdSlot.Builder()
                        .setCodeId(slot.codeId)
                        .setSupportDeepLink(true)
                        .setAdCount(adCount)
                        .setExpressViewAcceptedSize(dm.widthPixels,dm.heightPixels)
                        .setImageAcceptedSize(dm.widthPixels, dm.heightPixels)
                        .setOrientation(orientation)
                        .build();

                TTAdNative nativeSet = TTAdSdk.getAdManager().createAdNative(context);

                nativeSet.loadFullScreenVideoAd(nativeSlot, new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        loader.fail(code, message);

                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        String codeId = nativeSlot.getCodeId();
                        loader.loadedCount = loader.loadedCount + 1;

                        try {
                            List<TTFullScreenVideoAd> cacheList = fullScreenCache.get(codeId);
                            if (null == cacheList) {
                                cacheList = new ArrayList<>();
                            }
                            if (ad != null) {
                                cacheList.add(ad);
                            }
                            if (cacheList.size() > 0) {
                                fullScreenCache.put(codeId, cacheList);
                            }
                        } catch (Throwable e) {
                        }
                        loader.deliver();
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    }
                });
            }
        }
    }

    /**
     * Banner
     * */
    public synchronized void loadBanner(final Context context, String slotData, final NativeListener listener) {
        // Follows the shared pattern, using bannerCache and BannerLoader.
        int expectedAdsLoad = 0;
        boolean cachedApply = false;
        AdSlotParser parser = new AdSlotParser();
        parser.parse(slotData, "");

        List<AdSlotParser.SlotConfig> slotList = parser.getSlots();
        List<AdSlotParser.SlotConfig> loadSlotList = new ArrayList<>();

        if (slotList.size() > 0) {
            for (AdSlotParser.SlotConfig slot : slotList) {
                int adType = slot.type;
                // Only type 0 slots are fetched as banners.
                if (adType == 0) {
                    boolean emptyAdCache = true;
                    if (bannerCache.containsKey(slot.codeId)) {
                        List<TTNativeExpressAd> list = bannerCache.get(slot.codeId);
                        if (list != null && list.size() > 0) {
                            emptyAdCache = false;
                            cachedApply = true;
                        }
                    }
                    if (emptyAdCache) {
                        loadSlotList.add(slot);
                    }
                }
            }
        }

        BannerLoader loader = new BannerLoader();
        loader.listener = listener;

        expectedAdsLoad = loadSlotList.size();
        loader.slots.clear();
        loader.slots.addAll(slotList);
        loader.expectedCount = expectedAdsLoad;

        if (cachedApply || expectedAdsLoad == 0) {
            loader.deliver();
        }

        if (loadSlotList.size() > 0) {
            // 600 px is the fallback width in case reading the display metrics throws.
            float adAcceptedWidth=600;
            try {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                // The shorter screen side is used, so portrait and landscape give the same width,
                // e.g. 1080x2340 or 2340x1080 both give 1080.
                adAcceptedWidth = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
            } catch (Throwable e) {
                adAcceptedWidth = 600;
            }
            // The pixel width is converted to dp through ScreenAdapter before it goes into the
            // slot.
            adAcceptedWidth = ScreenAdapter.pxToDp(context, (int) adAcceptedWidth);

            TTAdManager adManager = TTAdSdk.getAdManager();
            for (final AdSlotParser.SlotConfig slot : loadSlotList) {
                int adCount = 1;
                TTAdNative tadNative = adManager.createAdNative(context);
                // Each banner request asks for one ad; its height comes from
                // ByteStringHelper.getAdHeight.
                AdSlot nativeSlot = new AdSlot.Builder()
                        .setCodeId(slot.codeId)
                        .setSupportDeepLink(true)
                        .setAdCount(adCount)
                        .setExpressViewAcceptedSize(adAcceptedWidth, ByteStringHelper.getAdHeight())
                        .build();
                tadNative.loadBannerExpressAd(nativeSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        loader.fail(code, message);
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // Like the other success paths, the ads go to bannerCache first and then
                        // deliver runs, which does nothing if the loader has already finished.
                        String codeId = nativeSlot.getCodeId();
                        loader.loadedCount = loader.loadedCount + 1;

                        try {
                            List<TTNativeExpressAd> cacheList = bannerCache.get(codeId);
                            if (null == cacheList) {
                                cacheList = new ArrayList<>();
                            }
                            if (list != null && list.size() > 0) {
                                cacheList.addAll(list);
                            }
                            if (cacheList.size() > 0) {
                                bannerCache.put(codeId, cacheList);
                            }
                        } catch (Throwable e) {
                        }
                        loader.deliver();
                    }
                });
            }
        }
    }


    /**
     * 开屏广告缓存池
     * */
    public final class SplashLoader extends LoadState {
        /**
         * Set only by the timeout task; once true, the next fail call delivers regardless of the
         * answer count.
         */
        public boolean timedOut = false;
        /**
         * Bound to the main looper, so the timeout task runs on the UI thread whichever thread
         * built the loader.
         */
        public Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Zero means nothing was fetched, so any fail call delivers at once.
         */
        public int expectedCount = 0;
        /**
         * Increased by every answer, whether success or failure, but only fail compares it with
         * expectedCount.
         */
        public int loadedCount = 0;
        public Runnable timeoutTask;
        public SplashListener listener;
        /**
         * Guards finished and the pool scan, so of a timeout on the main thread and an SDK
         * callback on another thread, only the first to take the lock serves the listener.
         */
        public final Object lock = new Object();
        public boolean finished = false;
        /**
         * The code ids deliver is allowed to serve from; it holds every slot parsed for the
         * request.
         */
        public final List<AdSlotParser.SlotConfig> slots = new ArrayList<>();

        /**
         * Records the latest error and counts it. With two requests, a first failure makes 1 of 2
         * and waits; a second makes 2 of 2 and delivers with the second error's code and message.
         */
        public void fail(int code, String message) {
            errorCode = code;
            errorMessage = message;
            loadedCount = loadedCount + 1;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut) {
                deliver();
            }
        }

        /**
         * Runs its body at most once per loader: the finished flag is set first, and every later
         * call returns at the check.
         */
        public final void deliver() {
            synchronized (lock) {
                if (finished) {
                    return;
                }
                finished = true;
                // The pending timeout is cancelled so it cannot call fail after delivery.
                handler.removeCallbacks(timeoutTask);

                // With no listener the loader just ends, and any pooled ads stay in the pool.
                if (null == listener) {
                    return;
                }

                boolean delivered = false;

                if (splashCache.size() > 0) {
                    // The keys are copied first because the loop removes map entries, which would
                    // break iteration over the live key set.
                    ArrayList<String> codeIds = new ArrayList<>();
                    codeIds.addAll(splashCache.keySet());
                    for (String codeId : codeIds) {
                        // An empty slot list skips the filter, so any pooled code id qualifies,
                        // for example when the slot data parsed to nothing.
                        if (slots.size() > 0) {
                            boolean expectedCodeId = false;
                            for (AdSlotParser.SlotConfig slot : slots) {
                                if (null != slot) {
                                    if (Objects.equals(codeId, slot.codeId)) {
                                        expectedCodeId = true;
                                        break;
                                    }
                                }
                            }
                            if (!expectedCodeId) {
                                // skip cached code ids that were not requested
                                continue;
                            }
                        }
                        // The first qualifying code id in HashMap order wins, which need not
                        // follow slot order. An empty list found on the way is removed and the
                        // search continues.
                        if (splashCache.containsKey(codeId)) {
                            List<CSJSplashAd> list = splashCache.get(codeId);
                            if (list != null && list.size() > 0) {
                                if (null != listener) {
                                    // codeId is set before the callback so the listener can tell
                                    // which slot supplied the ad. Only the oldest pooled splash is
                                    // removed and passed on.
                                    listener.codeId = codeId;
                                    listener.onSplashRenderSuccess(list.remove(0));
                                }
                                delivered = true;
                                if (list.size() <= 0) {
                                    splashCache.remove(codeId);
                                }
                                break;
                            } else {
                                splashCache.remove(codeId);
                            }
                        }
                    }
                }

                // With no pooled ad, the last recorded error is reported, or code 0 if none was
                // recorded. An empty message is replaced by ByteStringHelper's decoded text.
                if (!delivered) {
                    if (null != listener) {
                        listener.onSplashLoadFail(new CSJAdError() {

                            @Override
                            public int getCode() {
                                return errorCode;
                            }

                            @Override
                            public String getMsg() {
                                return TextUtils.isEmpty(errorMessage)
                                        ? ByteStringHelper.decode(new byte[]{}, new byte[]{})
                                        : errorMessage;
                            }
                        });
                    }
                }
            }
        }

        /**
         * Starts the timeout as soon as the loader exists, with the delay from
         * FullScreenAdManager. When it fires, it sets timedOut and calls fail with code 0, which
         * delivers even while answers are outstanding.
         */
        public SplashLoader() {
            super();
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    timedOut = true;
                    fail(0, ByteStringHelper.decode(new byte[]{}, new byte[]{}));
                }
            };
            handler.postDelayed(timeoutTask, FullScreenAdManager.getInstance().getTimeout());
        }

    }

    /**
     * 插屏广告缓存池
     * */
    public final class NativeExpressLoader extends LoadState {
        /**
         * Same timeout flag as in SplashLoader: once set, fail delivers regardless of the count.
         */
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public int expectedCount = 0;
        public int loadedCount = 0;
        public Runnable timeoutTask;
        public NativeListener listener;
        public final Object lock = new Object();
        public boolean finished = false;
        public final List<AdSlotParser.SlotConfig> slots = new ArrayList<>();

        /**
         * A failure is reported only when the count reaches expectedCount, when nothing was
         * fetched, or after the timeout.
         */
        public void fail(int code, String message) {
            errorCode = code;
            errorMessage = message;
            loadedCount = loadedCount + 1;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut) {
                deliver();
            }
        }

        /**
         * Runs once under lock, then serves from nativeExpressCache in the same way as
         * SplashLoader.deliver.
         */
        public final void deliver() {
            synchronized (lock) {
                if (finished) {
                    return;
                }
                finished = true;
                handler.removeCallbacks(timeoutTask);

                if (null == listener) {
                    return;
                }

                boolean delivered = false;

                if (nativeExpressCache.size() > 0) {
                    // The key snapshot allows entries to be removed inside the loop.
                    ArrayList<String> codeIds = new ArrayList<>();
                    codeIds.addAll(nativeExpressCache.keySet());
                    for (String codeId : codeIds) {
                        // If no slots were parsed, the filter is skipped and any pooled code id
                        // may be served.
                        if (slots.size() > 0) {
                            boolean expectedCodeId = false;
                            for (AdSlotParser.SlotConfig slot : slots) {
                                if (null != slot) {
                                    if (Objects.equals(codeId, slot.codeId)) {
                                        expectedCodeId = true;
                                        break;
                                    }
                                }
                            }
                            if (!expectedCodeId) {
                                // skip cached code ids that were not requested
                                continue;
                            }
                        }
                        if (nativeExpressCache.containsKey(codeId)) {
                            List<TTNativeExpressAd> list = nativeExpressCache.get(codeId);
                            if (list != null && list.size() > 0) {
                                delivered = true;
                                // Only the oldest ad is handed over, wrapped in a one-element
                                // list. When a request returned several ads, the rest stay pooled
                                // for later calls.
                                TTNativeExpressAd ad = list.remove(0);
                                List<TTNativeExpressAd> data = new ArrayList<>();
                                data.add(ad);
                                if (null != listener) {
                                    listener.codeId = codeId;
                                    listener.onNativeExpressAdLoad(data);
                                }
                                if (list.size() <= 0) {
                                    nativeExpressCache.remove(codeId);
                                }
                                break;
                            } else {
                                nativeExpressCache.remove(codeId);
                            }
                        }
                    }
                }

                // The error path uses the last recorded code and message, falling back to
                // ByteStringHelper's decoded text when the message is empty.
                if (!delivered) {
                    if (null != listener) {
                        listener.onError(errorCode, TextUtils.isEmpty(errorMessage)
                                ? ByteStringHelper.decode(new byte[]{}, new byte[]{})
                                : errorMessage);
                    }
                }
            }
        }

        /**
         * The timeout is started here, so it counts from the moment loadNativeExpress creates the
         * loader.
         */
        public NativeExpressLoader() {
            super();
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    timedOut = true;
                    fail(0, ByteStringHelper.decode(new byte[]{}, new byte[]{}));
                }
            };
            handler.postDelayed(timeoutTask, FullScreenAdManager.getInstance().getTimeout());
        }

    }

    /**
     * Banner
     * */
    public final class BannerLoader extends LoadState {
        /**
         * Set by the timeout task so that the fail call it makes delivers at once.
         */
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public int expectedCount = 0;
        public int loadedCount = 0;
        public Runnable timeoutTask;
        public NativeListener listener;
        public final Object lock = new Object();
        public boolean finished = false;
        public final List<AdSlotParser.SlotConfig> slots = new ArrayList<>();

        /**
         * Same counting rule as the other loaders: deliver runs when all requests have answered,
         * when none were sent, or after the timeout.
         */
        public void fail(int code, String message) {
            errorCode = code;
            errorMessage = message;
            loadedCount = loadedCount + 1;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut) {
                deliver();
            }
        }

        /**
         * Single-shot delivery from bannerCache; the finished flag stops a second answer or the
         * timeout from serving twice.
         */
        public final void deliver() {
            synchronized (lock) {
                if (finished) {
                    return;
                }
                finished = true;
                handler.removeCallbacks(timeoutTask);

                if (null == listener) {
                    return;
                }

                boolean delivered = false;

                if (bannerCache.size() > 0) {
                    ArrayList<String> codeIds = new ArrayList<>();
                    // The keys are copied because entries are removed during the loop.
                    codeIds.addAll(bannerCache.keySet());
                    for (String codeId : codeIds) {
                        if (slots.size() > 0) {
                            boolean expectedCodeId = false;
                            for (AdSlotParser.SlotConfig slot : slots) {
                                if (null != slot) {
                                    if (Objects.equals(codeId, slot.codeId)) {
                                        expectedCodeId = true;
                                        break;
                                    }
                                }
                            }
                            if (!expectedCodeId) {
                                // skip cached code ids that were not requested
                                continue;
                            }
                        }
                        if (bannerCache.containsKey(codeId)) {
                            List<TTNativeExpressAd> list = bannerCache.get(codeId);
                            if (list != null && list.size() > 0) {
                                delivered = true;
                                // One banner is taken from the front of the list and passed on in
                                // a new one-element list; the list's entry is removed once it is
                                // empty.
                                TTNativeExpressAd item = list.remove(0);

                                List<TTNativeExpressAd> cache = new ArrayList<>();
                                cache.add(item);

                                if (null != listener) {
                                    listener.codeId = codeId;
                                    listener.onNativeExpressAdLoad(cache);
                                }
                                if (list.size() <= 0) {
                                    bannerCache.remove(codeId);
                                }
                                break;
                            } else {
                                bannerCache.remove(codeId);
                            }
                        }
                    }
                }

                // The error goes to the listener only when no requested code id had a pooled
                // banner.
                if (!delivered) {
                    if (null != listener) {
                        listener.onError(errorCode, TextUtils.isEmpty(errorMessage)
                                ? ByteStringHelper.decode(new byte[]{}, new byte[]{})
                                : errorMessage);
                    }
                }
            }
        }

        /**
         * The timeout starts at construction and is cancelled by deliver.
         */
        public BannerLoader() {
            super();
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    timedOut = true;
                    fail(0, ByteStringHelper.decode(new byte[]{}, new byte[]{}));
                }
            };
            handler.postDelayed(timeoutTask, FullScreenAdManager.getInstance().getTimeout());
        }

    }


    /**
     * 激励广告缓存池
     * */
    public final class RewardVideoLoader extends LoadState {
        /**
         * Once the timeout fires, this flag makes fail deliver regardless of how many answers have
         * arrived.
         */
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public int expectedCount = 0;
        public int loadedCount = 0;
        public Runnable timeoutTask;
        public RewardListener listener;
        public final Object lock = new Object();
        public boolean finished = false;
        public final List<AdSlotParser.SlotConfig> slots = new ArrayList<>();

        /**
         * Each failure overwrites the stored error, so the listener sees the most recent one.
         */
        public void fail(int code, String message) {
            errorCode = code;
            errorMessage = message;
            loadedCount = loadedCount + 1;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut) {
                deliver();
            }
        }

        /**
         * Under the lock, at most one pooled reward video is removed and passed to the listener.
         */
        public final void deliver() {
            synchronized (lock) {
                if (finished) {
                    return;
                }
                finished = true;
                handler.removeCallbacks(timeoutTask);

                if (null == listener) {
                    return;
                }

                boolean delivered = false;

                if (rewardVideoCache.size() > 0) {
                    ArrayList<String> codeIds = new ArrayList<>();
                    // The copy of the keys keeps iteration valid while empty entries are removed.
                    codeIds.addAll(rewardVideoCache.keySet());
                    for (String codeId : codeIds) {
                        if (slots.size() > 0) {
                            boolean expectedCodeId = false;
                            for (AdSlotParser.SlotConfig slot : slots) {
                                if (null != slot) {
                                    if (Objects.equals(codeId, slot.codeId)) {
                                        expectedCodeId = true;
                                        break;
                                    }
                                }
                            }
                            if (!expectedCodeId) {
                                // skip cached code ids that were not requested
                                continue;
                            }
                        }
                        if (rewardVideoCache.containsKey(codeId)) {
                            List<TTRewardVideoAd> list = rewardVideoCache.get(codeId);
                            if (list != null && list.size() > 0) {
                                if (null != listener) {
                                    listener.codeId = codeId;
                                    // The oldest pooled reward video is removed and passed on
                                    // directly; newer ones for the same code id stay pooled.
                                    listener.onRewardVideoAdLoad(list.remove(0));
                                }
                                delivered = true;
                                if (list.size() <= 0) {
                                    rewardVideoCache.remove(codeId);
                                }
                                break;
                            } else {
                                rewardVideoCache.remove(codeId);
                            }
                        }
                    }
                }

                // Without a pooled video the listener gets onError with the stored code, or 0 if
                // nothing failed before.
                if (!delivered) {
                    if (null != listener) {
                        listener.onError(errorCode, TextUtils.isEmpty(errorMessage)
                                ? ByteStringHelper.decode(new byte[]{}, new byte[]{})
                                : errorMessage);
                    }
                }
            }
        }

        /**
         * Starts the shared timeout, with the delay taken from FullScreenAdManager.
         */
        public RewardVideoLoader() {
            super();
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    timedOut = true;
                    fail(0, ByteStringHelper.decode(new byte[]{}, new byte[]{}));
                }
            };
            handler.postDelayed(timeoutTask, FullScreenAdManager.getInstance().getTimeout());
        }

    }

    /**
     * 插屏视频
     * */
    public final class FullScreenLoader extends LoadState {
        /**
         * Set only by the timeout task, and read by fail.
         */
        public boolean timedOut = false;
        public Handler handler = new Handler(Looper.getMainLooper());
        public int expectedCount = 0;
        public int loadedCount = 0;
        public Runnable timeoutTask;
        public BaseAdListener listener;
        public final Object lock = new Object();
        public boolean finished = false;
        public final List<AdSlotParser.SlotConfig> slots = new ArrayList<>();

        /**
         * A failure reaches the listener only when every request has answered, none were sent, or
         * the timeout has fired.
         */
        public void fail(int code, String message) {
            errorCode = code;
            errorMessage = message;
            loadedCount = loadedCount + 1;
            if (loadedCount == expectedCount || expectedCount == 0 || timedOut) {
                deliver();
            }
        }

        /**
         * Single-shot delivery from fullScreenCache, following the same steps as the other
         * loaders.
         */
        public final void deliver() {
            synchronized (lock) {
                if (finished) {
                    return;
                }
                finished = true;
                handler.removeCallbacks(timeoutTask);

                if (null == listener) {
                    return;
                }

                boolean delivered = false;

                if (fullScreenCache.size() > 0) {
                    ArrayList<String> codeIds = new ArrayList<>();
                    // The keys are copied so removing empty entries does not disturb the loop.
                    codeIds.addAll(fullScreenCache.keySet());
                    for (String codeId : codeIds) {
                        if (slots.size() > 0) {
                            boolean expectedCodeId = false;
                            for (AdSlotParser.SlotConfig slot : slots) {
                                if (null != slot) {
                                    if (Objects.equals(codeId, slot.codeId)) {
                                        expectedCodeId = true;
                                        break;
                                    }
                                }
                            }
                            if (!expectedCodeId) {
                                // skip cached code ids that were not requested
                                continue;
                            }
                        }
                        if (fullScreenCache.containsKey(codeId)) {
                            List<TTFullScreenVideoAd> list = fullScreenCache.get(codeId);
                            if (list != null && list.size() > 0) {
                                if (null != listener) {
                                    listener.codeId = codeId;
                                    // The oldest pooled full-screen ad is removed and passed on,
                                    // and codeId tells the listener which slot it came from.
                                    listener.onFullScreenVideoAdLoad(list.remove(0));
                                }
                                delivered = true;
                                if (list.size() <= 0) {
                                    fullScreenCache.remove(codeId);
                                }
                                break;
                            } else {
                                fullScreenCache.remove(codeId);
                            }
                        }
                    }
                }

                // With no pooled ad, onError carries the stored code and message, with an empty
                // message replaced by ByteStringHelper's decoded text.
                if (!delivered) {
                    if (null != listener) {
                        listener.onError(errorCode, TextUtils.isEmpty(errorMessage)
                                ? ByteStringHelper.decode(new byte[]{}, new byte[]{})
                                : errorMessage);
                    }
                }
            }
        }

        /**
         * The timeout starts at construction, so a load that never answers still ends through fail
         * and deliver.
         */
        public FullScreenLoader() {
            super();
            timeoutTask = new Runnable() {
                @Override
                public void run() {
                    timedOut = true;
                    fail(0, ByteStringHelper.decode(new byte[]{}, new byte[]{}));
                }
            };
            handler.postDelayed(timeoutTask, FullScreenAdManager.getInstance().getTimeout());
        }

    }

    /**
     * Base class of every loader, holding the last error. Code 0 and an empty message are what
     * deliver reports when it runs before any fail call.
     */
    public class LoadState {
        public int errorCode = 0;
        public String errorMessage = "";

    }

    /**
     * Double-checked locking: the unlocked read skips the monitor once the instance exists, and
     * the second check under the class lock stops two threads from both constructing one.
     */
    public static AdCacheManager getInstance() {
        if (instance == null) {
            synchronized(AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }
}
