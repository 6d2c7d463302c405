/*
 * Receives splash fetch results for a single SplashTask. A fetched ad is added to the shared
 * splash cache and ends the task. An error ends the task only when it is the last expected result,
 * when no loads were expected, or after the timeout.
 */
package com.wc.ads;

import java.util.ArrayList;
import java.util.List;

public class SplashCallback implements SplashAd.SplashListener {

    public final AdPreloader.SplashTask task;

    public SplashCallback(AdPreloader.SplashTask task) {
        this.task = task;
    }

    @Override
    public void onLoaded(String placementId, SplashAd splashAd) {
        task.receivedCount++;
        try {
            // The newest ad goes first, so deliverResult hands it out and keeps the older ones.
            List<SplashAd> addList = new ArrayList<>();
            addList.add(splashAd);
            if (task.outer.splashAds.containsKey(placementId)) {
                addList.addAll(task.outer.splashAds.get(placementId));
            }
            task.outer.splashAds.put(placementId, addList);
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
