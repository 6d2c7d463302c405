/*
 * Feeds results through ConfigCallbackWrapper and checks that each one reaches the callback, and
 * that they are stored under the name "cfg" in the manager's configStore and timedConfigStore.
 */
package com.lormefen.fullscreenad;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConfigCallbackWrapperTest {

    @Test
    public void resultReachesCallbackAndIsStored() throws Exception {
        FullScreenAdManager manager = FullScreenAdManager.getInstance();
        List<String> got = new ArrayList<>();
        ConfigCallbackWrapper wrapper = new ConfigCallbackWrapper(manager, got::add, "cfg");
        wrapper.onResult("{\"a\":1}");
        // Waiting on an empty task submitted to manager.executor lets the storing done there
        // finish before the next result arrives.
        manager.executor.submit(() -> { }).get();
        wrapper.onResult(""); // empty: the stored result
        // the timed flag and timestamp sit under their hidden, so empty, key
        wrapper.onResult("{\"\":1,\"b\":2}");
        manager.executor.submit(() -> { }).get();
        // ConfigResultRunnable passes its text straight to the callback, without the wrapper.
        new ConfigResultRunnable(got::add, "direct").run();

        assertEquals(List.of("{\"a\":1}", "{\"a\":1}", "{\"\":1,\"b\":2}", "direct"), got);
        assertEquals("{\"a\":1}", manager.configStore.get("cfg"));
        assertEquals("{\"b\":2}", manager.timedConfigStore.get("cfg"));
        assertEquals(1L, manager.timedConfigStore.timestamp);
    }
}
