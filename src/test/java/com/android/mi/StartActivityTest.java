/*
 * Checks StartActivity's consent flow. Agreeing initialises TTAdSdk, opens GameActivity and
 * finishes the launcher, and a later launch skips the dialog. Refusing finishes without starting
 * anything. launch() resets ShadowAlertDialog first, so getLatestAlertDialog reflects only the
 * activity just built.
 */
package com.android.mi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.game.BallBlast.GameActivity;
import com.game.BallBlast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private static StartActivity launch() {
        ShadowAlertDialog.reset();
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /**
     * An activity counts as having opened the game only if GameActivity was the next activity
     * started and the launcher is finishing.
     */
    private static void assertGameOpened(StartActivity activity) {
        assertEquals(GameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeStartsAdSdkAndGame_secondLaunchAsksNoMore() {
        // The SDK's static init flag is cleared so the assertion after the click proves the agree
        // button did the initialisation.
        ReflectionHelpers.setStaticField(TTAdSdk.class, "initSuccess", false);
        StartActivity first = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(first.getString(R.string.privacy_message), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TTAdSdk.isInitSuccess());
        assertGameOpened(first);

        // Relies on the consent stored by the first launch within this test; the second launch
        // must show no dialog at all.
        StartActivity second = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertGameOpened(second);
    }

    @Test
    public void refuseFinishesWithoutGame() {
        StartActivity activity = launch();
        // Taps the negative button, then idles so any posted finish or start has run before the
        // checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
