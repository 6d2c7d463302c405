/*
 * Gives a TextView an id and returns new LinearLayout params of the given width and height, which
 * are not attached to the view.
 */
package com.lormefen.fullscreenad;

import android.widget.LinearLayout;
import android.widget.TextView;

public final class ViewLayoutUtils {
    public static LinearLayout.LayoutParams createLayoutParams(TextView v, int id, int w, int h) {
        v.setId(id);
        return new LinearLayout.LayoutParams(w, h);
    }
}
