// Stand-in for the WeChat SDK (see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;

	public String toString() {
		return "appdata " + extInfo;
	}
}
