// Stand-in for Sina Weibo's sign-out: the token is revoked (see WeiboAuth).
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.WeiboAuth;

public class LogoutAPI {
	private String token;

	public LogoutAPI(String token) {
		this.token = token;
	}

	public void logout() {
		WeiboAuth.TOKENS.remove(token);
	}
}
