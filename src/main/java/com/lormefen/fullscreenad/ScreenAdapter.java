/*
 * Static conversions between dp and pixels using the display density, plus the display's width and
 * height in pixels.
 */
package com.lormefen.fullscreenad;

import android.content.Context;

public class ScreenAdapter {

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest for non-negative values, e.g. 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float pxToDp(Context context, int px) {
        // No rounding here, so converting a dpToPx result back may differ slightly from the
        // starting dp.
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
