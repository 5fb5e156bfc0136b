/*
 * Lazily created singleton that wraps the EgamePay, EgameAgent and CheckTool calls used when
 * MainActivity picks the CT pay mode. setGameActivity must run before any other method, because
 * every SDK call is given the stored activity. GoEgamePay saves the item id and price in fields
 * and starts a payment. Its listener reports the outcome to the Unity object UserDataObj: a JSON
 * order on success, or fixed text on failure or cancel. The pause, resume and exit methods pass
 * the activity's lifecycle on to the SDK.
 */
package com.sdk;

import android.app.Activity;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.sdk.log.EgameAgent;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DianXinSdkManager {
	private static final String TAG = "DianXinSdkManager";
	
	private static DianXinSdkManager dianXinMgr = null;
	private Activity gameActivity = null;
	private String itemId;
	private String itemPrice;
	
	private DianXinSdkManager(){}
	
	/**
	 * The first call creates the instance and later calls return the same one, so the activity,
	 * item id and price are shared by every caller.
	 */
	public static DianXinSdkManager getInstance(){
		if(dianXinMgr == null){
			dianXinMgr = new DianXinSdkManager();
		}
		return dianXinMgr;
	}
	
	public void setGameActivity(Activity activity){
		gameActivity = activity;
	}
	
	public void EgameInit(){
		EgamePay.init(gameActivity);
	}
	
	/**
	 * The fields always hold the values from the most recent call, and the success callback reads
	 * them back through getInstance(). A second call made before the first callback arrives
	 * replaces them.
	 */
	public void GoEgamePay(String ItemId, String ItemPrice, String ItemName, String UserData, String item_mm_id){
		itemId = ItemId;
		itemPrice = ItemPrice;
				HashMap<String, String> payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", item_mm_id); //商品的计费代码 Tools 的 Alias 参数
				payParams.put("toolsPrice", itemPrice);
				

				EgamePay.pay(gameActivity, payParams, new EgamePayListener() {

					@Override
					public void paySuccess(Map<String, String> params) {
						Toast.makeText(gameActivity, "支付成功", Toast.LENGTH_LONG).show();
						MLog.d(TAG, params.toString());
						
						// The order id is the local time of the success callback as 14 digits,
						// from year down to second. Two successes within the same second therefore
						// get the same id.
						SimpleDateFormat formatter = new SimpleDateFormat ("yyyyMMddHHmmss");
						String mOrderId = formatter.format(new Date());
						String mOrderStatus = "Complete"; //完成
						String mOrderProductId = DianXinSdkManager.getInstance().itemId;
						String mOrderPrice = DianXinSdkManager.getInstance().itemPrice;
						// The activity set through setGameActivity must be a MainActivity.
						// Otherwise this cast throws ClassCastException outside the try, before
						// any JSON is built.
						String mOrderPayChannel = ((MainActivity)gameActivity).getChannelId();
						((MainActivity)gameActivity).getPayMode().toString();
			            try{
			            	JSONObject itemInfo = new JSONObject();
			            	itemInfo.put("itemId",  mOrderProductId);
			            	itemInfo.put("orderId", mOrderId);
			            	itemInfo.put("itemPrice", mOrderPrice);
			            	itemInfo.put("orderStatus", mOrderStatus);
			            	itemInfo.put("payChannel", mOrderPayChannel);
			            	String itemInfoStr = itemInfo.toString();
			            	
			            	MLog.d(TAG, "onPaymentSuccess\n" + itemInfoStr);
							// Unity's DKOnPaymentSuccess receives a JSON object with the keys
							// itemId, orderId, itemPrice, orderStatus and payChannel. If building
							// it throws, the exception is only printed and Unity gets no message.
							UnityPlayer.UnitySendMessage("UserDataObj", "DKOnPaymentSuccess", itemInfoStr);
			            }
			            catch (Exception e) {
			            	e.printStackTrace();
			            }			
					}

					@Override
					public void payFailed(Map<String, String> params, int code) {
						Toast.makeText(gameActivity, "支付失败", Toast.LENGTH_LONG).show();
						// Failure and cancel send fixed text instead of JSON. The SDK's params and
						// code are not passed on to Unity.
						UnityPlayer.UnitySendMessage("UserDataObj", "DKOnPaymentFailed", "支付失败");
					}
					@Override
					public void payCancel(Map<String, String> params) {
						Toast.makeText(gameActivity, "支付取消", Toast.LENGTH_LONG).show();
						UnityPlayer.UnitySendMessage("UserDataObj", "DKOnPaymentCanceled", "支付取消");
					}
				});
				
	}
	
	public void EgameOnPause(){
		EgameAgent.onPause(gameActivity);
	}
	
    public void EgameOnResume(){
		EgameAgent.onResume(gameActivity);
	}
    
    public void EgameOnExit(){
    	// CheckTool decides whether the game exits. Only its exit callback finishes the activity,
    	// and cancel leaves the game running.
    	CheckTool.exit(gameActivity, new ExitCallBack() {

    	@Override
		public void exit() {
			gameActivity.finish();
		}
		@Override
		public void cancel() {
			
		}
    	});
    }
}
