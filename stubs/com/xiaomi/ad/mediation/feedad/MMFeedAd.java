// Stand-in for the Xiaomi mediation SDK's MMFeedAd: a feed ad with its config, a title and the config's image;
// registerView reports the ad shown and makes each click view report a click.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.util.Collections;
import java.util.List;

public class MMFeedAd {
    private final MMAdConfig config;
    private final String title;
    private final MMAdImage image;

    MMFeedAd(MMAdConfig config, String title) {
        this.config = config;
        this.title = title;
        this.image = config.imageUrl == null ? null : new MMAdImage(config.imageUrl, 0, 0);
    }

    // The stand-in's ads do not expire.
    public boolean isExpired() {
        return false;
    }

    public MMAdConfig getConfig() {
        return config;
    }

    /**
     * These fixed values stand in for what the real ad reports about its source.
     */
    public String getDspName() {
        return "standin";
    }

    public int getWeight() {
        return 0;
    }

    public int getInteractionType() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public List<MMAdImage> getImageList() {
        return image == null ? null : Collections.singletonList(image);
    }

    public MMAdImage getIcon() {
        return image;
    }

    /**
     * Only clickViews and interactionListener are used, and videoListener is never called.
     * onAdShown is posted at once rather than when the ad is actually seen.
     */
    public void registerView(Context context, ViewGroup container, View view, List<View> clickViews,
            List<View> creativeViews, FrameLayout.LayoutParams adChoiceParams,
            FeedAdInteractionListener interactionListener, FeedAdVideoListener videoListener) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> interactionListener.onAdClicked(this));
        }
        new Handler(Looper.getMainLooper()).post(() -> interactionListener.onAdShown(this));
    }

    public interface FeedAdInteractionListener {
        void onAdClicked(MMFeedAd ad);

        void onAdShown(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    public interface FeedAdVideoListener {
        void onVideoStart(MMFeedAd ad);
    }
}
