// Stand-in for the Tencent GDT ad SDK's NativeUnifiedAD: loads self-rendered native ad data for a placement.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.AdError;

public class NativeUnifiedAD {

    public final Context context;
    public final String posId;
    public final NativeUnifiedADListener listener;
    public int maxVideoDuration;

    public NativeUnifiedAD(Context context, String posId, NativeUnifiedADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setMaxVideoDuration(int seconds) {
        maxVideoDuration = seconds;
    }

    // Answers on the main looper: loaded for a placement id, failed for an empty one
    public void loadData(int count) {
        // count and maxVideoDuration are ignored, and no ad data is delivered. The real SDK
        // returns the loaded ads, up to count.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onAdFailed(new AdError(AdError.EMPTY_PLACEMENT, "empty placement id"));
            } else {
                listener.onAdLoaded();
            }
        });
    }
}
