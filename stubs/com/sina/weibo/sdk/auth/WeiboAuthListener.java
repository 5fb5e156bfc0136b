// Stand-in for Sina Weibo's sign-in listener (see WeiboAuth).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onWeiboException(WeiboException e);

	void onCancel();
}
