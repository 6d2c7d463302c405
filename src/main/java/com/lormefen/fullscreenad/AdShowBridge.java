/*
 * Adapts the template-ad SDK's listener interface to the app's TemplateAdShowListener. Each of the
 * six callbacks is forwarded one to one, and the error object passes through unchanged.
 */
package com.lormefen.fullscreenad;

import com.wc.ads.TemplateAdShowListener;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

// Hands the template ad's SDK events to a TemplateAdShowListener.
public class AdShowBridge implements MMTemplateAd.TemplateAdInteractionListener {
    /**
     * Not checked for null, and every forwarding call dereferences it directly.
     */
    public final TemplateAdShowListener listener;

    public AdShowBridge(TemplateAdShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        listener.onAdLoaded();
    }

    @Override
    public void onAdShow() {
        listener.onAdShow();
    }

    @Override
    public void onAdClicked() {
        listener.onAdClicked();
    }

    @Override
    public void onAdDismissed() {
        listener.onAdDismissed();
    }

    @Override
    public void onAdRenderFailed() {
        listener.onAdRenderFailed();
    }

    @Override
    public void onError(MMAdError error) {
        listener.onError(error);
    }
}
