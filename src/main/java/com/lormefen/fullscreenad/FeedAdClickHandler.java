/*
 * Adapts the feed-ad SDK's interaction listener to FeedAdInteractionHandler. Clicks, shows and
 * errors are forwarded one to one with the same ad and error objects.
 */
package com.lormefen.fullscreenad;

import com.wc.ads.FeedAdInteractionHandler;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

// The feed ad's SDK interaction listener; hands the events to a FeedAdInteractionHandler.
public class FeedAdClickHandler implements MMFeedAd.FeedAdInteractionListener {
    /**
     * Not checked for null, and every callback dereferences it.
     */
    public final FeedAdInteractionHandler handler;

    public FeedAdClickHandler(FeedAdInteractionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdClicked(MMFeedAd ad) {
        handler.onAdClicked(ad);
    }

    @Override
    public void onAdShown(MMFeedAd ad) {
        handler.onAdShown(ad);
    }

    @Override
    public void onAdError(MMFeedAd ad, MMAdError error) {
        handler.onAdError(ad, error);
    }
}
