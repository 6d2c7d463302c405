/*
 * Builds the view for one loaded template ad and decides where it goes. onLoaded wraps the
 * rendered view in two centred AdContainer frames and then passes the templates to
 * onTemplateAdLoaded. That method takes the first usable ad, reads its id, source and ecpm, and
 * runs a chain of controller checks that can set handled. A handled ad replaces the controller's
 * overlay ad and is added as currentView at index 0 of the parent. An unhandled one resets the
 * controller and is added, possibly wrapped, as containerView. Either way it is shown through
 * AdShowBridge with a TemplateAdShowListener that reads this loader's public fields.
 */
package com.wc.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.gs.mi.AdCallback;
import com.lormefen.fullscreenad.AdConfig;
import com.lormefen.fullscreenad.AdContainerFactory;
import com.lormefen.fullscreenad.AdDisplayUtil;
import com.lormefen.fullscreenad.AdErrorUtil;
import com.lormefen.fullscreenad.AdShowBridge;
import com.lormefen.fullscreenad.ByteStringHelper;
import com.lormefen.fullscreenad.FeedAdInfo;
import com.lormefen.fullscreenad.FrequencyController;
import com.lormefen.fullscreenad.ScreenAdapter;
import com.lormefen.fullscreenad.TemplateLoadCallback;
import com.lormefen.fullscreenad.TemplateResult;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;
import java.util.Objects;

public class TemplateAdViewLoader extends TemplateLoadCallback {
    public final FeedAdController controller;
    /**
     * Kept apart from positionId, which onTemplateAdLoaded may replace; load errors are always
     * reported with this constructor value.
     */
    public final String initialPositionId;
    public final Activity activity;
    /**
     * Values above 0 allow the fade and the slot fallback; 0 or below is required for the
     * backup-pool fallbackMode.
     */
    public final int slotIndex;
    public final int adWidth;
    public final AdCallback callback;
    public final String sourceTag;
    public final ViewGroup container;
    public String positionId;
    public String adId;
    public String adSource;
    /**
     * Stays -1 until FeedAdInfo supplies a value. The cache check in onLoaded runs before that, so
     * on a first load it passes adId and adSource as null and ecpm as -1.
     */
    public int ecpm = -1;
    public boolean appInstalled = false;
    /**
     * Only the constructor sets this false; each check in onTemplateAdLoaded can only turn it
     * true.
     */
    public boolean handled;
    /**
     * Outer frame built in onLoaded. onTemplateAdLoaded uses it without a null check, so it relies
     * on onLoaded having run first.
     */
    public ViewGroup adView;

    public TemplateAdViewLoader(FeedAdController controller, String positionId,
                      Activity activity, int slotIndex, int adWidth, AdCallback callback,
                      String sourceTag, ViewGroup container) {
        this.controller = controller;
        this.initialPositionId = positionId;
        this.activity = activity;
        this.slotIndex = slotIndex;
        this.adWidth = adWidth;
        this.callback = callback;
        this.sourceTag = sourceTag;
        this.container = container;
        this.positionId = positionId;
        this.handled = false;
    }

    // Cancels the controller's pending load and, if requested, resets its state.
    public static void finishLoading(TemplateAdViewLoader loader, boolean reset) {
        // Reached from the show listener when the SDK reports the ad loaded, a render failure or
        // an error.
        loader.controller.cancelTimeout();
        if (reset) {
            loader.controller.resetState();
        }
    }

