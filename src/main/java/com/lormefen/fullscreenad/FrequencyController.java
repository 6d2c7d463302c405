/*
 * Checks ad requests against blocked and limited collections keyed as positionId#type, so
 * key("p1", 2) is "p1#2". The caller owns both collections and passes them in on each call.
 */
package com.lormefen.fullscreenad;

import java.util.Map;
import java.util.Set;

// Per-position, per-type frequency rules. Lists are keyed by key(positionId, type).
public class FrequencyController {
    public static FrequencyController instance = new FrequencyController();

    public static String key(String positionId, int type) {
        return positionId + "#" + type;
    }

    public boolean isBlocked(Set<String> blocked, String positionId, int type) {
        return blocked.contains(key(positionId, type));
    }

    // The list holds the shows left for a key; a key without an entry is not limited
    public boolean isLimited(Map<String, Integer> limited, String positionId, int type) {
        String key = key(positionId, type);
        Integer left = limited.get(key);
        if (left == null) {
            return false;
        }
        if (left <= 0) {
            return true;
        }
        // Each allowed call uses up one show. With 2 left, the first two calls return false and
        // every call from the third on returns true.
        limited.put(key, left - 1);
        return false;
    }
}
