/*
 * Runs on the manager's executor to save a config JSON string under the wrapper's key, choosing
 * between two stores.
 */
package com.lormefen.fullscreenad;

import android.text.TextUtils;

import org.json.JSONObject;

public class ConfigParseTask implements Runnable {
    public final ConfigCallbackWrapper parent;
    public final String json;

    public ConfigParseTask(ConfigCallbackWrapper parent, String json) {
        this.parent = parent;
        this.json = json;
    }

    @Override
    public void run() {
        // An empty string stores nothing, and any Throwable, including malformed JSON, is
        // swallowed.
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                boolean valid = obj.optInt(ByteStringHelper.decode(new byte[]{}, new byte[]{}), 0) == 1;
                // The second flag defaults to the first's outcome, so it can override it: first 1
                // and second absent gives true, but first 1 and second 0 gives false.
                valid = obj.optInt(ByteStringHelper.decode(new byte[]{}, new byte[]{}), valid ? 1 : 0) == 1;
                if (valid) {
                    // A positive timestamp goes to timedConfigStore, the two marker fields are
                    // stripped and the rest is saved; an invalid config is stored raw in
                    // configStore.
                    long ts = obj.optLong(ByteStringHelper.decode(new byte[]{}, new byte[]{}), 0L);
                    if (ts > 0L) parent.manager.timedConfigStore.setTimestamp(ts);
                    obj.remove(ByteStringHelper.decode(new byte[]{}, new byte[]{}));
                    obj.remove(ByteStringHelper.decode(new byte[]{}, new byte[]{}));
                    parent.manager.timedConfigStore.put(parent.key, obj.toString());
                } else {
                    parent.manager.configStore.put(parent.key, json);
                }
            }
        } catch (Throwable ignored) {
        }
    }
}
