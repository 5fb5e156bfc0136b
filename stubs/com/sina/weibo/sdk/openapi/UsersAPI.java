// Stand-in for Sina Weibo's user API: answers with the user whom the token was issued to (see WeiboAuth).
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboException;

import org.json.JSONObject;

public class UsersAPI {
	private String token;

	public UsersAPI(String token) {
		this.token = token;
	}

	public void show(String uid, RequestListener listener) {
		String[] user = WeiboAuth.TOKENS.get(token);
		if (user == null || !user[0].equals(uid)) {
			listener.onWeiboException(new WeiboException("invalid token"));
			return;
		}
		listener.onComplete("{\"id\":" + JSONObject.quote(uid) + ",\"screen_name\":" + JSONObject.quote(user[1]) + "}");
	}
}
