/*
 * Checks LimitCount with JUnit under Robolectric: count turns true on every third call per id when
 * built with a count of 3, and limit stays false until its time has passed.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LimitCountTest {

    @Test
    public void countIsTrueOnEveryLimitCountthCallPerId() {
        LimitCount limit = new LimitCount(0, 3, 0);
        assertFalse(limit.count("a"));
        assertFalse(limit.count("a"));
        assertFalse(limit.count("b"));
        assertTrue(limit.count("a"));
        assertFalse(limit.count("a"));
        assertFalse(limit.count("a"));
        assertTrue(limit.count("a"));
    }

    @Test
    public void limitIsTrueOnlyOnceTheTimeHasPassed() {
        // A 60,000 ms window has not passed by the second call, so both calls give false; with 0,
        // the first call is still false and the second is true.
        LimitCount minute = new LimitCount(60_000, 0, 0);
        assertFalse(minute.limit("a"));
        assertFalse(minute.limit("a"));
        LimitCount none = new LimitCount(0, 0, 0);
        assertFalse(none.limit("a"));
        assertTrue(none.limit("a"));
    }
}
