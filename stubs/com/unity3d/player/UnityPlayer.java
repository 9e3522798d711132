package com.unity3d.player;

import android.util.Log;

/** Stand-in for Unity's player: messages to the game are written to the Android log under the tag "Unity". */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        // Unlike Unity, which delivers the message to a method of the named game object, this stub
        // only logs it.
        Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
    }
}
