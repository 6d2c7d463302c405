/*
 * Receives native express load results for a single NativeExpressTask. A loaded ad is added to the
 * shared cache and ends the task. An error ends the task only when it is the last expected result,
 * when no loads were expected, or after the timeout.
 */
package com.wc.ads;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressCallback implements NativeExpressAd.NativeExpressListener {

    public final AdPreloader.NativeExpressTask task;
    public final AdSlotParser.Slot slot;

    public NativeExpressCallback(AdPreloader.NativeExpressTask task, AdSlotParser.Slot slot) {
        this.task = task;
        this.slot = slot;
    }

    @Override
    public void onLoaded(String placementId, NativeExpressAd nativeExpressAd) {
        task.receivedCount++;
        try {
            List<NativeExpressAd> addList = new ArrayList<>();
            addList.add(nativeExpressAd);
            // The cache key is the placement id of the slot captured at construction, not the id
            // passed to this method.
            if (task.outer.nativeExpressAds.containsKey(slot.placementId)) {
                addList.addAll(task.outer.nativeExpressAds.get(slot.placementId));
            }
            task.outer.nativeExpressAds.put(slot.placementId, addList);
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
