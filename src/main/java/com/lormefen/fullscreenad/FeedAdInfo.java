/*
 * Copies the title, source name and weight from a feed or template ad into an immutable value.
 * Static getters that take Object expose those values, so callers can hold the info untyped. The
 * remaining statics either log a report or a flag set under FeedAdController's tag, or wrap a view
 * in a FrameLayout.
 */
package com.lormefen.fullscreenad;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.wc.ads.FeedAdController;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

// Ad metadata taken from the mediation ads (title or id, source, price), plus small ad helpers.
public class FeedAdInfo {
    public final String title;
    public final String source;
    public final int price;

    private FeedAdInfo(String title, String source, int price) {
        this.title = title;
        this.source = source;
        this.price = price;
    }

    public static Object wrap(MMFeedAd ad) {
        // getDspName becomes source and getWeight becomes price; both are read once, when wrap
        // runs.
        return new FeedAdInfo(ad.getTitle(), ad.getDspName(), ad.getWeight());
    }

    public static Object toInfo(MMTemplateAd ad) {
        // Template ads get an empty title, so getTitle and getAdId return "" for them.
        return new FeedAdInfo("", ad.getDspName(), ad.getWeight());
    }

    public static String getTitle(Object info) {
        // Passing any object that wrap or toInfo did not create throws ClassCastException, and the
        // same applies to every getter below.
        return ((FeedAdInfo) info).title;
    }

    public static String getSourceId(Object info) {
        return ((FeedAdInfo) info).source;
    }

    public static int getPrice(Object info) {
        return ((FeedAdInfo) info).price;
    }

    public static String getAdId(Object info) {
        return getTitle(info);
    }

    public static String getAdSource(Object info) {
        return getSourceId(info);
    }

    public static int getEcpm(Object info) {
        return getPrice(info);
    }

    public static void reportAd(String target) {
        Log.d(FeedAdController.TAG, "report ad " + target);
    }

    public static void applyAdFlags(MMFullScreenInterstitialAd ad, boolean report, boolean preload, boolean handled) {
        Log.d(FeedAdController.TAG, "ad flags report=" + report + " preload=" + preload + " handled=" + handled);
    }

    // Puts the view in a frame; a tap on the frame also clicks the second view when there is one
    public static View wrapView(View view, View second, int gravity, int fadeType, int reportType) {
        FrameLayout frame = new FrameLayout(view.getContext());
        // Foreground gravity only positions the frame's foreground drawable, not the child view.
        frame.setForegroundGravity(gravity);
        frame.addView(view);
        if (second != null) {
            frame.setOnClickListener(v -> second.performClick());
        }
        return frame;
    }
}
