/*
 * Shows a full-screen splash image with a loading spinner over the Unity player view, then removes
 * both three seconds later. onCreate takes the player from the UnityPlayerActivity, shows the
 * image, adds the spinner, and schedules the callback followed by the hide on the main looper. The
 * spinner is added only while the image exists. Hiding clears both fields, so a later show can add
 * them again.
 */
package com.game.BallBlast;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.gamers.csxfx.mi.StringFog;
import com.unity3d.player.UnityPlayer;

public class UnitySplashSDK {
    /**
     * Lazily created shared instance that getInstance returns.
     */
    public static UnitySplashSDK mInstance;
    public ICreateCallback callback;
    public ImageView bgView = null;
    public UnityPlayer mUnityPlayer = null;
    public ProgressBar progressBar = null;

    /**
     * Rounds to the nearest pixel using the current activity's density. Example: 40 dp at density
     * 2.75 gives 110.0 + 0.5 = 110.5, which truncates to 110.
     */
    private int dpToPx(int dp) {
        float density = UnityPlayer.currentActivity.getResources().getDisplayMetrics().density;
        return (int) ((dp * density) + 0.5f);
    }

    public static UnitySplashSDK getInstance() {
        if (mInstance == null) {
            synchronized (UnitySplashSDK.class) {
                if (mInstance == null) {
                    mInstance = new UnitySplashSDK();
                }
            }
        }
        return mInstance;
    }

    /**
     * Does nothing unless the splash image is showing, so it must follow onShowSplash.
     */
    public void SetProgressBar(final Activity activity) {
        if (this.bgView == null) {
            return;
        }
        this.progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        this.progressBar.setIndeterminate(false);
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(dpToPx(40), dpToPx(40));
        param.gravity = Gravity.CENTER;
        int orientation = activity.getResources().getConfiguration().orientation;
        // A negative bottom margin moves the centered spinner down: 120 dp in landscape, 200 dp
        // otherwise.
        param.bottomMargin = -(orientation == Configuration.ORIENTATION_LANDSCAPE ? dpToPx(120) : dpToPx(200));
        this.progressBar.setLayoutParams(param);
        this.mUnityPlayer.addView(this.progressBar);
        this.mUnityPlayer.bringChildToFront(this.progressBar);
    }

    /**
     * mUnityPlayer must be assigned first because onShowSplash and SetProgressBar add views to it.
     */
    public void onCreate(Activity activity, final ICreateCallback callback) {
        this.mUnityPlayer = ((UnityPlayerActivity) activity).mUnityPlayer;
        onShowSplash();
        SetProgressBar(activity);
        this.callback = callback;
        // After 3000 ms the callback runs, with exceptions swallowed, and the splash is hidden
        // whether the callback succeeded or not.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (callback != null) {
                        callback.created();
                    }
                } catch (Exception e) {
                }
                onHideSplash();
            }
        }, 3000L);
    }

    /**
     * Returns early while a splash is already shown, so repeated calls never stack images.
     */
    public void onShowSplash() {
        if (this.bgView != null) {
            return;
        }
        try {
            int resID = UnityPlayer.currentActivity.getResources().getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
            // A result of 0 means no matching resource, so no splash is shown; the spinner is then
            // skipped as well.
            if (resID == 0) {
                return;
            }
            this.bgView = new ImageView(UnityPlayer.currentActivity);
            this.bgView.setBackgroundColor(Color.parseColor(StringFog.decrypt(new byte[]{}, new byte[]{})));
            this.bgView.setBackgroundResource(resID);
            this.bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.mUnityPlayer.addView(this.bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            this.mUnityPlayer.bringChildToFront(this.bgView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removal is posted to the UI thread because view changes must happen there.
     */
    public void onHideSplash() {
        try {
            if (this.bgView == null) {
                return;
            }
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bgView.setVisibility(View.GONE);
                    mUnityPlayer.removeView(bgView);
                    // Clearing the fields lets onShowSplash and SetProgressBar run again later.
                    bgView = null;
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                        mUnityPlayer.removeView(progressBar);
                        progressBar = null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ICreateCallback {
        void created();
    }
}
