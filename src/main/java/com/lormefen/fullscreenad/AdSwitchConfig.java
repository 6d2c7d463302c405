/*
 * Holds a config id, a current key and per-key ratios, and uses java.util.Random to decide
 * percentage switches.
 */
package com.lormefen.fullscreenad;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

// A percentage switch: ratioMap gives the ratio (0-100) for a key.
public class AdSwitchConfig {
    public String configId;
    public String currentKey;
    public final Map<String, Integer> ratioMap = new HashMap<>();
    private final Random random = new Random();

    // 100 is always on; else on when a roll of 0-99 falls below the ratio
    public boolean isInRatio(int ratio) {
        // Ratio 30 is on when the roll is 0 to 29, which is about 30% of calls. A ratio of 0 or
        // below is never on.
        return ratio >= 100 || random.nextInt(100) < ratio;
    }
}
