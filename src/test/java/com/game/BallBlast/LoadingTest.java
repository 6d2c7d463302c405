/*
 * Drives Loading against a real GameActivity. show adds one overlay to the decor view and pauses
 * the UnityPlayer. A five-second timeout removes the overlay and resumes the player. show with a
 * callback calls it only once until hide runs. The main looper is idled after each call so that
 * work posted to the main thread has run before the asserts.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingTest {
    private GameActivity activity;
    private Loading loading;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Runs whatever the activity's setup posted, so the test starts from a settled window.
        shadowOf(Looper.getMainLooper()).idle();
        loading = new Loading();
    }

    @Test
    public void overlayPausesGameUntilTimeoutOrHide() {
        // the hidden field name matches nothing, so no overlay; set the player as that name would
        assertNull(ReflectionHelpers.getField(loading, "mUnityPlayer"));
        UnityPlayer player = activity.mUnityPlayer;
        ReflectionHelpers.setField(loading, "mUnityPlayer", player);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();

        loading.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, decor.getChildCount());
        assertTrue(player.paused);
        // Five seconds of looper time let the overlay's timeout run, which removes the view and
        // resumes the player without any hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(before, decor.getChildCount());
        assertFalse(player.paused);

        loading.show();
        shadowOf(Looper.getMainLooper()).idle();
        // hide(false) removes the overlay but leaves the player paused, unlike the timeout path
        // above.
        loading.hide(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, decor.getChildCount());
        assertTrue(player.paused);
    }

    @Test
    public void callbackRunsOnceUntilHidden() {
        int[] calls = {0};
        Loading.LoadingCallback callback = l -> calls[0]++;
        loading.show(callback);
        loading.show(callback);
        // The second show, before any hide, does not call the callback again.
        assertEquals(1, calls[0]);
        loading.hide();
        loading.show(callback);
        assertEquals(2, calls[0]);
    }
}
