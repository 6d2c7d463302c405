/*
 * Subclass with no behaviour of its own, so clicks run CloseClickHandler's container check and
 * teardown.
 */
package com.lormefen.fullscreenad;

import com.wc.ads.AdContainerView;

// The small close button's listener; closes like CloseClickHandler.
public class CloseDismissListener extends CloseClickHandler {
    public CloseDismissListener(AdContainerView container) {
        super(container);
    }
}
