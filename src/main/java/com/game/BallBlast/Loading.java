/*
 * Shows a full-screen overlay on the current Unity activity's window, with a centered
 * indeterminate spinner and a line of text chosen by the device language. The Unity player is
 * paused while the overlay is up and resumed when it is hidden. The constructor finds the player
 * by reflection, and if it is not found every show call does nothing. View work is posted to the
 * UI thread with runOnUiThread. A main-looper handler hides the overlay after a timeout, 5000 ms
 * when set by show(). The show(callback) entry point uses the isLoading flag to ignore repeat
 * requests until hide clears it.
 */
package com.game.BallBlast;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gamers.csxfx.mi.StringFog;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Objects;

public class Loading {
    /**
     * Shared by getInstance and show(callback), so it guards both the creation of the singleton
     * and the check-and-set of isLoading.
     */
    private static final Object LOCKER = new Object();
    @SuppressLint("StaticFieldLeak")
    private static Loading instance;
    private FrameLayout loadingView;
    /**
     * Set only by show(callback) and cleared by hide(boolean); a plain show() never touches it.
     */
    private boolean isLoading = false;
    /**
     * Bound to the main looper so delayTask runs on the UI thread, where the overlay may be
     * removed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UnityPlayer mUnityPlayer;
    /**
     * A single reused instance, so removeCallbacks in timeout and hide can cancel whichever
     * auto-hide is pending; when it fires it resumes the player.
     */
    private final Runnable delayTask = new Runnable() {
        @Override
        public void run() {
            hideLoadingView(true);
        }
    };

    /**
     * Walks up the superclass chain of the current activity until a class name matches the
     * decrypted name, then reads the decrypted field from that class. If no class matches, or the
     * field lookup or read fails, mUnityPlayer stays null and show() returns without doing
     * anything.
     */
    public Loading() {
        Class<?> clazz = UnityPlayer.currentActivity.getClass();
        try {
            while (clazz != null && !clazz.getName().equals(StringFog.decrypt(new byte[]{}, new byte[]{}))) {
                clazz = clazz.getSuperclass();
            }
            if (clazz == null) return;
            Field mUnityPlayerField = clazz.getDeclaredField(StringFog.decrypt(new byte[]{}, new byte[]{}));
            mUnityPlayerField.setAccessible(true);
            mUnityPlayer = (UnityPlayer) mUnityPlayerField.get(UnityPlayer.currentActivity);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
        }
    }

