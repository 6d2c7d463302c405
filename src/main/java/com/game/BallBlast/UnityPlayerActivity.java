/*
 * Hosts the Unity player as the game's only content view and forwards lifecycle, focus,
 * configuration, memory and input events to it. onCreate builds the player, attaches the splash
 * screen and looks up optional start/stop methods by reflection; onStart/onStop call them or fall
 * back to resume/pause. Background music follows the lifecycle: it pauses and resumes with the
 * activity, starts when the splash hides and ends on destroy. The back key goes through a
 * double-press check that shows a toast on the first press and finishes the activity on a second
 * press within two seconds.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.mi.MiActivity;
import com.gamers.csxfx.mi.StringFog;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;

public class UnityPlayerActivity extends MiActivity implements SplashScreen.SplashListener, IUnityPlayerLifecycleEvents {
    public UnityPlayer mUnityPlayer;

    /**
     * Elapsed-realtime timestamp of the last back press that began the two-second exit window; it
     * starts at 0, so the first press always opens a new window.
     */
    private long exitTime;
    /**
     * Both reflective handles are set in onCreate when found; a null value makes onStart/onStop
     * use resume()/pause() instead.
     */
    private Method startMethod;
    private Method stopMethod;

    /**
     * Returns true only if the previous window-opening press was at most 2000 ms ago; otherwise it
     * records now and returns false. Example: exitTime 0, press at 10000 gives 10000 > 2000, so it
     * stores 10000 and returns false; a press at 11500 gives 1500, so it returns true.
     */
    private boolean doubleClickExit(Activity activity) {
        if (SystemClock.elapsedRealtime() - this.exitTime > 2000) {
            this.exitTime = SystemClock.elapsedRealtime();
            return false;
        }
        return true;
    }

    /**
     * Posts the exit check to the UI thread because finish() and Toast must run there; any
     * Throwable from posting is swallowed.
     */
    public void AD_QuitGame() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (doubleClickExit(UnityPlayerActivity.this)) {
                        finish();
                        return;
                    }
                    // First press of a pair: the activity stays open and only a short toast is
                    // shown.
                    Toast.makeText(UnityPlayerActivity.this, StringFog.decrypt(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Throwable e) {
        }
    }

    @Override
    public void onUnityPlayerUnloaded() {
        // When Unity unloads, the task goes to the background instead of the activity being
        // finished.
        moveTaskToBack(true);
    }

    @Override
    public void onUnityPlayerQuitted() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because window features cannot be
        // requested once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        // The command-line extra passes through the overridable hook and is written back before
        // the UnityPlayer is constructed, so the player reads the updated value.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra(StringFog.decrypt(new byte[]{}, new byte[]{})));
        getIntent().putExtra(StringFog.decrypt(new byte[]{}, new byte[]{}), cmdLine);
        this.mUnityPlayer = new UnityPlayer(this, this);
        setContentView(this.mUnityPlayer);
        this.mUnityPlayer.requestFocus();
        // Attached after the player is the content view, so the splash can sit on top of it.
        SplashScreen.attach(this).setSplashListener(this);
        // Look up the player's start/stop methods reflectively; fall back to resume/pause when absent
        Method[] declaredMethods = UnityPlayer.class.getDeclaredMethods();
        for (Method method : declaredMethods) {
            if (method.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                this.startMethod = method;
            } else if (method.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                this.stopMethod = method;
            }
            // Stops scanning as soon as both methods are found; if either is missing, the whole
            // method list is scanned.
            if (this.startMethod != null && this.stopMethod != null) {
                return;
            }
        }
    }

    /**
     * Identity hook that subclasses may override to rewrite the arguments.
     */
    public String updateUnityCommandLineArguments(String cmdLine) {
        return cmdLine;
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Replaces the stored intent so later getIntent() calls see the newest launch data.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        BackgroundMusic.getInstance(this).resumeBackgroundMusic();
        this.mUnityPlayer.resume();
        super.onResume();
    }

    @Override
    public void onPause() {
        BackgroundMusic.getInstance(this).pauseBackgroundMusic();
        this.mUnityPlayer.pause();
        super.onPause();
    }

    @Override
    public void onStart() {
        // Invokes the reflective start method with no arguments; invocation failures are ignored
        // and do not trigger the resume() fallback.
        if (this.startMethod != null) {
            try {
                this.startMethod.invoke(this.mUnityPlayer);
            } catch (Throwable e) {
            }
        } else {
            this.mUnityPlayer.resume();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (this.stopMethod != null) {
            try {
                this.stopMethod.invoke(this.mUnityPlayer);
            } catch (Throwable e) {
            }
        } else {
            this.mUnityPlayer.pause();
        }
        super.onStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is forwarded; milder trim levels reach only the
        // superclass.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            this.mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onDestroy() {
        // The listener is cleared first, so a later splash hide cannot call onSplashHide on this
        // destroyed activity.
        SplashScreen.getInstance().setSplashListener(null);
        BackgroundMusic.getInstance(this).end();
        this.mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        this.mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Multi-character key events bypass all back handling and go straight to Unity.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return this.mUnityPlayer.injectEvent(event);
        }
        // Any non-up back event runs the exit check and returns false, so normal dispatch never
        // sees it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() != KeyEvent.ACTION_UP) {
            AD_QuitGame();
            return false;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back keys keep default Activity handling; every other key goes to Unity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return this.mUnityPlayer.injectEvent(event);
    }

    @Override
    public void onSplashHide() {
        BackgroundMusic.getInstance(this).play();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The superclass handles back first, then the double-press exit check runs.
        AD_QuitGame();
    }
}
