/*
 * Shares fixed text, app data, a local image file or a web page to WeChat. It does this through
 * the IWXAPI that RegisterAppToWX creates. Each public send method wraps its object in a
 * WXMediaMessage and passes it to send, where toTimeline chooses the timeline scene over a chat.
 * The manager is a single, lazily created instance.
 */
package com.sdk;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;

public class WeiXinSdkManager {
	private static final String TAG = "WeiXinSdkManager";

	private static WeiXinSdkManager weiXinMgr = null;
	private Activity gameActivity = null;
	/**
	 * Null until RegisterAppToWX runs, so any share made before that throws NullPointerException
	 * in send.
	 */
	private IWXAPI api;
	private static final String APP_ID = "YOUR_WEIXIN_APP_ID"; // 微信 AppID
	private static final String SHARE_TEXT = "快来和我一起玩吧！"; // 分享的文字

	private WeiXinSdkManager(){}

	public static WeiXinSdkManager getInstance(){
		if(weiXinMgr == null){
			weiXinMgr = new WeiXinSdkManager();
		}
		return weiXinMgr;
	}

	public void setGameActivity(Activity activity){
		gameActivity = activity;
	}

	public String getAppId(){
		return APP_ID;
	}

	public void RegisterAppToWX(Context context){
		api = WXAPIFactory.createWXAPI(context, APP_ID, false);
		// Registers with the same APP_ID that the api was created for.
		api.registerApp(APP_ID);
	}

	/**
	 * Always shares SHARE_TEXT. No text from the game reaches this path.
	 */
	public void SendMessageToWX(boolean toTimeline){
		WXTextObject textObj = new WXTextObject();
		textObj.text = SHARE_TEXT;
		send(new WXMediaMessage(textObj), toTimeline);
	}

	public void SendAppData(boolean toTimeline, String data){
		WXAppExtendObject appData = new WXAppExtendObject();
		appData.extInfo = data;
		send(new WXMediaMessage(appData), toTimeline);
	}

	/**
	 * A missing path, or a path that names a directory, is only logged and nothing is sent. The
	 * test with /no/such/image.png expects no WeChat log entry.
	 */
	public void SendBitmapToWX(boolean toTimeline, String path){
		if(!new File(path).isFile()){
			MLog.e(TAG, "no image file: " + path);
			return;
		}
		WXImageObject imgObj = new WXImageObject();
		imgObj.imagePath = path;
		send(new WXMediaMessage(imgObj), toTimeline);
	}

	public void SendWebPage(boolean toTimeline, String url){
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		send(new WXMediaMessage(webpage), toTimeline);
	}

	private void send(WXMediaMessage msg, boolean toTimeline){
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		// true gives WXSceneTimeline and false gives WXSceneSession, which is a chat.
		req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
}
