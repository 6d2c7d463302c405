/*
 * Implements only the video-start callback of the feed ad's video listener and writes the ad title
 * to the log under the controller's shared tag.
 */
package com.lormefen.fullscreenad;

import android.util.Log;

import com.wc.ads.FeedAdController;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

// The feed ad's video listener: logs the start.
public class ImpressionListener implements MMFeedAd.FeedAdVideoListener {
    @Override
    public void onVideoStart(MMFeedAd ad) {
        Log.d(FeedAdController.TAG, "video start " + ad.getTitle());
    }
}
