package com.wc.ads;

import android.content.Context;
import android.widget.FrameLayout;

// A frame of TemplateAdLoader2's template view.
public class AdContainer extends FrameLayout {
    public AdContainer(Context context) {
        super(context);
    }
}
