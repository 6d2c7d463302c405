/*
 * Walks the app from launcher to quit and prints what it sees instead of asserting. It resolves
 * the launcher activity from the package's manifest, taps the dialog's positive button and builds
 * the game activity from the intent that click started. It then lets simulated time pass, triggers
 * the reward, interstitial and quit paths, and prints the view tree and engine messages along the
 * way. Only an exception, such as a missing dialog or next activity, makes it fail.
 */
package com.android.mi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.BallBlast.GameActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The app started as Android starts it; run with: mvn -B test -Dtest=AppStart (README). Not part of the suite. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        // resolveActivity returns null when no launcher entry matches the package, and
        // info.activityInfo would then throw.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        System.out.println("launcher: " + info.activityInfo.name);
        launch.setClassName(pkg, info.activityInfo.name);
        // The launcher class is loaded by name from the resolved entry, so the test never names it
        // in code.
        Activity start = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Assumes the launcher showed a dialog during setup; otherwise getLatestAlertDialog gives
        // null and the next line throws.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        System.out.println("tap: " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Robolectric's main looper is paused, so idle is needed to run what the click posted,
        // such as starting the next activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(start).getNextStartedActivity();
        System.out.println("started: " + next.getComponent().getClassName() + ", launcher finishing: " + start.isFinishing());

        // The game is built from the captured intent, so whatever the launcher put into it reaches
        // the game unchanged.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, next).setup().get();
        ViewGroup content = game.findViewById(android.R.id.content);
        System.out.println("game content: " + content.getChildAt(0).getClass().getName());
        print(game.getWindow().getDecorView(), "  ");
        // Four seconds of looper time let delayed posts like the splash fallback run; the tree is
        // printed before and after so the two can be compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        System.out.println("after 4 s, SplashScreen fallback ran onSplashHide; views:");
        print(game.getWindow().getDecorView(), "  ");

        game.ShowRewardAd();
        // Ten seconds of looper time let delayed ad callbacks fire before the engine messages
        // recorded by the UnityPlayer stub are printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        for (String[] m : UnityPlayer.sentMessages) {
            System.out.println("to engine: " + String.join(" ", m));
        }
        game.showInterstitial();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        game.AD_QuitGame();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("AD_QuitGame -> finishing: " + game.isFinishing());
    }

    /**
     * Depth-first dump: each level adds two spaces, hidden views are tagged "(hidden)" and
     * TextViews show their text in quotes.
     */
    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + (view.isShown() ? "" : " (hidden)") + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
