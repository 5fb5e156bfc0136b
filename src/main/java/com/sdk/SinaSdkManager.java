/*
 * Keeps the signed-in Weibo token and uid in one lazily created instance and answers the game's
 * user-info and logout calls by sending results to the Unity object UserDataObj. WBAuthActivity
 * fills the fields through setAccessToken after sign-in. GetUserInfo needs the token and reports
 * failure without it. SinaLogout clears both fields.
 */
package com.sdk;

import android.app.Activity;

import com.sina.weibo.sdk.auth.WeiboException;
import com.sina.weibo.sdk.openapi.LogoutAPI;
import com.sina.weibo.sdk.openapi.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.unity3d.player.UnityPlayer;

public class SinaSdkManager {
	private static final String TAG = "SinaSdkManager";

	private static SinaSdkManager sinaMgr = null;
	private Activity gameActivity = null;
	public static final String APP_KEY = "YOUR_SINA_APP_KEY"; // 应用的 AppKey
	private String accessToken;
	private String uid;

	private SinaSdkManager(){}

	public static SinaSdkManager getInstance(){
		if(sinaMgr == null){
			sinaMgr = new SinaSdkManager();
		}
		return sinaMgr;
	}

	public void setGameActivity(Activity activity){
		gameActivity = activity;
	}

	public void setAccessToken(String token, String userId){
		accessToken = token;
		uid = userId;
	}

	/**
	 * The message argument is not read. The uid stored with the token picks the user, and the
	 * answer reaches the game through the listener as SinaUsersInfoRespond or SinaUsersInfoFailed.
	 */
	public void GetUserInfo(String message){
		if(accessToken == null){
			UnityPlayer.UnitySendMessage("UserDataObj", "SinaUsersInfoFailed", "未登录");
			return;
		}
		new UsersAPI(accessToken).show(uid, new RequestListener() {

			@Override
			public void onComplete(String response) {
				UnityPlayer.UnitySendMessage("UserDataObj", "SinaUsersInfoRespond", response);
			}

			@Override
			public void onWeiboException(WeiboException e) {
				MLog.e(TAG, e.getMessage());
				UnityPlayer.UnitySendMessage("UserDataObj", "SinaUsersInfoFailed", e.getMessage());
			}
		});
	}

	public void SinaLogout(String message){
		if(accessToken != null){
			new LogoutAPI(accessToken).logout();
		}
		// Runs even when no token was held, so a second logout still clears the state and answers
		// the game.
		setAccessToken(null, null);
		UnityPlayer.UnitySendMessage("UserDataObj", "SinaOnLogoutRespond", "已登出");
	}
}
