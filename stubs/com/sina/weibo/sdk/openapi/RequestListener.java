// Stand-in for Sina Weibo's API listener (see UsersAPI).
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.WeiboException;

public interface RequestListener {
	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
