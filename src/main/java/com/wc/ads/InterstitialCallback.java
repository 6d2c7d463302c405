/*
 * Receives interstitial load results for a single InterstitialTask. A loaded ad is added to the
 * shared interstitial cache and ends the task at once. An error ends the task only when it is the
 * last expected result, when no loads were expected, or when the timeout has already fired.
 */
package com.wc.ads;

import java.util.ArrayList;
import java.util.List;

public class InterstitialCallback implements InterstitialAd.InterstitialListener {

    public final AdPreloader.InterstitialTask task;

    public InterstitialCallback(AdPreloader.InterstitialTask task) {
        this.task = task;
    }

    @Override
    public void onLoaded(String placementId, InterstitialAd interstitialAd) {
        task.receivedCount++;
        try {
            // The new ad goes in front of any cached ones, so it is handed out first. For example,
            // cached [A] plus a new B becomes [B, A].
            List<InterstitialAd> addList = new ArrayList<>();
            addList.add(interstitialAd);
            if (task.outer.interstitialAds.containsKey(placementId)) {
                addList.addAll(task.outer.interstitialAds.get(placementId));
            }
            task.outer.interstitialAds.put(placementId, addList);
        } catch (Throwable ex) {

        }
        task.deliverResult();
    }

    @Override
    public void onError(int code, String message) {
        task.receivedCount++;
        if (task.receivedCount == task.expectedCount || task.expectedCount == 0 || task.timedOut) {
            task.deliverResult();
        }
    }
}
