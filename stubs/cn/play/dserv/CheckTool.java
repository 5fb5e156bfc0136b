// Stand-in for China Telecom Egame's exit check: there is no player to ask here, so it exits.
package cn.play.dserv;

import android.app.Activity;

public class CheckTool {
	public static void exit(Activity activity, ExitCallBack callBack) {
		callBack.exit();
	}
}
