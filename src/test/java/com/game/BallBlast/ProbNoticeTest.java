/*
 * Follows a ProbNotice on a plain Activity. However often show runs, only one container joins the
 * decor view, holding a scroll view with the text and an icon. A click on the icon shows the text,
 * and half a second after a second click it is hidden again. hide detaches the container.
 */
package com.game.BallBlast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormefen.fullscreenad.DispatchClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProbNoticeTest {

    @Test
    public void showsOnceTogglesTextByIconAndHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();
        ProbNotice notice = new ProbNotice(activity, "a");
        notice.show();
        notice.show(); // before the first show's post has run
        shadowOf(Looper.getMainLooper()).idle();
        // show with new text updates the existing view: the decor still has one extra child, and
        // its text is "b" instead of "a".
        notice.show("b");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, decor.getChildCount());
        ViewGroup container = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        ViewGroup scroll = (ViewGroup) container.getChildAt(0);
        View icon = container.getChildAt(1);
        assertEquals("b", ((TextView) scroll.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, scroll.getVisibility());

        // Passing the icon click through DispatchClickListener shows the text; the performClick
        // after it runs the icon's own listener.
        new DispatchClickListener(notice).onClick(icon);
        assertEquals(View.VISIBLE, scroll.getVisibility());
        icon.performClick();
        // 500 ms of looper time let any posted hide run before the visibility check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, scroll.getVisibility());

        notice.hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(container.getParent());
    }
}
