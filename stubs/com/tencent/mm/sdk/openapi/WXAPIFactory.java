// Stand-in for the WeChat SDK and the WeChat app: a sent request is logged under the tag "WeChat"
// and answered as WeChat answers, by starting the app's <package>.wxapi.WXEntryActivity with the
// result (ERR_OK once the app id is registered, else ERR_AUTH_DENIED) that handleIntent reads.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			private boolean registered;

			public boolean registerApp(String id) {
				registered = appId.equals(id);
				return registered;
			}

			public boolean sendReq(BaseReq req) {
				SendMessageToWX.Req r = (SendMessageToWX.Req) req;
				Log.i("WeChat", (r.scene == SendMessageToWX.Req.WXSceneTimeline ? "timeline " : "friend ") + r.message.mediaObject);
				// Starts WXEntryActivity directly with a result, unlike WeChat, which answers only
				// after the user acts in the WeChat app.
				context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
						.putExtra("errCode", registered ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_AUTH_DENIED)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra("errCode")) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra("errCode", 0);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
