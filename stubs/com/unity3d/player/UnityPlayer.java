/*
 * Stand-in for the Unity engine's UnityPlayer: only the activity that Unity runs the game in,
 * which the game's host sets.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
