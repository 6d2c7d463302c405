/*
 * Checks three ad rules: FrequencyController's block and limit collections keyed by position and
 * type, AdSwitchConfig.isInRatio at its 0 and 100 ends, and FeedAdController's pool checks driven
 * by a LimitCount.
 */
package com.lormefen.fullscreenad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.BallBlast.LimitCount;
import com.wc.ads.FeedAdController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    @Test
    public void frequencyListsBlockAndLimitPerPositionAndType() {
        FrequencyController fc = FrequencyController.instance.instance;
        Set<String> blocked = new HashSet<>(Set.of(FrequencyController.key("p", 2)));
        assertTrue(fc.isBlocked(blocked, "p", 2));
        assertFalse(fc.isBlocked(blocked, "p", 8));
        // A limit of 1 for "p" with type 8 lets the first isLimited call through and reports the
        // second; "q" has no key in the map and is not limited.
        Map<String, Integer> limited = new HashMap<>(Map.of(FrequencyController.key("p", 8), 1));
        assertFalse(fc.isLimited(limited, "p", 8));
        assertTrue(fc.isLimited(limited, "p", 8));
        assertFalse(fc.isLimited(limited, "q", 8));
    }

    @Test
    public void ratioOf100IsAlwaysOnAnd0NeverOn() {
        AdSwitchConfig config = new AdSwitchConfig();
        // Fifty rounds check that both ends hold on every call, not just on the first.
        for (int i = 0; i < 50; i++) {
            assertTrue(config.isInRatio(100));
            assertFalse(config.isInRatio(0));
        }
    }

    @Test
    public void poolsTriggerByTheirLimitCountAndNullNever() {
        FeedAdController controller = FeedAdController.Holder.INSTANCE;
        assertFalse(controller.checkPool(null, 8, true));
        // All four checks use one pool with a count of 2, so the results alternate false, true
        // across checkPool and checkLimit alike.
        LimitCount pool = new LimitCount(0, 2, 0);
        assertFalse(controller.checkPool(pool, 8, true));
        assertTrue(controller.checkPool(pool, 8, true));
        assertFalse(controller.checkLimit(pool, 2, false));
        assertTrue(controller.checkLimit(pool, 2, false));
    }
}
