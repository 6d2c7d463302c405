// Stand-in for the Xiaomi game-center SDK's obfuscated class b: the click handler DispatchClickListener (kind 1) calls.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class b {

    // no game center here: the click is only reported
    public static void o00oOoo(Context context, View v) {
        Log.i("MiGameCenter", context.getPackageName() + " clicked view " + v.getId());
    }
}
