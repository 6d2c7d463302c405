/*
 * Combines two callbacks in one class. Built with a GameActivity, it acts as a
 * Loading.LoadingCallback; built with a Runnable, it acts as a Runnable that hands that task to
 * GameSdk.runTask.
 */
package com.lormefen.fullscreenad;

import com.game.BallBlast.GameActivity;
import com.game.BallBlast.GameSdk;
import com.game.BallBlast.Loading;

public final class ActionCallback implements Runnable, Loading.LoadingCallback {
    public final int kind;
    public final Object target;

    public ActionCallback(GameActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public ActionCallback(Runnable runnable) {
        this.kind = 1;
        this.target = runnable;
    }

    // kind 0: the reward ad starts once the loading overlay is up
    @Override
    public void onLoading(Loading loading) {
        // Valid only on an instance built with a GameActivity, because the cast throws for the
        // Runnable form.
        GameActivity.showRewardAdWithLoading((GameActivity) target, loading);
    }

    // kind 1: the task that runs when the user agrees to the privacy policy
    @Override
    public void run() {
        GameSdk.runTask((Runnable) target);
    }
}
