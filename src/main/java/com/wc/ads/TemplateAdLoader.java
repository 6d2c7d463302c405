/*
 * Turns one template load result into either a show or a report. An empty or null list goes to
 * FeedAdController as event 3, and a load error goes as error 3 with the SDK message; in both
 * cases the callback is passed along. Otherwise the first ad is kept in ad and shown, and
 * releaseAd later destroys it.
 */
package com.wc.ads;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.lormefen.fullscreenad.AdErrorUtil;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

// Load listener of a template ad: shows the first ad with a TemplateAdListener, which reads these fields.
public class TemplateAdLoader implements MMAdTemplate.TemplateAdListener {
    public final FeedAdController controller;
    public final Activity activity;
    public final String positionId;
    public final AdCallback callback;
    public final boolean adAllowed;
    public String adId = "";
    public String dspName = "";
    public String slotId = "";
    public MMTemplateAd ad;

    public TemplateAdLoader(FeedAdController controller, Activity activity, String positionId, AdCallback callback) {
        this.controller = controller;
        this.activity = activity;
        this.positionId = positionId;
        this.callback = callback;
        // This is read once at construction, so a later change in controller.canShow(8) never
        // reaches this loader.
        this.adAllowed = controller.canShow(8);
    }

    @Override
    public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
        if (ads == null || ads.isEmpty()) {
            FeedAdController.reportTemplateEvent(controller, callback, 3);
            return;
        }
        // Only the first ad is used; any further ads in the list are neither shown nor destroyed
        // here.
        ad = ads.get(0);
        dspName = ad.getDspName();
        ad.showAd(new TemplateAdListener(this, dspName));
    }

    @Override
    public void onTemplateAdLoadError(MMAdError error) {
        FeedAdController.reportError(controller, callback, 3, AdErrorUtil.getErrorMessage(error, ""));
    }

    // Destroys the ad when asked; a click (false) keeps it
    public void releaseAd(boolean destroy) {
        if (destroy && ad != null) {
            ad.destroy();
            // Cleared so that a second release call finds null and skips destroy.
            ad = null;
        }
    }
}
