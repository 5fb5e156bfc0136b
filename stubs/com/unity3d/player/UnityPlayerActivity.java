// Stand-in for the Unity engine's player activity: the game's host activity, with no engine here.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty here, unlike Unity's, which creates and shows the player view.
 */
public class UnityPlayerActivity extends Activity {
}
