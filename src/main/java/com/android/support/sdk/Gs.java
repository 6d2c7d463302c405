/*
 * Only a nested callback type that delivers config results as a string.
 */
package com.android.support.sdk;

public class Gs {

    /** Receives a config result (JSON text). */
    public interface ConfigCallback {
        void onResult(String result);
    }
}
