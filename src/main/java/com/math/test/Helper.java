/*
 * Forwards an ad result code to the Unity side as a message to a fixed object and method.
 */
package com.math.test;

import com.unity3d.player.UnityPlayer;

public class Helper {
    // the engine's object and method that receive the reward result
    public static final String GAME_OBJECT = "AdManager";
    public static final String METHOD = "OnAdResult";

    public static void setADCallback(int code) {
        // UnitySendMessage takes only strings, so the int goes as decimal text, e.g. 1 becomes
        // "1".
        UnityPlayer.UnitySendMessage(GAME_OBJECT, METHOD, String.valueOf(code));
    }
}
