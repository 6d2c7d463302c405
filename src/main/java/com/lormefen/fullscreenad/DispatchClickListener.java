/*
 * Serves two click targets from one class: the constructor that is used sets kind, and onClick
 * casts target back to the matching type.
 */
package com.lormefen.fullscreenad;

import android.content.Context;
import android.view.View;

import com.game.BallBlast.ProbNotice;
import com.xiaomi.gamecenter.sdk.GameCenterClickHandler;

public final class DispatchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DispatchClickListener(ProbNotice notice) {
        this.kind = 0;
        this.target = notice;
    }

    public DispatchClickListener(Context context) {
        this.kind = 1;
        this.target = context;
    }

    @Override
    public final void onClick(View v) {
        // kind 0 goes to ProbNotice.onIconClicked; every other value goes to
        // GameCenterClickHandler, and the constructors only set 1.
        switch (kind) {
            case 0:
                ProbNotice.onIconClicked((ProbNotice) target, v);
                break;
            default:
                GameCenterClickHandler.onClick((Context) target, v);
                break;
        }
    }
}
