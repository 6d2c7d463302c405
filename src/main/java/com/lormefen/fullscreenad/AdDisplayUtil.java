/*
 * Answers whether a package is installed by asking PackageManager for its info; checkSource and
 * isAvailable simply pass through to that check.
 */
package com.lormefen.fullscreenad;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/** Whether the app an ad advertises (its package name) is installed. */
public class AdDisplayUtil {
    public static boolean isAppInstalled(Activity activity, String packageName) {
        // A null or empty name returns false without querying PackageManager.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package throws NameNotFoundException, which becomes false.
            return false;
        }
    }

    public static boolean checkSource(Activity activity, String adSource) {
        return isAppInstalled(activity, adSource);
    }

    public static boolean isAvailable(Activity activity, String adKey) {
        return isAppInstalled(activity, adKey);
    }
}
