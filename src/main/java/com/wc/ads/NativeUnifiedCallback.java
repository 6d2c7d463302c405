/*
 * Receives native unified load results for a single NativeUnifiedTask. A loaded ad is added to the
 * shared cache and ends the task. An error ends the task only when it is the last expected result,
 * when no loads were expected, or after the timeout.
 */
package com.wc.ads;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedCallback implements NativeUnifiedAd.NativeUnifiedListener {

    public final AdPreloader.NativeUnifiedTask task;

    public NativeUnifiedCallback(AdPreloader.NativeUnifiedTask task) {
        this.task = task;
    }

    @Override
    public void onLoaded(String placementId, NativeUnifiedAd nativeUnifiedAd) {
        task.receivedCount++;
        try {
            // The newest ad goes first, so it is the one deliverResult hands out. The older ads
            // stay cached behind it.
            List<NativeUnifiedAd> addList = new ArrayList<>();
            addList.add(nativeUnifiedAd);
            if (task.outer.nativeUnifiedAds.containsKey(placementId)) {
                addList.addAll(task.outer.nativeUnifiedAds.get(placementId));
            }
            task.outer.nativeUnifiedAds.put(placementId, addList);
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
