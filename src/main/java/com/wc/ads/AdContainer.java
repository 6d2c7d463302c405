/*
 * A FrameLayout subclass with only the code constructor, so it can be created in code but not
 * inflated from layout XML.
 */
package com.wc.ads;

import android.content.Context;
import android.widget.FrameLayout;

// A frame of TemplateAdViewLoader's template view.
public class AdContainer extends FrameLayout {
    public AdContainer(Context context) {
        super(context);
    }
}
