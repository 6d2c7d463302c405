/*
 * Handles one load-and-show request: on load it stores the ad on the manager, parses identifiers
 * from the ad's description, may stop on a limit check, and otherwise attaches an
 * AdInteractionListener and shows the ad. The click flags and parsed strings here are later read
 * and set by that interaction listener. Every failure path ends in callback result 3.
 */
package com.lormefen.fullscreenad;

import android.app.Activity;

import com.android.gs.mi.AdCallback;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.wc.ads.FeedAdController;

public class FullScreenAdLoadListener extends BaseAdListener {
    public final FullScreenAdManager manager;
    public final Activity activity;
    public final AdCallback callback;
    public boolean clickHandled = false;
    public boolean shown = false;
    public boolean notified = false;
    public String adCode = "";
    public String rawAdData = "";
    public String adKey = "";
    public boolean playable = false;

    public FullScreenAdLoadListener(FullScreenAdManager manager, Activity activity, AdCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(int code, String message) {
        // A non-zero code looks up its text in ErrorMessageProvider, and code 0 reports the SDK
        // message; the ad code is empty because nothing loaded.
        manager.reportEvent(activity, requestTag, "",
                ByteStringHelper.decode(new byte[]{}, new byte[]{}), 3,
                code != 0 ? ErrorMessageProvider.getMessage(code, "") : message);
        if (callback != null) callback.result(3);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        // The ad is stored before the null check, so a null load also sets manager.fullScreenAd to
        // null.
        manager.fullScreenAd = ad;
        if (ad == null) {
            // A null ad is answered through manager.handler rather than inline.
            if (callback != null) manager.handler.post(new AdCallbackRunnable(callback, 3, 1));
            return;
        }
        // adKey and adCode both come from one description string, and playable depends on adKey
        // alone.
        rawAdData = ByteStringHelper.describe(ad);
        adKey = ByteStringHelper.parseAdKey(rawAdData);
        adCode = ByteStringHelper.parseAdCode(rawAdData);
        playable = ByteStringHelper.isPlayable(adKey);
        if (manager.limitCheckEnabled) {
            // The show is dropped when the limit with argument 2 is hit and the ad is either not
            // playable or reported available; a playable ad that is not available still shows.
            if (FeedAdController.Holder.INSTANCE.checkLimit(manager.limitKey, 2, true)
                    && (!playable || AdDisplayUtil.isAvailable(activity, adKey))) {
                FullScreenAdManager.postResult(manager, callback, 3);
                return;
            }
        }
        manager.fullScreenAd.setFullScreenVideoAdInteractionListener(new AdInteractionListener(this));
        manager.fullScreenAd.showFullScreenVideoAd(activity);
    }

    /**
     * Both cache callbacks are empty, so showing starts on load without waiting for caching.
     */
    @Override
    public void onFullScreenVideoCached() {
    }

    @Override
    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
    }
}
