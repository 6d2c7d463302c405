/*
 * Click handler that dismisses and drops the popup and its container through the listener's
 * controller, then sends code 2 to that listener's callback.
 */
package com.wc.ads;

import android.view.View;

// The feed popup's close button: closes the popup and reports 2.
public class FeedAdCloseListener implements View.OnClickListener {
    public final FeedAdListener listener;

    public FeedAdCloseListener(FeedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.outer.releaseOldAd();
        listener.outer.clearOldViews();
        FeedAdController.notifyAdEvent(listener.outer, listener.callback, 2);
    }
}
