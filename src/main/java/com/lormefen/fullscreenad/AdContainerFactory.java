/*
 * Singleton with one factory method. The new frame is attached to the parent before it is
 * returned, so the caller gets a view that is already in the hierarchy.
 */
package com.lormefen.fullscreenad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

// Makes the full-width frame, at the given gravity of the parent, that ads are added to.
public class AdContainerFactory {
    private static final AdContainerFactory INSTANCE = new AdContainerFactory();

    public static AdContainerFactory getInstance() {
        return INSTANCE;
    }

    public ViewGroup wrapContainer(Activity activity, int gravity, ViewGroup parent) {
        FrameLayout frame = new FrameLayout(activity);
        // These are FrameLayout LayoutParams, so the gravity only takes effect when parent is
        // itself a FrameLayout; other parents convert the params or ignore the gravity.
        parent.addView(frame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity));
        return frame;
    }
}
