/*
 * On process start, hands GameSdk a task that starts the ad SDKs through MiAdManager; the task is
 * passed in, not run here.
 */
package com.game.BallBlast;

import android.app.Application;

import com.android.mi.MiAdManager;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // the ad SDKs start only once the user agrees to the privacy policy (StartActivity)
        GameSdk.initialization(this, () -> MiAdManager.getInstance().startSdk());
    }
}
