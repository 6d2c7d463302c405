// Stand-in for the Xiaomi mediation SDK's MMAdFeed: a feed ad load answers on the main looper with adCount ads
// for its position id, or the error callback when the SDK is not initialised or the position id is empty.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdSdk;

import java.util.ArrayList;
import java.util.List;

public class MMAdFeed {
    private final String positionId;

    public MMAdFeed(Context context, String positionId) {
        this.positionId = positionId;
    }

    // Nothing to prepare in the stand-in.
    public void onCreate() {
    }

    /**
     * Fails only before init or for an empty id. A real load can also fail when no ad is
     * available.
     */
    public void load(MMAdConfig config, FeedAdListener listener) {
        MMAdError error = !MMAdSdk.isInitSuccess() ? new MMAdError(-1, "sdk not initialised")
                : positionId == null || positionId.isEmpty() ? new MMAdError(-2, "empty position id") : null;
        config.adPositionId = positionId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onFeedAdLoadError(error);
                return;
            }
            List<MMFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < config.adCount; i++) {
                ads.add(new MMFeedAd(config, positionId + " #" + (i + 1)));
            }
            listener.onFeedAdLoaded(ads);
        });
    }

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }
}
