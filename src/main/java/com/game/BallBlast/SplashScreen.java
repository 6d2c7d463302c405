/*
 * Turns the Unity player view being attached to or detached from its window into splash show and
 * hide events for one listener held by a shared instance. attach finds the player by reflection,
 * first through a field of the activity's superclass and then through a field of the player
 * itself. If a field is missing or the view is null, it fires show at once and hide 3000 ms later
 * on the main looper.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.gamers.csxfx.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Objects;

public class SplashScreen {
    private static SplashScreen instance;
    private static final Object LOCKER = new Object();
    /**
     * May be null, in which case events are dropped.
     */
    private SplashListener splashListener;

    public static SplashScreen attach(final Activity activity) {
        try {
            Field unityPlayerField = activity.getClass().getSuperclass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            unityPlayerField.setAccessible(true);
            UnityPlayer unityPlayer = (UnityPlayer) unityPlayerField.get(activity);

            Field viewField = unityPlayer.getClass().getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            viewField.setAccessible(true);
            View unityView = (View) viewField.get(unityPlayer);

            // A null view is thrown as IllegalAccessException so that it takes the same timed
            // fallback path.
            if (unityView == null) {
                throw new IllegalAccessException();
            }

            unityView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    onHide();
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // This fires inside attach, before attach returns, so a listener must already be set
            // through getInstance() to receive it.
            onShow();
            // Uses the main looper from UnityPlayer.currentActivity, not from the activity passed
            // in.
            new Handler(UnityPlayer.currentActivity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onHide();
                }
            }, 3000);
        }

        return getInstance();
    }

    public static SplashScreen getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new SplashScreen();
                }
            }
        }
        return instance;
    }

    /**
     * The listener is read when the event fires, so a listener set after attach still receives
     * later events.
     */
    private static void onHide() {
        if (getInstance().splashListener != null) {
            getInstance().splashListener.onSplashHide();
        }
    }

    private static void onShow() {
        if (getInstance().splashListener != null) {
            getInstance().splashListener.onSplashShow();
        }
    }

    public void setSplashListener(SplashListener splashListener) {
        this.splashListener = splashListener;
    }

    public interface SplashListener {
        /**
         * Has an empty default, so implementers only need to handle hide.
         */
        default void onSplashShow() {
        }

        void onSplashHide();
    }
}
