/*
 * One shared instance drives feed, template and full-screen ads: loadFeedAd and loadInterstitial
 * create the SDK loaders and hand the results to FeedAdListener and LoadListener, which call back
 * into it. Outcomes end in notifyAdEvent, which logs and passes an integer code to the game's
 * AdCallback; the shown listeners use 1 shown, 2 closed, 3 error and 4 clicked. Configuration is
 * public sets and flags that the query methods just look up, so an empty set turns a feature off
 * for every type. The popup, its container and the current ad are shared state that releaseOldAd
 * and clearOldViews reset.
 */
package com.wc.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.android.gs.mi.AdCallback;
import com.game.BallBlast.LimitCount;
import com.lormefen.fullscreenad.AdSwitchConfig;
import com.lormefen.fullscreenad.ScreenAdapter;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

// Central Xiaomi-mediation controller: the floating feed popup, template ads and full-screen interstitials.
// Its switches are plain fields, off by default; reports and tracking go to Log.
public class FeedAdController {
    /**
     * Public and not final, so any class may change the tag used by every log line.
     */
    public static String TAG = "FeedAdController";

    public static class Holder {
        /**
         * Created when Holder is first used; the field is not final, so code may replace the
         * instance.
         */
        public static FeedAdController INSTANCE = new FeedAdController();
    }

    // Told the details of a template ad that was not taken over by the controller
    public interface SlotListener {
        void onAdInfo(String positionId, String adId, String adSource, int ecpm, boolean installed);
    }

    // Switches
    public boolean enabled;
    public boolean checkExpired;
    public boolean expireCheck;
    public boolean useConfigPosition;
    public boolean biddingEnabled;
    public boolean standardCloseButton;
    public boolean fallbackEnabled;
    public int directShowEcpm = -1; // ecpm from which an ad is shown directly; -1 = off
    public int timeoutMs;
    public int gravity = Gravity.CENTER;
    // Per-type switches: on for the ad types a set holds
    public final Set<Integer> allowedTypes = new HashSet<>();
    public final Set<Integer> enabledTypes = new HashSet<>();
    public final Set<Integer> closeDisabledTypes = new HashSet<>();
    public final Set<Integer> fadeTypes = new HashSet<>();
    public final Set<Integer> loadableTypes = new HashSet<>();
    public final Set<Integer> animateTypes = new HashSet<>();
    public final Set<Integer> reportTypes = new HashSet<>();
    public final Set<Integer> preloadTypes = new HashSet<>();
    // Pools for checkPool (null = off)
    public LimitCount fallbackPool;
    public LimitCount backupPool;
    public LimitCount templatePool;
    public LimitCount bannerPool;
    public LimitCount videoPool;
    // FrequencyController lists, keyed by FrequencyController.key(positionId, type)
    public final Set<String> blockedList = new HashSet<>();
    public final Map<String, Integer> limitedList = new HashMap<>();
    public String reportTarget;
    public String feedImageUrl; // image URL asked of the feed load (MMAdConfig.imageUrl)
    public AdSwitchConfig switchConfig = new AdSwitchConfig();

    // State
    public AdPopupWindow adPopup;
    public MMFeedAd currentAd;
    public AdContainerView currentContainer;
    public long lastDismissTime;
    public long lastShownTime;
    public MMTemplateAd overlayTemplateAd;
    public MMTemplateAd templateAd;
    public View currentView;
    public View containerView;
    public SlotListener slotKey;
    public Object lastSlot;
    public boolean pendingDisplay;

    /**
     * Bound to the main looper, so posted work such as the timeout and delayed click logs runs on
     * the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The same Runnable object every time, so removeCallbacks can find and drop it.
     */
    final Runnable timeout = () -> Log.d(TAG, "timeout");

    /**
     * Package-private, so code outside this package reaches the controller through
     * Holder.INSTANCE.
     */
    FeedAdController() {
    }

    // Loads the floating feed ad; FeedAdListener shows it in an AdPopupWindow of widthDp x heightDp.
    public void loadFeedAd(Activity activity, String positionId, int widthDp, int heightDp, AdCallback callback) {
        // Each call builds its own loader, so two quick calls run two independent loads.
        MMAdFeed feed = new MMAdFeed(activity, positionId);
        feed.onCreate();
        MMAdConfig config = new MMAdConfig();
        config.imageUrl = feedImageUrl;
        // The size reaches FeedAdListener already in pixels, e.g. 300 dp at density 2 gives 600
        // px.
        FeedAdListener listener = new FeedAdListener(this, positionId, callback, activity, positionId, 9,
                ScreenAdapter.dpToPx(activity, widthDp), ScreenAdapter.dpToPx(activity, heightDp));
        listener.defaultPositionId = positionId;
        feed.load(config, listener);
    }

