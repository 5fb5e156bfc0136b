// Stand-in for Sina Weibo's error (see WeiboAuth).
package com.sina.weibo.sdk.auth;

public class WeiboException extends RuntimeException {
	public WeiboException(String message) {
		super(message);
	}
}
