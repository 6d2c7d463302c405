/*
 * Passes a config result to the caller at once, falling back to the value cached in configStore
 * under the key when the result is empty. It then hands the raw result, not the fallback, to
 * ConfigParseTask on the manager's executor.
 */
package com.lormefen.fullscreenad;

import android.text.TextUtils;

import com.android.support.sdk.Gs;

public class ConfigCallbackWrapper implements Gs.ConfigCallback {
    public final FullScreenAdManager manager;
    public final Gs.ConfigCallback callback;
    public final String key;

    public ConfigCallbackWrapper(FullScreenAdManager manager, Gs.ConfigCallback callback, String key) {
        this.manager = manager;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void onResult(String result) {
        if (callback != null) {
            callback.onResult(TextUtils.isEmpty(result)
                    ? manager.configStore.get(key) : result);
        }
        // Storing happens off the calling thread and after the callback, so the caller never waits
        // on parsing.
        manager.executor.execute(new ConfigParseTask(this, result));
    }
}
