/*
 * Turns playback events for a video loaded by FullScreenAdLoader into manager reports and
 * AdCallback codes: 1 for show, 4 for click, 2 for close and 5 for completion. Click flags and
 * parsed ad data are kept on the parent loader, and closing releases the manager's
 * currentFullScreenAd slot.
 */
package com.lormefen.fullscreenad;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.wc.ads.FeedAdController;

public class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    public final FullScreenAdLoader parent;

    public FullScreenInteractionListener(FullScreenAdLoader parent) {
        this.parent = parent;
    }

    @Override
    public void onAdShow() {
        // The ad key travels as extra report data, then adCode and adKey are both recorded in
        // adTracker.
        parent.manager.reportEvent(parent.activity, parent.requestTag, parent.adCode,
                ByteStringHelper.decode(new byte[]{}, new byte[]{}), 1, parent.adKey);
        if (parent.callback != null) {
            parent.callback.result(1);
        }
        parent.manager.adTracker.record(parent.adCode);
        parent.manager.adTracker.record(parent.adKey);
    }

    @Override
    public void onAdVideoBarClick() {
        // Only the first bar click for this parent reaches the code below, since clickHandled is
        // never reset.
        if (parent.clickHandled) {
            return;
        }
        parent.clickHandled = true;
        parent.manager.reportEvent(parent.activity, parent.requestTag, parent.adCode,
                ByteStringHelper.decode(new byte[]{}, new byte[]{}), 4, parent.rawAdData);
        if (parent.callback != null) {
            parent.callback.result(4);
        }
        // If the device check fails, the click has still been reported and passed to the callback.
        if (!DeviceChecker.isSupported()) {
            return;
        }
        if (!parent.shown) {
            parent.shown = true;
            FeedAdController.Holder.INSTANCE.onAdClicked(parent.activity);
        }
        // Needs a non-empty adKey, and notified limits trackClick to a single call with 10000 as
        // its last argument.
        if (!parent.notified && !TextUtils.isEmpty(parent.adKey)) {
            parent.notified = true;
            FeedAdController.Holder.INSTANCE.trackClick(parent.activity, parent.requestTag,
                    ByteStringHelper.decode(new byte[]{}, new byte[]{}), parent.adKey, parent.adCode,
                    ByteStringHelper.decode(new byte[]{}, new byte[]{}), 10000);
        }
    }

    @Override
    public void onAdClose() {
        if (parent.callback != null) {
            parent.callback.result(2);
        }
        // Cleared after the callback, so code reacting to result 2 still sees the closed ad in the
        // slot.
        parent.manager.currentFullScreenAd = null;
    }

    @Override
    public void onVideoComplete() {
        // Completion sends an empty extra string instead of ad data.
        parent.manager.reportEvent(parent.activity, parent.requestTag, parent.adCode,
                ByteStringHelper.decode(new byte[]{}, new byte[]{}), 5, "");
        if (parent.callback != null) {
            parent.callback.result(5);
        }
    }

    @Override
    public void onSkippedVideo() {
    }
}
