/*
 * Starts Weibo sign-in as soon as the activity is created. On success it stores the returned token
 * and uid in the SinaSdkManager instance. It tells UserDataObj whether sign-in succeeded, failed
 * or was cancelled, and in every case it finishes itself.
 */
package com.sdk;

import android.app.Activity;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.WeiboException;
import com.unity3d.player.UnityPlayer;

public class WBAuthActivity extends Activity {
	private static final String TAG = "WBAuthActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new WeiboAuth(this, SinaSdkManager.APP_KEY).authorize(new WeiboAuthListener() {

			@Override
			public void onComplete(Bundle values) {
				String uid = values.getString("uid");
				// The token is stored before SinaOnAuthSuccess is sent, so the game can ask for
				// user info as soon as it hears of the success.
				SinaSdkManager.getInstance().setAccessToken(values.getString("access_token"), uid);
				UnityPlayer.UnitySendMessage("UserDataObj", "SinaOnAuthSuccess", uid);
				finish();
			}

			@Override
			public void onWeiboException(WeiboException e) {
				MLog.e(TAG, e.getMessage());
				UnityPlayer.UnitySendMessage("UserDataObj", "SinaOnAuthFailed", e.getMessage());
				finish();
			}

			@Override
			public void onCancel() {
				UnityPlayer.UnitySendMessage("UserDataObj", "SinaOnAuthCanceled", "取消");
				finish();
			}
		});
	}
}
