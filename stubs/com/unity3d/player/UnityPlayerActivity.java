package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's entry activity, which is not rebuilt here: a plain Activity, so
 * that the game's own activity runs under Android.
 */
public class UnityPlayerActivity extends Activity {
}
