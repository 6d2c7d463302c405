// Stand-in for the Xiaomi mediation SDK's MMTemplateAd: a template ad with its config; showAd reports loaded and
// shown; a destroyed ad counts as expired.
package com.xiaomi.ad.mediation.template;

import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
    private final MMAdConfig config;
    private boolean destroyed;

    MMTemplateAd(MMAdConfig config) {
        this.config = config;
    }

    public boolean isExpired() {
        return destroyed;
    }

    public MMAdConfig getConfig() {
        return config;
    }

    public int getWeight() {
        return 0;
    }

    public String getDspName() {
        return "standin";
    }

    public void destroy() {
        destroyed = true;
    }

    /**
     * Renders nothing; loaded and shown fire at once, whereas the real SDK reports them only after
     * rendering the ad.
     */
    public void showAd(TemplateAdInteractionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onAdLoaded();
            listener.onAdShow();
        });
    }

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFailed();

        void onError(MMAdError error);
    }
}