    @Override
    public void onLoaded(TemplateResult result) {
        // A null or empty template list becomes an MMAdError with code 0 and goes to
        // onTemplateAdLoadError, so the callback hears error 3.
        if (result.templates == null || result.templates.size() <= 0) {
            MMAdError error = new MMAdError(0);
            error.errorMessage = ByteStringHelper.buildText(new byte[]{}, new byte[]{});
            onTemplateAdLoadError(error);
            return;
        }
        // There are two nested frames, both wrap-content and centred. The outer one becomes
        // adView, and the inner one holds the rendered view at adWidth.
        FrameLayout frameLayout = new AdContainer(activity);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(frameLayoutParams);

        FrameLayout frameLayout2 = new AdContainer(activity);
        FrameLayout.LayoutParams frameLayoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayoutParams2.gravity = Gravity.CENTER;
        frameLayout2.setLayoutParams(frameLayoutParams2);
        frameLayout.addView(frameLayout2);

        adView = frameLayout;

        // The fade applies only to later slots, with the controller enabled and asking for it.
        // Every other case gives the inner frame a white background behind the ad.
        if (controller.isEnabled() && slotIndex > 0 && controller.needsFade(slotIndex)) {
            controller.fadeView(frameLayout, 0.1f);
            controller.fadeView(frameLayout2, 0.1f);
        } else {
            frameLayout2.setBackgroundColor(Color.WHITE);
        }

        ViewGroup.LayoutParams vgParams = new ViewGroup.LayoutParams(adWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        frameLayout2.addView(result.view, vgParams);

        // The animation runs when the controller is enabled, shouldAnimate(8) holds and the cache
        // attempt did not succeed. Short-circuit evaluation skips tryLoadCached entirely when
        // isLoadable(8) is false.
        if (controller.isEnabled()
                && (!controller.isLoadable(8)
                || !controller.tryLoadCached(activity, 8, positionId, adId, adSource, 0L, ecpm))
                && controller.shouldAnimate(8)) {
            controller.applyAnimation(frameLayout2);
        }

        // The rendered view is already placed at this point; onTemplateAdLoaded works from the ad
        // objects in the list.
        onTemplateAdLoaded(result.templates);
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
        // A null or empty list, or an expired ad while expireCheck is on, falls to the final else
        // branch. That branch sends event 3 and reports with defaultPositionId.
        MMTemplateAd ad = (ads != null && ads.size() > 0) ? ads.get(0) : null;
        if (ad != null && (!controller.expireCheck || !ad.isExpired())) {
            // With useConfigPosition on and a config present, the ad's own adPositionId replaces
            // the loader's position.
            positionId = (controller.useConfigPosition && ad.getConfig() != null)
                    ? ad.getConfig().adPositionId : defaultPositionId;

            Object adInfo = FeedAdInfo.toInfo(ad);
            // A null adInfo leaves adId, adSource, ecpm and appInstalled at their previous values
            // (null, null, -1 and false on a first load).
            if (adInfo != null) {
                adId = FeedAdInfo.getAdId(adInfo);
                adSource = FeedAdInfo.getAdSource(adInfo);
                ecpm = FeedAdInfo.getEcpm(adInfo);
                appInstalled = AdDisplayUtil.checkSource(activity, adSource);
                if (controller.isEnabled() && controller.canShow(8)) {
                    FeedAdController.attachTemplate(controller, adInfo);
                }
            }

            // tryShowDirect runs whenever isAllowed(8) and the config flag hold. Each later step
            // only matters while handled is still false, and any true sends the ad down the
            // overlay branch below.
            if (controller.isAllowed(8)) {
                if (AdConfig.getInstance().enabled) {
                    if (controller.tryShowDirect(activity, 8, positionId, adId, adSource,
                            ByteStringHelper.toPriority(ad.getWeight()), ecpm, appInstalled)) {
                        handled = true;
                    }
                    // This slot fallback is for later slots only; slotIndex 0 or below never takes
                    // it.
                    if (!handled && slotIndex > 0 && controller.canFallback(activity)) {
                        handled = true;
                    }
                }
            }
            if (!handled && controller.isEnabled()
                    && controller.checkPool(controller.fallbackPool, 8, true)) {
                handled = true;
            }
            if (!handled && controller.isEnabled()) {
                FrequencyController fc = FrequencyController.instance;
                // A position that FrequencyController reports as blocked or limited is also marked
                // handled.
                if (fc.isBlocked(controller.blockedList, positionId, 8)
                        || fc.isLimited(controller.limitedList, positionId, 8)) {
                    handled = true;
                }
            }

            // This is the second cache attempt, now with the ad's weight converted by toPriority
            // and the ecpm read above. Its result turns off both preload and the fade/report
            // widths.
            boolean isCached = controller.isLoadable(8)
                    && controller.tryLoadCached(activity, 8, positionId, adId, adSource,
                    ByteStringHelper.toPriority(ad.getWeight()), ecpm);
            boolean shouldReport = controller.needsReport(8);

            boolean shouldPreload = !isCached && controller.shouldPreload(8);

            // Joins the DSP name, buildText's result and the weight, for example with weight 5 it
            // ends in "5". The show listener uses it as the source label in its reports.
            final String sourceName = ad.getDspName() + ByteStringHelper.buildText(new byte[]{}, new byte[]{}) + ad.getWeight();
            TemplateAdShowListener interactionListener = new TemplateAdShowListener(this, handled, sourceName,
                    shouldReport, shouldPreload);
            AdShowBridge showWrapper = new AdShowBridge(interactionListener);

            FrameLayout.LayoutParams lpTemplateAd = new FrameLayout.LayoutParams(adWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Gravity comes from the controller only when it is enabled. The 10 dp margins on each
            // side are converted to pixels for this activity's density.
            lpTemplateAd.gravity = controller.isEnabled() ? controller.gravity : Gravity.CENTER;
            lpTemplateAd.leftMargin = ScreenAdapter.dpToPx(activity, 10.0f);
            lpTemplateAd.rightMargin = ScreenAdapter.dpToPx(activity, 10.0f);
            // With no container given, the ad goes straight into the window's decor view.
            ViewGroup parent = container != null ? container : (ViewGroup) activity.getWindow().getDecorView();
            boolean configEnabled = AdConfig.getInstance().enabled;
            // When the controller is enabled but AdConfig is off, the parent is swapped for a
            // bottom-gravity wrapper from AdContainerFactory.
            if (controller.isEnabled() && !configEnabled) {
                parent = AdContainerFactory.getInstance().wrapContainer(activity, Gravity.BOTTOM, parent);
            }

            // Each width is 8 when its flag applies and -1 otherwise. For example, not cached,
            // enabled, shouldPreload true and shouldReport false gives fadeW 8 and reportW -1.
            // Both widths are passed to FeedAdInfo.wrapView.
            boolean hasFade = !isCached && controller.isEnabled() && shouldPreload;
            int fadeW = hasFade ? 8 : -1;
            boolean hasReport = !isCached && controller.isEnabled() && shouldReport;
            int reportW = hasReport ? 8 : -1;
            // fallbackMode needs both widths at -1, a first slot (slotIndex <= 0) and a passing
            // backup-pool check, and it forces the overlay branch.
            boolean fallbackMode = controller.isEnabled() && fadeW < 0 && reportW < 0
                    && slotIndex <= 0 && controller.checkPool(controller.backupPool, 8, true);
            if (fallbackMode) {
                handled = true;
            }

            // The old overlay ad is destroyed before this one takes its place, so the controller
            // holds at most one overlay ad.
            if (handled && controller.isEnabled()) {
                MMTemplateAd previousAd = controller.overlayTemplateAd;
                if (previousAd != null) {
                    previousAd.destroy();
                }
                controller.overlayTemplateAd = ad;
                controller.detachView(controller.currentView);
                // Index 0 puts the ad beneath the parent's existing children. currentView is
                // updated in the same statement, so a later dismiss detaches exactly this view.
                parent.addView(controller.currentView = adView, 0, lpTemplateAd);
                ad.showAd(showWrapper);
                // Event 8888 reaches the callback only in fallbackMode when no container view is
                // on screen, meaning null or without a parent.
                if (controller.isEnabled() && fallbackMode
                        && (controller.containerView == null || controller.containerView.getParent() == null)) {
                    FeedAdController.notifyAdEvent(controller, callback, 8888);
                }
            } else {
                // Container branch: the controller's timeout and state are cleared before anything
                // is shown.
                controller.cancelTimeout();
                controller.resetState();
                if (controller.slotKey != null) {
                    controller.slotKey.onAdInfo(positionId, adId, adSource, ecpm, appInstalled);
                }
                if (controller.pendingDisplay) {
                    // A pending display resets the slot to 0 when the controller is disabled or
                    // lastSlot equals slotKey. Objects.equals also counts two nulls as equal.
                    if (!controller.isEnabled() || Objects.equals(controller.lastSlot, controller.slotKey)) {
                        controller.setSlot(0);
                    }
                }
                adView.setLayoutParams(lpTemplateAd);
                View displayView = adView;
                // The template pool passes adView as both wrapped and second view, while the
                // banner pool passes null as the second. If neither pool matches, adView is added
                // unwrapped.
                if (controller.checkPool(controller.templatePool, 8, true)) {
                    displayView = FeedAdInfo.wrapView(adView, adView, controller.gravity, fadeW, reportW);
                } else if (controller.checkPool(controller.bannerPool, 8, true)) {
                    displayView = FeedAdInfo.wrapView(adView, null, controller.gravity, fadeW, reportW);
                }
                controller.templateAd = ad;
                // The old container view is detached before the reference moves on; otherwise it
                // would stay on screen with nothing pointing to it.
                controller.detachView(controller.containerView);
                controller.containerView = displayView;
                parent.addView(controller.containerView);
                ad.showAd(showWrapper);
            }
        } else {
            FeedAdController.notifyAdEvent(controller, callback, 3);
            controller.reportEvent(activity, defaultPositionId, adId, adSource,
                    ByteStringHelper.buildText(new byte[]{}, new byte[]{}), sourceTag, 3, "");
        }
    }

    @Override
    public void onTemplateAdLoadError(MMAdError error) {
        // A null error is accepted here: the callback gets an empty code, and the same null is
        // still passed on to formatError.
        String errorCode = error != null ? error.externalErrorCode : "";
        FeedAdController.notifyAdError(controller, callback, 3, errorCode);

        // Uses initialPositionId because positionId may already carry a position taken from an
        // earlier ad's config.
        controller.reportEvent(activity, initialPositionId, adId, adSource,
                ByteStringHelper.buildText(new byte[]{}, new byte[]{}), sourceTag, 3,
                AdErrorUtil.formatError(error, ""));
    }
}
