/*
 * Lets an int result reach an AdCallback later; FullScreenAdManager.postResult queues one on its
 * main-thread Handler.
 */
package com.lormefen.fullscreenad;

import com.android.gs.mi.AdCallback;

/** Hands a result code to a callback (posted on the main thread). */
public class AdCallbackRunnable implements Runnable {
    public final AdCallback callback;
    public final int code;
    public final int kind; // the variant of the merged lambda; every caller passes 1

    public AdCallbackRunnable(AdCallback callback, int code, int kind) {
        this.callback = callback;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        // postResult drops null callbacks before building this object, so runs queued through that
        // path always have a callback.
        callback.result(code);
    }
}
