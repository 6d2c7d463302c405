// Stand-in for Unity's UnityPlayer (2019.3-2022 API): the game view as a FrameLayout that keeps the lifecycle state
// it is given and records the messages the Java side sends to the engine.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.InputEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;
    // {gameObject, methodName, message} of each UnitySendMessage call, oldest first
    public static final List<String[]> sentMessages = new ArrayList<>();

    public boolean paused;
    public boolean destroyed;
    public boolean hasWindowFocus;
    public int lowMemoryCount;

    public UnityPlayer(Context context, IUnityPlayerLifecycleEvents events) {
        // events is never called back here, unlike Unity.
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // Only records the call. Real Unity delivers it to the named GameObject's method.
        sentMessages.add(new String[]{gameObject, methodName, message});
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void lowMemory() {
        lowMemoryCount++;
    }

    public void destroy() {
        destroyed = true;
    }

    public void windowFocusChanged(boolean hasFocus) {
        hasWindowFocus = hasFocus;
    }

    public void configurationChanged(Configuration newConfig) {
        dispatchConfigurationChanged(newConfig);
    }

    // The engine takes every event until it is destroyed.
    public boolean injectEvent(InputEvent event) {
        return !destroyed;
    }
}
