// Stand-in for the Unity engine: a message to the game's scripts is logged under the tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String object, String method, String text) {
		// Only logs the call, unlike Unity, which delivers it to the named method of the named
		// scene object.
		Log.i("Unity", object + "." + method + "(" + text + ")");
	}
}
