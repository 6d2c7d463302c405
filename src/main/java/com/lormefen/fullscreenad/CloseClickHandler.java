/*
 * Click listener bound to one AdContainerView; it tears down the shared FeedAdController's current
 * ad and views.
 */
package com.lormefen.fullscreenad;

import android.view.View;

import com.wc.ads.AdContainerView;
import com.wc.ads.FeedAdController;

// Closes the feed popup that holds the container.
public class CloseClickHandler implements View.OnClickListener {
    public final AdContainerView container;

    public CloseClickHandler(AdContainerView container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        FeedAdController controller = FeedAdController.Holder.INSTANCE;
        // Identity check, so a handler left over from an older popup does nothing once a different
        // container is current.
        if (controller.currentContainer == container) {
            controller.releaseOldAd();
            controller.clearOldViews();
        }
    }
}
