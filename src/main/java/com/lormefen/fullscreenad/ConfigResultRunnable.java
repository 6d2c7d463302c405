/*
 * Lets a callback result be posted as a Runnable instead of delivered inline.
 */
package com.lormefen.fullscreenad;

import com.android.support.sdk.Gs;

/**
 * Delivers a result string to a config callback.
 */
public class ConfigResultRunnable implements Runnable {
    public final Gs.ConfigCallback callback;
    public final String result;

    public ConfigResultRunnable(Gs.ConfigCallback callback, String result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // The callback must be non-null, since it is called without a check.
        callback.onResult(result);
    }
}
