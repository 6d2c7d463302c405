/*
 * Exercises GameActivity under Robolectric with a UnityPlayer stub that records sent messages,
 * pause, focus, low-memory and destroy calls. setUp nulls the Loading and BackgroundMusic
 * singletons and clears the message list, then builds a fresh activity, so tests do not see each
 * other's state. The tests cover the privacy notice toggle, the splash ending after three seconds,
 * reward results sent to the engine, the interstitial's close time, the back key quitting and
 * lifecycle forwarding.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.mi.MiAdManager;
import com.math.test.Helper;
import com.unity3d.player.UnityPlayer;
import com.wc.ads.FeedAdController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private ActivityController<GameActivity> controller;
    private GameActivity activity;

    @Before
    public void setUp() {
        // Nulled so each test's activity creates its own instances instead of reusing ones left by
        // an earlier test.
        ReflectionHelpers.setStaticField(Loading.class, "instance", null);
        ReflectionHelpers.setStaticField(BackgroundMusic.class, "backgroundMusic", null);
        UnityPlayer.sentMessages.clear();
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly; returns null
     * when none matches.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void onCreateShowsEngineAndPrivacyNotice_splashEndsAfter3s() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertSame(activity, UnityPlayer.currentActivity);
        idle();
        TextView text = findText(activity.getWindow().getDecorView(), activity.getString(R.string.privacy_notice));
        // The notice text sits inside a view that starts GONE, and the parent's second child is
        // the control that makes it visible.
        View scroll = (View) text.getParent();
        assertEquals(View.GONE, scroll.getVisibility());
        ((ViewGroup) scroll.getParent()).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, scroll.getVisibility());

        // SplashScreen's fallback: onSplashHide -> BackgroundMusic.play(), which finds no asset
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // mHasBGM is read by reflection because it isn't accessible here; false shows play() ran
        // and found no music.
        assertFalse((Boolean) ReflectionHelpers.getField(BackgroundMusic.getInstance(activity), "mHasBGM"));
    }

    @Test
    public void showRewardAdSendsResultToEngine() {
        activity.ShowRewardAd();
        idle(); // no slot: fails at once
        // With no reward slot configured, the first message carries "0" at index 2 after only a
        // single idle.
        assertArrayEquals(new String[]{Helper.GAME_OBJECT, Helper.METHOD, "0"}, UnityPlayer.sentMessages.get(0));

        com.android.mi.Constans.DEFAULT_RewardVideo_POSITION_ID = "4:code-r";
        MiAdManager.getInstance().startSdk();
        activity.ShowRewardAd();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, UnityPlayer.sentMessages.size());
        // After a reward id is set and the SDK restarted, one second of looper time yields a
        // second message carrying "1".
        assertEquals("1", UnityPlayer.sentMessages.get(1)[2]);
    }

    @Test
    public void showInterstitialShowsXiaomiAd() {
        com.android.mi.Constans.DEFAULT_INTERSTIAL_POSITION_ID = "pos-i";
        MiAdManager.getInstance().startSdk();
        // Zeroed first so that a positive value can only come from this interstitial.
        FeedAdController.Holder.INSTANCE.lastShownTime = 0;
        activity.showInterstitial();
        idle();
        assertTrue(FeedAdController.Holder.INSTANCE.lastShownTime > 0); // set when the ad closes
    }

    @Test
    public void backKeyQuitsGame() {
        // Only an ACTION_DOWN event is dispatched, and that alone must make the activity finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesEngine() {
        UnityPlayer player = activity.mUnityPlayer;
        controller.pause();
        assertTrue(player.paused);
        controller.resume();
        assertFalse(player.paused);
        controller.windowFocusChanged(true);
        assertTrue(player.hasWindowFocus);
        // The test expects this single trim call to count as one low-memory event on the player.
        activity.onTrimMemory(15);
        assertEquals(1, player.lowMemoryCount);
        // Stop and destroy follow a pause in the lifecycle chain, and destroy must reach the
        // player.
        controller.pause().stop().destroy();
        assertTrue(player.destroyed);
    }
}
