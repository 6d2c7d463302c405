/*
 * A PopupWindow that keeps its own screen position in posX and posY and moves itself as its drag
 * listener sees touch events on the content.
 */
package com.wc.ads;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

// The floating feed-ad popup; it follows a drag on its content.
public class AdPopupWindow extends PopupWindow {
    public final Activity activity;
    public AdContainerView containerView;
    /**
     * Stay -1 until set by the caller or the first drag; showPopupAd places the popup at these
     * coordinates.
     */
    public int posX = -1;
    public int posY = -1;
    private float downX;
    private float downY;

    // Moves the popup with the finger; returns false so taps still reach the ad
    public final View.OnTouchListener dragListener = (v, event) -> {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Stores the finger's offset from the popup's corner, e.g. raw x 300 with posX 100
            // keeps 200, so the popup keeps that offset instead of jumping under the finger.
            downX = event.getRawX() - posX;
            downY = event.getRawY() - posY;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            posX = (int) (event.getRawX() - downX);
            posY = (int) (event.getRawY() - downY);
            // Width and height -1 keep the current size and only move the window.
            update(posX, posY, -1, -1);
        }
        return false;
    };

    public AdPopupWindow(Activity activity, int width, int height) {
        super(width, height);
        this.activity = activity;
    }
}
