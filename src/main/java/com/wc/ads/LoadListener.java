/*
 * One listener per interstitial load, created by FeedAdController.loadInterstitial: on success it
 * attaches a FullScreenAdListener and shows the ad at once on the stored activity; on failure it
 * sends code 3 and logs the failure. The other public fields are state for the interaction
 * listener; here only hasShowRequest is read.
 */
package com.wc.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.lormefen.fullscreenad.AdErrorUtil;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

// Load listener of the full-screen interstitial: shows the loaded ad with a FullScreenAdListener.
public class LoadListener implements MMAdFullScreenInterstitial.FullScreenInterstitialAdListener {
    public final FeedAdController controller;
    public final Activity activity;
    public final String positionId;
    public final AdCallback callback;
    /**
     * Start as empty strings rather than null, so log lines print blanks for them.
     */
    public String adId = "";
    public String adSlot = "";
    public String reportTag = "";
    public boolean shownFlag;
    public boolean configRead;
    public boolean isCached;
    public boolean hasShowRequest;
    public boolean markShownRequested;
    public int adType = 2;

    public LoadListener(FeedAdController controller, Activity activity, String positionId, AdCallback callback) {
        this.controller = controller;
        this.activity = activity;
        this.positionId = positionId;
        this.callback = callback;
    }

    @Override
    public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd ad) {
        // Type 2 is used for both the report and preload lookups, so those sets must hold 2 for
        // this ad; hasShowRequest is copied by value now, so later changes do not reach the new
        // listener.
        ad.setInteractionListener(new FullScreenAdListener(this, positionId, controller.needsReport(2),
                controller.shouldPreload(2), hasShowRequest));
        // Shown straight after loading; there is no separate show step to wait for.
        ad.showAd(activity);
    }

    @Override
    public void onFullScreenInterstitialAdLoadError(MMAdError error) {
        FeedAdController.notifyAdEvent(controller, callback, 3);
        // adId and adSlot are still empty here unless another class set them, so the failure log
        // shows blank ids.
        controller.reportLoadFailure(activity, positionId, adId, adSlot, 3, AdErrorUtil.getErrorMessage(error, ""));
    }
}
