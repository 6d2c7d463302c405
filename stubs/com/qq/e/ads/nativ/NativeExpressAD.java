// Stand-in for the Tencent GDT ad SDK's NativeExpressAD: loads template-rendered native ads for a placement.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.AdError;
import com.qq.e.ads.cfg.VideoOption;

public class NativeExpressAD {

    public final Context context;
    public final ADSize size;
    public final String posId;
    public final NativeExpressADListener listener;
    public VideoOption videoOption;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    // Answers on the main looper: loaded for a placement id, failed for an empty one
    public void loadAD(int count) {
        // count and videoOption are ignored, and the listener hears only loaded or failed. The
        // real SDK delivers the loaded ads, up to count.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (posId == null || posId.isEmpty()) {
                listener.onAdFailed(new AdError(AdError.EMPTY_PLACEMENT, "empty placement id"));
            } else {
                listener.onAdLoaded();
            }
        });
    }
}
