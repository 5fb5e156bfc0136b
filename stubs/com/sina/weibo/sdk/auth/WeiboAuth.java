// Stand-in for Sina Weibo's sign-in and server: no account can sign in here, so sign-in fails
// unless a test sets a signed-in user; each sign-in then issues a new token for that user.
package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WeiboAuth {
	public static final Map<String, String[]> TOKENS = new HashMap<String, String[]>(); // token -> {uid, name}
	private static String[] user;

	public WeiboAuth(Context context, String appKey) {
	}

	public static void setTestUser(String uid, String name) {
		user = new String[] {uid, name};
	}

	/**
	 * Answers at once from the user set by setTestUser, unlike Weibo, which shows the user a
	 * sign-in page.
	 */
	public void authorize(WeiboAuthListener listener) {
		if (user == null) {
			listener.onWeiboException(new WeiboException("no Weibo account can sign in here"));
			return;
		}
		String token = UUID.randomUUID().toString();
		TOKENS.put(token, user);
		Bundle values = new Bundle();
		values.putString("uid", user[0]);
		values.putString("access_token", token);
		listener.onComplete(values);
	}
}
