package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's player, which is not rebuilt here: a message to a game object is
 * logged, so a run shows what the game would receive.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("UnityPlayer", gameObject + "." + methodName + "(\"" + message + "\")");
    }
}
