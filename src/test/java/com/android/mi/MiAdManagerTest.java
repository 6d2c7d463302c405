/*
 * Drives MiAdManager's splash, reward and interstitial paths under Robolectric, advancing the
 * paused main looper by hand. Position ids are written into Constans static fields just before
 * each call, and values such as "4:reward-1" are used as given. Waits are measured against
 * FullScreenAdManager's timeout, read when each test instance is created.
 */
package com.android.mi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.game.BallBlast.MiAdCallback;
import com.lormefen.fullscreenad.FullScreenAdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MiAdManagerTest {
    private final MiAdManager ads = MiAdManager.getInstance();
    private final long timeout = FullScreenAdManager.getInstance().getTimeout();
    private Activity activity;

    @Before
    public void setUp() {
        // The SDK is started before every test so each path begins from an initialised manager.
        ads.startSdk();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void splashViewCoversTheActivityUntilItCloses() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        Constans.SPLASH_POSITION_ID = "";
        ads.showAdSplash(activity);
        // With an empty splash id nothing is ever added to the content view, even after a full
        // timeout.
        idle(timeout);
        assertEquals(0, content.getChildCount());

        Constans.SPLASH_POSITION_ID = "10:splash-1";
        ads.showAdSplash(activity);
        // idle(0) runs only tasks already due, so the splash view is on screen at once; 3000 ms
        // later it has been removed again.
        idle(0);
        assertEquals(1, content.getChildCount());
        idle(3000);
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void rewardAnswersExactlyOnce() {
        int[] got = new int[2]; // {onSuccess, onFailed}
        MiAdCallback callback = new MiAdCallback() {
            @Override
            public void onSuccess() {
                got[0]++;
            }

            @Override
            public void onFailed() {
                got[1]++;
            }
        };
        Constans.DEFAULT_RewardVideo_POSITION_ID = "4:reward-1";
        ads.displayRewardVideoAd(activity, callback);
        idle(0);
        // A successful load must answer exactly once, through onSuccess.
        assertArrayEquals(new int[]{1, 0}, got);

        Constans.DEFAULT_RewardVideo_POSITION_ID = "4:"; // empty code id: the SDK answers a load error
        ads.displayRewardVideoAd(activity, callback);
        idle(0);
        assertArrayEquals(new int[]{1, 1}, got);

        Constans.DEFAULT_RewardVideo_POSITION_ID = ""; // no reward slot: fails at once, not at the load timeout
        ads.displayRewardVideoAd(activity, callback);
        // There is no idle before this check, so the failure must arrive during the call itself.
        // Idling a full timeout afterwards shows that no second answer follows.
        assertArrayEquals(new int[]{1, 2}, got);
        idle(timeout);
        assertArrayEquals(new int[]{1, 2}, got);
    }

    @Test
    public void failedInterstitialFallsBackToFullScreenVideo() {
        Constans.DEFAULT_INTERSTIAL_POSITION_ID = "";
        Constans.SUPPLY_INTERSTIAL_POSITION_ID = "5:full-1";
        ads.init(activity, 80, 75);
        ads.showInsert();
        idle(0);
        // Only log lines from MiAdManager.TAG that start with "interstitial" are kept. The
        // expected order begins with result 3 before the three results that follow it.
        List<String> results = ShadowLog.getLogsForTag(MiAdManager.TAG).stream()
                .map(log -> log.msg).filter(msg -> msg.startsWith("interstitial")).collect(Collectors.toList());
        assertEquals(List.of("interstitial result 3", "interstitial result 1", "interstitial result 5",
                "interstitial result 2"), results);
    }
}
