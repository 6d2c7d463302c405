/*
 * Relays each full-screen interstitial callback from the ad SDK to a shared LoadListener and its
 * controller. Each event except a skipped video is passed to the LoadListener's callback through
 * FeedAdController.notifyAdEvent with a numeric code. Clicks, shows and render failures are also
 * reported through the controller. The clicked and shown fields make click and show follow-up work
 * run once per listener instance. The LoadListener's shownFlag and configRead fields guard timer
 * and timeout scheduling across every listener sharing that LoadListener.
 */
package com.wc.ads;

import android.os.SystemClock;

import com.lormefen.fullscreenad.ByteStringHelper;
import com.lormefen.fullscreenad.FeedAdInfo;
import com.lormefen.fullscreenad.FrequencyController;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class FullScreenAdListener implements MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener {
    /**
     * Supplies the activity, position, ids, callback and controller used by every callback, and
     * holds the once-only flags shared across listeners.
     */
    public final LoadListener loadListener;
    /**
     * Passed as the last argument when reporting a show, whereas a click report passes adSlot in
     * that position.
     */
    public final String sourceName;
    /**
     * These three flags go to FeedAdInfo.applyAdFlags on first show, and only when at least one of
     * them is true.
     */
    public final boolean reportFlag;
    public final boolean preloadFlag;
    public final boolean handledFlag;
    /**
     * Set on the first click, so later clicks only relay event code 4 and skip reporting and
     * scheduling.
     */
    public boolean clicked;
    public boolean shown;

    public FullScreenAdListener(LoadListener loadListener, String sourceName, boolean reportFlag,
                         boolean preloadFlag, boolean handledFlag) {
        this.loadListener = loadListener;
        this.sourceName = sourceName;
        this.reportFlag = reportFlag;
        this.preloadFlag = preloadFlag;
        this.handledFlag = handledFlag;
        this.clicked = false;
        this.shown = false;
    }

    /**
     * A skipped video relays no event and reports nothing.
     */
    @Override
    public void onAdVideoSkipped(MMFullScreenInterstitialAd ad) {
    }

    @Override
    public void onAdVideoComplete(MMFullScreenInterstitialAd ad) {
        // Relays event codes 5 and then 6 when the video completes.
        FeedAdController.notifyAdEvent(loadListener.controller, loadListener.callback, 5);
        FeedAdController.notifyAdEvent(loadListener.controller, loadListener.callback, 6);
    }

    @Override
    public void onAdClicked(MMFullScreenInterstitialAd ad) {
        // The relay runs on every click, before the once-only guard below.
        FeedAdController.notifyAdEvent(loadListener.controller, loadListener.callback, 4);
        if (!clicked) {
            clicked = true;
            loadListener.controller.reportEvent(loadListener.activity, loadListener.positionId,
                    loadListener.adId, loadListener.adSlot,
                    ByteStringHelper.buildText(new byte[]{}, new byte[]{}),
                    loadListener.reportTag, 4, loadListener.adSlot);

            // Starts the controller timer at most once per LoadListener, and only when timeoutMs
            // exceeds 2000; a timeout of exactly 2000 starts nothing.
            if (!loadListener.shownFlag && loadListener.controller.isEnabled()
                    && loadListener.controller.timeoutMs > 2000) {
                loadListener.shownFlag = true;
                loadListener.controller.startTimer(loadListener.activity, loadListener.controller.timeoutMs);
            }

            // Skipped for cached ads, and configRead stops a second 10000 ms timeout from being
            // scheduled by this or any other listener sharing the LoadListener.
            if (!loadListener.configRead && !loadListener.isCached
                    && loadListener.controller.isEnabled()) {
                loadListener.configRead = true;
                loadListener.controller.scheduleTimeout(loadListener.activity, loadListener.positionId,
                        ByteStringHelper.buildText(new byte[]{}, new byte[]{}),
                        loadListener.adSlot, loadListener.adId, loadListener.reportTag, 10000);
            }

            // reportAd runs only when the controller is enabled and checkPool on videoPool with
            // arguments 2 and true returns true.
            if (loadListener.controller.isEnabled()
                    && loadListener.controller.checkPool(loadListener.controller.videoPool,
                    2, true)) {
                FeedAdInfo.reportAd(loadListener.controller.reportTarget);
            }
        }
    }

    @Override
    public void onAdShown(MMFullScreenInterstitialAd ad) {
        if (!shown) {
            shown = true;
            FeedAdController.notifyAdEvent(loadListener.controller, loadListener.callback, 1);
            loadListener.controller.reportEvent(loadListener.activity, loadListener.positionId,
                    loadListener.adId, loadListener.adSlot,
                    ByteStringHelper.buildText(new byte[]{}, new byte[]{}),
                    loadListener.reportTag, 1, sourceName);

            // Requires an enabled controller, a position not blocked by FrequencyController for
            // argument 2, and at least one set flag; for example, all three flags false skips the
            // call whatever the other checks return.
            if (loadListener.controller.isEnabled()
                    && !FrequencyController.instance.isBlocked(
                            loadListener.controller.blockedList, loadListener.positionId,
                            2)
                    && (reportFlag || preloadFlag || handledFlag)) {
                FeedAdInfo.applyAdFlags(ad, reportFlag, preloadFlag, handledFlag);
            }

            // markShown runs when the controller is enabled and either LoadListener request flag
            // is set or the controller needs a fade for adType.
            if (loadListener.controller.isEnabled()
                    && (loadListener.hasShowRequest || loadListener.markShownRequested
                            || loadListener.controller.needsFade(loadListener.adType))) {
                loadListener.controller.markShown();
            }
        }
    }

    @Override
    public void onAdRenderFail(MMFullScreenInterstitialAd ad, int errorCode, String errorMessage) {
        // Render failures have no once-only guard, so each failure relays code 3 and is reported,
        // with a detail string that joins errorCode and errorMessage around text from
        // ByteStringHelper.
        FeedAdController.notifyAdEvent(loadListener.controller, loadListener.callback, 3);
        loadListener.controller.reportRenderFail(loadListener.activity, loadListener.positionId,
                ByteStringHelper.buildText(new byte[]{}, new byte[]{}),
                loadListener.reportTag, 3,
                errorCode + ByteStringHelper.buildText(new byte[]{}, new byte[]{}) + errorMessage);
    }

    @Override
    public void onAdClosed(MMFullScreenInterstitialAd ad) {
        FeedAdController.notifyAdEvent(loadListener.controller, loadListener.callback, 2);
        // elapsedRealtime is a monotonic clock that keeps counting through device sleep, so
        // wall-clock changes do not affect this close timestamp.
        loadListener.controller.lastShownTime = SystemClock.elapsedRealtime();
    }
}
