/*
 * A success-or-failure callback with the same shape as MiAdCallback.
 */
package com.game.BallBlast;

public interface MyAdCallback {
    void onSuccess();

    void onFailed();
}
