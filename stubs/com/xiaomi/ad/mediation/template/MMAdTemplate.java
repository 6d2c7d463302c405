// Stand-in for the Xiaomi mediation SDK's MMAdTemplate: a template ad load answers on the main looper with adCount
// ads for its position id, or the error callback when the SDK is not initialised or the position id is empty.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdSdk;

import java.util.ArrayList;
import java.util.List;

public class MMAdTemplate {
    private final String positionId;

    public MMAdTemplate(Context context, String positionId) {
        this.positionId = positionId;
    }

    // Nothing to prepare in the stand-in.
    public void onCreate() {
    }

    /**
     * No network request: exactly adCount ads are built locally, where the real SDK fetches them
     * from its ad servers.
     */
    public void load(MMAdConfig config, TemplateAdListener listener) {
        MMAdError error = !MMAdSdk.isInitSuccess() ? new MMAdError(-1, "sdk not initialised")
                : positionId == null || positionId.isEmpty() ? new MMAdError(-2, "empty position id") : null;
        config.adPositionId = positionId;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onTemplateAdLoadError(error);
                return;
            }
            List<MMTemplateAd> ads = new ArrayList<>();
            for (int i = 0; i < config.adCount; i++) {
                ads.add(new MMTemplateAd(config));
            }
            listener.onTemplateAdLoaded(ads);
        });
    }

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }
}
