/*
 * Activity that receives a result from the WeChat SDK. onCreate builds an IWXAPI with the app id
 * held by WeiXinSdkManager, registers that id, and passes the launching intent to handleIntent
 * with itself as the handler, so the SDK calls onReq or onResp. onResp turns the response error
 * code into a short toast and then finishes, so each launch handles exactly one result.
 */
package cn.ralnevan.baidu.shin.qq.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.sdk.MLog;
import com.sdk.WeiXinSdkManager;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "WXEntryActivity";
    private IWXAPI api;
    
    Context mContext = null;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
     	api = WXAPIFactory.createWXAPI(mContext, WeiXinSdkManager.getInstance().getAppId(), false);

        api.registerApp(WeiXinSdkManager.getInstance().getAppId());
        
        
        // Passing this as the handler is what sends the SDK's callbacks for getIntent() to onReq
        // and onResp below.
        api.handleIntent(getIntent(), this);
        MLog.d(TAG, "yxx====>onCreate");
    }

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = null;		
		// ERR_OK, ERR_AUTH_DENIED and ERR_USER_CANCEL each have their own text, and every other
		// code falls to the default text.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = "发送成功";
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = "拒绝";
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = "取消";
				break;
			default:
				result = "未知错误";
				break;
		}
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
		finish();
		
	}
}
