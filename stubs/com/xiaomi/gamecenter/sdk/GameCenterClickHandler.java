// Stand-in for the Xiaomi game-center SDK's click handler that DispatchClickListener (kind 1) calls.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class GameCenterClickHandler {

    // no game center here: the click is only reported
    public static void onClick(Context context, View v) {
        Log.i("MiGameCenter", context.getPackageName() + " clicked view " + v.getId());
    }
}
