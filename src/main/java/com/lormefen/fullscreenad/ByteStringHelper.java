/*
 * Static helpers for ad data held as "code|package" text. They split that text at the first '|'
 * and check the package part, and they also supply fixed sizing and weight conversions.
 */
package com.lormefen.fullscreenad;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class ByteStringHelper {
    public static int iconSizeDp = 60;

    // hidden strings stay hidden: nothing is decoded
    public static String decode(byte[] data, byte[] key) {
        return "";
    }

    public static String buildText(byte[] data, byte[] key) {
        return "";
    }

    /** The ad's data as text, "code|package"; the stand-in ad offers only its identity. */
    public static String describe(TTFullScreenVideoAd ad) {
        return String.valueOf(ad);
    }

    /** The advertised package: the part after '|', or "". */
    public static String parseAdKey(String raw) {
        // Only the first '|' splits, so "a|b|c" gives the key "b|c" and "abc" gives "". A null raw
        // value throws NullPointerException.
        int i = raw.indexOf('|');
        return i < 0 ? "" : raw.substring(i + 1);
    }

    /** The ad code: the part before '|'. */
    public static String parseAdCode(String raw) {
        // "123|com.x" gives "123", and text without a '|' is returned whole.
        int i = raw.indexOf('|');
        return i < 0 ? raw : raw.substring(0, i);
    }

    /** An ad with an advertised package can be checked against the installed apps. */
    public static boolean isPlayable(String adKey) {
        return !TextUtils.isEmpty(adKey);
    }

    /** Express-ad height: 0 lets the SDK fit the height to the width. */
    public static float getAdHeight() {
        return 0f;
    }

    public static String formatWeight(int weight) {
        return String.valueOf(weight);
    }

    public static long toPriority(int weight) {
        // Widens the int without changing it, so weight 5 gives 5L.
        return weight;
    }
}