    // Loads the full-screen interstitial; LoadListener shows it and reports to the callback.
    public void loadInterstitial(Activity activity, String positionId, AdCallback callback) {
        MMAdFullScreenInterstitial interstitial = new MMAdFullScreenInterstitial(activity, positionId);
        interstitial.onCreate();
        // A fresh default MMAdConfig; unlike the feed load, no image URL is set.
        interstitial.load(new MMAdConfig(), new LoadListener(this, activity, positionId, callback));
    }

    /**
     * The common sink for every outcome; a null callback is allowed and the event is then only
     * logged.
     */
    public static void notifyAdEvent(FeedAdController controller, AdCallback callback, int code) {
        Log.d(TAG, "event " + code);
        if (callback != null) {
            callback.result(code);
        }
    }

    /**
     * Pass-through, so template events reach the callback with the same codes as feed events.
     */
    public static void reportTemplateEvent(FeedAdController controller, AdCallback callback, int code) {
        notifyAdEvent(controller, callback, code);
    }

    public void notifyLoadFailed(AdCallback callback, int code) {
        notifyAdEvent(this, callback, code);
    }

    /**
     * Logs at warning level with the message, then sends the same code as a normal event, so the
     * callback cannot tell an error from another event with that number.
     */
    public static void notifyAdError(FeedAdController controller, AdCallback callback, int code, String error) {
        Log.w(TAG, "error " + code + " " + error);
        notifyAdEvent(controller, callback, code);
    }

    public static void reportError(FeedAdController controller, AdCallback callback, int code, String error) {
        notifyAdError(controller, callback, code, error);
    }

    /**
     * Only logs the object's toString; nothing is stored.
     */
    public static void recordAdInfo(FeedAdController controller, Object info) {
        Log.d(TAG, "ad info " + info);
    }

    public static void attachTemplate(FeedAdController controller, Object info) {
        recordAdInfo(controller, info);
    }

    /**
     * Writes a single debug log line and nothing else; null arguments appear as "null".
     */
    public void reportAdEvent(Activity activity, String positionId, String adId, String dsp, String eventName,
                              String slotId, int type, String extra) {
        Log.d(TAG, "report pos=" + positionId + " ad=" + adId + " dsp=" + dsp + " event=" + eventName
                + " slot=" + slotId + " type=" + type + " extra=" + extra);
    }

    public void reportEvent(Activity activity, String positionId, String adId, String dsp, String eventName,
                            String slotId, int type, String extra) {
        reportAdEvent(activity, positionId, adId, dsp, eventName, slotId, type, extra);
    }

    /**
     * The warning-level counterpart for failures; it also only writes to the log.
     */
    public void reportLoadFailure(Activity activity, String positionId, String adId, String slotId, int type, String msg) {
        Log.w(TAG, "failure pos=" + positionId + " ad=" + adId + " slot=" + slotId + " type=" + type + " msg=" + msg);
    }

    public void reportRenderFail(Activity activity, String positionId, String name, String tag, int type, String msg) {
        reportLoadFailure(activity, positionId, name, tag, type, msg);
    }

    // Click tracking: logged after the given delay
    public void trackClick(Activity activity, String tag, String name, String adKey, String adCode, String name2, int delayMs) {
        handler.postDelayed(() -> Log.d(TAG, "track tag=" + tag + " name=" + name + " key=" + adKey
                + " code=" + adCode + " name2=" + name2), delayMs);
    }

    public void reportSecondaryEvent(Activity activity, String positionId, String name, String dsp, String adId,
                                     String slotId, int delayMs) {
        // Arguments shift on the way: positionId becomes tag, dsp becomes adKey, adId becomes
        // adCode and slotId becomes name2.
        trackClick(activity, positionId, name, dsp, adId, slotId, delayMs);
    }

    public void scheduleTimeout(Activity activity, String positionId, String name, String adSlot, String adId,
                                String tag, int delayMs) {
        // Goes through trackClick with positionId as tag, adSlot as key, adId as code and tag as
        // name2; it posts a delayed log line and does not touch the timeout runnable.
        trackClick(activity, positionId, name, adSlot, adId, tag, delayMs);
    }

