/*
 * Per-id throttles kept in two HashMaps. count returns true on every limitCount-th call for an id.
 * limit returns true once limitTime milliseconds have passed since the id's last true result or
 * first call. pass returns true once limitDay days have passed since a first-start timestamp read
 * by reflection.
 */
package com.game.BallBlast;

import com.gamers.csxfx.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 流量控制类
 *
 */
public class LimitCount {
    /**
     * Time in milliseconds of each id's first limit call or last true result.
     */
    private final Map<String, Long> limits;
    private final Map<String, Integer> counts;

    private final long limitTime;
    private final int limitCount;
    private final int limitDay;

    public LimitCount(long limitTime, int limitCount, int limitDay) {
        this.limitTime = limitTime;
        this.limitCount = limitCount;
        this.limitDay = limitDay;
        this.limits = new HashMap<>();
        this.counts = new HashMap<>();
    }

    /**
     * With limitCount 3, calls give false (1), false (2) and true (reset to 0), then the cycle
     * repeats. With limitCount 1, every call after the first returns true.
     */
    public boolean count(String id) {
        if (!counts.containsKey(id)) {
            counts.put(id, 1);
            return false;
        } else {
            int count = counts.get(id) + 1;
            if (count < limitCount) {
                counts.put(id, count);
                return false;
            } else {
                counts.put(id, 0);
                return true;
            }
        }
    }

    /**
     * With limitTime 1000: a call at t=0 stores 0 and returns false; t=500 gives false; t=1000
     * returns true and stores 1000.
     */
    public boolean limit(String id) {
        if (!limits.containsKey(id)) {
            limits.put(id, System.currentTimeMillis());
            return false;
        } else {
            long curr = System.currentTimeMillis();
            if (curr - limitTime < limits.get(id)) {
                return false;
            } else {
                limits.put(id, curr);
                return true;
            }
        }
    }

    /**
     * Reads a static long from a class named by the package name plus a suffix. Any failure
     * returns false, such as a missing class or field, no current activity or a null field value.
     * With limitDay 2 it passes 172,800,000 ms after that time, and the long literal keeps the
     * product in long arithmetic.
     */
    public boolean pass() {
        long firstStartTime = 0;
        try {
            Class build = Class.forName(UnityPlayer.currentActivity.getPackageName() + StringFog.decrypt(new byte[]{},
                    new byte[]{}));
            Field field = build.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            firstStartTime = (Long) field.get(null);
        } catch (Exception e) {
            return false;
        }
        return System.currentTimeMillis() > firstStartTime + limitDay * 86400000L;
    }

}