    /**
     * Callers post this to the UI thread. It pauses the player before building the overlay, so
     * every overlay built here matches one pause.
     */
    private void createLoadingView() {
        mUnityPlayer.pause();

        loadingView = new FrameLayout(UnityPlayer.currentActivity);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        loadingView.setLayoutParams(rootParams);

        // A transparent root leaves the paused game visible behind the spinner.
        loadingView.setBackgroundColor(
                UnityPlayer.currentActivity.getResources().getColor(android.R.color.transparent)
        );

        ProgressBar progressBar = new ProgressBar(UnityPlayer.currentActivity, null, android.R.attr.progressBarStyle);
        progressBar.setIndeterminate(true);
        // getIdentifier returns 0 when no resource matches, so the platform spinner drawable is
        // kept unless a custom one is found.
        int progressDrawable = UnityPlayer.currentActivity.getResources().getIdentifier(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}), UnityPlayer.currentActivity.getPackageName());
        if(progressDrawable > 0){
            progressBar.setIndeterminateDrawable(UnityPlayer.currentActivity.getResources().getDrawable(progressDrawable));
        }
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        progressParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressParams);
        loadingView.addView(progressBar);

        TextView textView = new TextView(UnityPlayer.currentActivity);
        Locale userLocale = UnityPlayer.currentActivity.getResources().getConfiguration().getLocales().get(0);
        // Only the language of the first configured locale is compared, so any English region gets
        // the first text and every other language gets the second.
        if (userLocale != null && Locale.ENGLISH.getLanguage().equals(userLocale.getLanguage())) {
            textView.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        } else {
            textView.setText(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }
        textView.setTextColor(UnityPlayer.currentActivity.getResources().getColor(android.R.color.white));
        textView.setTextSize(18);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        textParams.gravity = Gravity.CENTER;
        // Both children are centered; the 80 px top margin moves the text below the spinner.
        textParams.setMargins(0, 80, 0, 0);
        textView.setLayoutParams(textParams);
        loadingView.addView(textView);

        // A clickable root consumes touches, so taps on the overlay do not reach the views beneath
        // it.
        loadingView.setClickable(true);
        decorView().addView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
    }

    private ViewGroup decorView() {
        return (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
    }

    /**
     * Lazily creates the shared instance on first use. That first call runs the reflective
     * constructor, so it needs UnityPlayer.currentActivity to be set already.
     */
    public static Loading getInstance() {
        if (Objects.isNull(instance)) {
            synchronized (LOCKER) {
                if (Objects.isNull(instance)) {
                    instance = new Loading();
                }
            }
        }
        return instance;
    }

    /**
     * Safe to call repeatedly because loadingView is nulled at the end. The view is detached and
     * the player resumed only when a player was found. isResume is false when show() replaces an
     * overlay, because the rebuild pauses again.
     */
    private synchronized void hideLoadingView(boolean isResume) {
        if (loadingView == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (mUnityPlayer != null) {
            if (isResume) {
                mUnityPlayer.resume();
            }
            decorView().removeView(loadingView);
        }
        loadingView = null;
    }

    public void hide() {
        hide(true);
    }

    /**
     * Builds a resource name from a decrypted prefix plus the lowercased text with spaces
     * replaced, then looks it up in the decrypted resource type; for example "Loading Game"
     * becomes "loading game" with its space replaced before the prefix is added. If no such
     * resource exists, the input is returned unchanged.
     */
    public String i18n(String text) {

        Resources resources = UnityPlayer.currentActivity.getResources();
        int resId = resources.getIdentifier(
                StringFog.decrypt(new byte[]{}, new byte[]{}) + text.toLowerCase().replace(" ", StringFog.decrypt(new byte[]{}, new byte[]{})),
                StringFog.decrypt(new byte[]{}, new byte[]{}),
                UnityPlayer.currentActivity.getPackageName()
        );
        if (resId > 0) {

            return resources.getString(resId);

        } else {
            return text;

        }
    }

    /**
     * Installs a one-shot listener on the decor view. The first child added there, including the
     * overlay added by createLoadingView, removes the listener and hides with resume. A view holds
     * only one hierarchy listener, so this replaces any that was set before.
     */
    public boolean observe(){
        final ViewGroup rootView = (ViewGroup) UnityPlayer.currentActivity.getWindow().getDecorView();
        if(rootView == null){
            return false;
        }

        rootView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                rootView.setOnHierarchyChangeListener(null);
                hide(true);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return true;
    }

    /**
     * Returns this so calls can be chained, such as show().timeout(2000), which replaces the
     * default 5000 ms.
     */
    public Loading show() {
        if (mUnityPlayer == null) {
            return this;
        }
        // loadingView is read on the calling thread while creation is only posted, so it is still
        // null until the posted runnable has run.
        if (loadingView != null) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Replacing an existing overlay keeps the player paused and does not restart
                    // the timeout.
                    hideLoadingView(false);
                    createLoadingView();
                }
            });
            return this;
        }
        // Tạo LoadingView
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createLoadingView();
            }
        });

        timeout(5000);
        return this;
    }

    /**
     * Cancels any pending auto-hide before posting, so only the latest delay counts; timeout(2000)
     * right after show() hides 2000 ms after this call, not after 5000.
     */
    public Loading timeout(int delay){
        handler.removeCallbacks(delayTask);
        handler.postDelayed(delayTask, delay);
        return this;
    }

    public void hide(boolean isResume) {
        // Cleared before the null check, so a later show(callback) is accepted even if no overlay
        // was ever built.
        isLoading = false;
        if (loadingView == null) {
            return;
        }
        handler.removeCallbacks(delayTask);
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoadingView(isResume);
            }
        });
    }

    /**
     * The flag is checked first without the lock and then again inside it, so two threads cannot
     * both start a load. The callback runs inside the lock after show() has only posted the
     * overlay's creation. hide must be called before another show(callback) is accepted.
     */
    public void show(LoadingCallback callback) {
        if (isLoading) {
            return;
        }
        synchronized (LOCKER) {
            if (isLoading) {
                return;
            }
            isLoading = true;
            show();
            callback.onLoading(this);
        }
    }

    public interface LoadingCallback {
        void onLoading(Loading loading);
    }
}