    public void onAdClicked(Activity activity) {
        Log.d(TAG, "clicked in " + activity);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isDspEnabled() {
        return isEnabled();
    }

    /**
     * These type checks are plain set membership: a type absent from its set, and every type while
     * the set is empty, gets false.
     */
    public boolean checkAdAllowed(int type) {
        return allowedTypes.contains(type);
    }

    public boolean canShow(int type) {
        return checkAdAllowed(type);
    }

    public boolean isAdTypeEnabled(int type) {
        return enabledTypes.contains(type);
    }

    public boolean isAllowed(int type) {
        return isAdTypeEnabled(type);
    }

    public boolean isCloseDisabled(int type) {
        return closeDisabledTypes.contains(type);
    }

    public boolean needsFade(int type) {
        return fadeTypes.contains(type);
    }

    public boolean isLoadable(int type) {
        return loadableTypes.contains(type);
    }

    public boolean shouldAnimate(int type) {
        return animateTypes.contains(type);
    }

    public boolean needsReport(int type) {
        return reportTypes.contains(type);
    }

    public boolean shouldPreload(int type) {
        return preloadTypes.contains(type);
    }

    /**
     * Depends on fallbackEnabled alone.
     */
    public boolean canFallback(Activity activity) {
        return fallbackEnabled;
    }

    // Direct show when the ad's ecpm reaches directShowEcpm
    public boolean tryShowDirect(Activity activity, int type, String positionId, String adId, String source,
                                 long priority, int ecpm, boolean installed) {
        // With directShowEcpm 500, an ecpm of 500 or more passes and 499 fails; at the default -1
        // nothing passes, whatever the ecpm.
        return directShowEcpm >= 0 && ecpm >= directShowEcpm;
    }

    public boolean shouldShowByEcpm(Activity activity, int type, String positionId, String title, String source,
                                    String weight, int price, boolean installed) {
        // price is what gets compared as the ecpm, with priority 0.
        return tryShowDirect(activity, type, positionId, title, source, 0L, price, installed);
    }

    public boolean tryLoadCached(Activity activity, int type, String positionId, String adId, String source,
                                 long priority, int ecpm) {
        // Calls with installed false; only the ecpm decides.
        return tryShowDirect(activity, type, positionId, adId, source, priority, ecpm, false);
    }

    // A pool or limit key triggers on every limitCount-th call per ad type (flag) or once its limitTime has
    // passed (!flag); null never triggers.
    public boolean checkLimit(LimitCount limit, int type, boolean flag) {
        if (limit == null) {
            return false;
        }
        // Keys are per type, e.g. type 2 uses "2", so every position of one type shares one count.
        String key = String.valueOf(type);
        return flag ? limit.count(key) : limit.limit(key);
    }

    public boolean checkPool(LimitCount pool, int type, boolean flag) {
        return checkLimit(pool, type, flag);
    }

    // Shows the kept popup again for a new ad
    public void showPopupAd(Activity activity, String positionId, AdCallback callback, String slotId, MMFeedAd ad) {
        // Requires adPopup to be set already; only the ad reference is swapped before showing.
        currentAd = ad;
        // Shows the popup only if hidden, at its last set or dragged position from the decor
        // view's top-left; an open popup stays put, yet code 1 is still sent.
        if (!adPopup.isShowing()) {
            adPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, adPopup.posX, adPopup.posY);
        }
        notifyAdEvent(this, callback, 1);
    }

    /**
     * Also works when adPopup is null: then it just clears both fields.
     */
    public void releaseOldAd() {
        if (adPopup != null) {
            adPopup.dismiss();
        }
        adPopup = null;
        currentAd = null;
    }

    public void clearOldViews() {
        // Removes the container from its parent if it has one, then forgets it.
        detachView(currentContainer);
        currentContainer = null;
    }

    public void detachView(View view) {
        // Only a view whose parent is a ViewGroup is removed; a null or detached view is left
        // alone.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void startTimer(Activity activity, int ms) {
        // Removing first keeps a single pending timeout, so a restart moves the deadline out
        // instead of adding a second run.
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, ms);
    }

    public void handleTimeout(Activity activity, int ms) {
        startTimer(activity, ms);
    }

    public void cancelTimeout() {
        handler.removeCallbacks(timeout);
    }

    public void resetState() {
        // Only lastSlot is cleared; the popup and ad fields stay as they are.
        lastSlot = null;
    }

    public void setSlot(int slot) {
        // Any non-zero value, negative too, sets pendingDisplay.
        pendingDisplay = slot != 0;
    }

    public void markShown() {
        Log.d(TAG, "marked shown");
    }

    public void fadeView(View view, float alpha) {
        // Sets alpha at once with no animation; at 0 the view is invisible but still receives
        // touches.
        view.setAlpha(alpha);
    }

    public void applyAnimation(View view) {
        // Fades from transparent to opaque over 300 ms through a Transformation, leaving the
        // view's alpha property unchanged, so a view set to 0 by fadeView stays invisible.
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        view.startAnimation(animation);
    }
}
