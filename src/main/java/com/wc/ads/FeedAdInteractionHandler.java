/*
 * Bound to one FeedAdListener, it reads that listener's controller, callback and ad fields at
 * event time, so later changes to them show in the reports. Each event first sends a code to the
 * callback and then logs a report: click 4, shown 1, error 3.
 */
package com.wc.ads;

import com.lormefen.fullscreenad.AdErrorUtil;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

// The feed ad's show/click/error events, reported to FeedAdListener's callback.
public class FeedAdInteractionHandler implements MMFeedAd.FeedAdInteractionListener {
    public final FeedAdListener listener;
    public final String sourceName;
    public final int interactionType;

    public FeedAdInteractionHandler(FeedAdListener listener, String sourceName, int interactionType) {
        this.listener = listener;
        this.sourceName = sourceName;
        this.interactionType = interactionType;
    }

    @Override
    public void onAdClicked(MMFeedAd ad) {
        FeedAdController.notifyAdEvent(listener.outer, listener.callback, 4);
        // adTitle is logged as the ad id, adSourceId as dsp and sourceName as the event name; the
        // interactionType goes as text into the extra field.
        listener.outer.reportAdEvent(listener.activity, listener.positionId, listener.adTitle, listener.adSourceId,
                sourceName, listener.slotId, 4, String.valueOf(interactionType));
        listener.outer.onAdClicked(listener.activity);
    }

    @Override
    public void onAdShown(MMFeedAd ad) {
        FeedAdController.notifyAdEvent(listener.outer, listener.callback, 1);
        // Shown events log an empty extra.
        listener.outer.reportAdEvent(listener.activity, listener.positionId, listener.adTitle, listener.adSourceId,
                sourceName, listener.slotId, 1, "");
    }

    @Override
    public void onAdError(MMFeedAd ad, MMAdError error) {
        FeedAdController.notifyAdEvent(listener.outer, listener.callback, 3);
        // The message comes from AdErrorUtil with an empty default; adTitle fills the ad-id slot
        // of the failure log.
        listener.outer.reportLoadFailure(listener.activity, listener.positionId, listener.adTitle, listener.slotId, 3,
                AdErrorUtil.getErrorMessage(error, ""));
    }
}
