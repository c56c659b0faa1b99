package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player (not rebuilt here): holds only the activity that the game runs in,
 * which the host sets before it calls the plug-in.
 */
public class UnityPlayer
{
	public static Activity currentActivity;
}
