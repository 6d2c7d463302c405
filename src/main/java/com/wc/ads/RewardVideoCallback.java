/*
 * Receives reward video load results for a single RewardVideoTask. A loaded ad is added to the
 * shared cache and ends the task. An error ends the task only when it is the last expected result,
 * when no loads were expected, or after the timeout.
 */
package com.wc.ads;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoCallback implements RewardVideoAd.RewardVideoListener {

    public final AdPreloader.RewardVideoTask task;

    public RewardVideoCallback(AdPreloader.RewardVideoTask task) {
        this.task = task;
    }

    @Override
    public void onLoaded(String placementId, RewardVideoAd rewardVideoAd) {
        task.receivedCount++;
        try {
            // The newest ad goes first. For example, cached [A] plus a new B gives [B, A], and
            // delivery hands out B.
            List<RewardVideoAd> addList = new ArrayList<>();
            addList.add(rewardVideoAd);
            if (task.outer.rewardVideoAds.containsKey(placementId)) {
                addList.addAll(task.outer.rewardVideoAds.get(placementId));
            }
            task.outer.rewardVideoAds.put(placementId, addList);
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
