// Stand-in for China Telecom Egame's analytics: each call is logged under the tag "Egame".
package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

public class EgameAgent {
	public static void onPause(Context context) {
		Log.i("Egame", "onPause");
	}

	public static void onResume(Context context) {
		Log.i("Egame", "onResume");
	}
}
