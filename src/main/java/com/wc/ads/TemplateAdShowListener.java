/*
 * Maps each SDK interaction onto an event code for the loader's controller: show 1, dismiss 2,
 * render failure 3, click 4. Each code goes through notifyAdEvent and, when shouldReport is set,
 * also through reportEvent with the loader's position, ad id, source and tag. The loaded,
 * render-failure and error callbacks end the controller's pending load through finishLoading, and
 * only the failure paths also reset its state.
 */
package com.wc.ads;

import android.os.SystemClock;

import com.lormefen.fullscreenad.AdErrorUtil;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

// TemplateAdViewLoader's show/click/dismiss handler (bridged to the SDK by AdShowBridge).
public class TemplateAdShowListener implements MMTemplateAd.TemplateAdInteractionListener {
    public final TemplateAdViewLoader loader;
    public final boolean handled;
    public final String sourceName;
    public final boolean shouldReport;
    public final boolean shouldPreload;

    public TemplateAdShowListener(TemplateAdViewLoader loader, boolean handled, String sourceName,
                                  boolean shouldReport, boolean shouldPreload) {
        this.loader = loader;
        this.handled = handled;
        this.sourceName = sourceName;
        this.shouldReport = shouldReport;
        this.shouldPreload = shouldPreload;
    }

    /**
     * The preload flag travels as text in the report's last argument, for example "preload=true".
     */
    private void report(int code) {
        FeedAdController.notifyAdEvent(loader.controller, loader.callback, code);
        if (shouldReport) {
            loader.controller.reportEvent(loader.activity, loader.positionId, loader.adId, loader.adSource,
                    sourceName, loader.sourceTag, code, "preload=" + shouldPreload);
        }
    }

    @Override
    public void onAdLoaded() {
        TemplateAdViewLoader.finishLoading(loader, false);
    }

    @Override
    public void onAdShow() {
        report(1);
    }

    @Override
    public void onAdClicked() {
        report(4);
    }

    @Override
    public void onAdDismissed() {
        FeedAdController controller = loader.controller;
        // handled picks the view the ad was placed in: currentView on the overlay path,
        // containerView on the other path. This matches where TemplateAdViewLoader added it.
        controller.detachView(handled ? controller.currentView : controller.containerView);
        // The dismiss time is taken from elapsedRealtime, which keeps counting through deep sleep
        // and ignores wall-clock changes.
        controller.lastDismissTime = SystemClock.elapsedRealtime();
        report(2);
    }

    @Override
    public void onAdRenderFailed() {
        TemplateAdViewLoader.finishLoading(loader, true);
        report(3);
    }

    @Override
    public void onError(MMAdError error) {
        TemplateAdViewLoader.finishLoading(loader, true);
        // Unlike a render failure, an SDK error goes out as error 3 with the SDK's message and is
        // never passed to reportEvent.
        FeedAdController.notifyAdError(loader.controller, loader.callback, 3, AdErrorUtil.getErrorMessage(error, ""));
    }
}
