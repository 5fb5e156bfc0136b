// Stand-in for the WeChat SDK (see WXAPIFactory).
package com.tencent.mm.sdk.openapi;

import java.io.File;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public String imagePath;

	public String toString() {
		return "image " + imagePath + ", " + new File(imagePath).length() + " bytes";
	}
}
