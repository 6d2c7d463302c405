/*
 * A FrameLayout that carries the feed ad, its close listener and its click handler as public
 * fields for other classes to read; dpToPx converts with the view's own context.
 */
package com.wc.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.lormefen.fullscreenad.ScreenAdapter;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

// The feed ad's view inside the popup.
public class AdContainerView extends FrameLayout {
    public MMFeedAd feedAd;
    public View.OnClickListener closeListener;
    public MMFeedAd.FeedAdInteractionListener clickHandler;

    public AdContainerView(Context context) {
        super(context);
    }

    public int dpToPx(float dp) {
        return ScreenAdapter.dpToPx(getContext(), dp);
    }

    /**
     * An alias of setOnTouchListener, so it replaces any touch listener set before, such as
     * AdPopupWindow.dragListener when that is passed.
     */
    public void setDragListener(View.OnTouchListener listener) {
        setOnTouchListener(listener);
    }
}
