/*
 * Listener that receives SMSPurchase results for the MM pay mode. An init result is sent to
 * IAPHandler as message 10000, with text built from SMSPurchase.getReason. A billing result reads
 * back the item id and price that MMSdkManager.MMOnPayment stored. It then sends either a JSON
 * order or a failure reason to the Unity object UserDataObj, and closes the progress dialog
 * MainActivity showed before ordering.
 */
package com.sdk;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

import org.json.JSONObject;

public class IAPListener implements OnSMSPurchaseListener {
	private final String TAG = "IAPListener";
	private MainActivity context;
	private IAPHandler iapHandler;
	public IAPListener(Context context, IAPHandler iapHandler)
	{
		// The context must be a MainActivity, because the listener later calls its getChannelId
		// and dismissProgressDialog.
		this.context = (MainActivity)context;
		this.iapHandler = iapHandler;
		
	}
	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// The init text travels in msg.obj, and sendToTarget delivers it to iapHandler.
		Message msg = iapHandler.obtainMessage(10000);
		String result = "初始化结果：" + SMSPurchase.getReason(code) ;
		msg.obj = result;
		msg.sendToTarget();

	}

	@Override
	public void onBillingFinish(int code, HashMap orderInfo) {
		
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "";
		iapHandler.obtainMessage(10001);
		
		result = "订购结果：订购成功";
		// 1001: billing succeeded
		if(code == 1001) {
			// With success code 1001 and a null orderInfo, nothing is sent to Unity, but the
			// dialog is still dismissed below.
			if (orderInfo != null) {
				String paycode = (String) orderInfo.get("Paycode");
				// A missing or blank Paycode or TradeID is left out of the result text. For
				// example, a Paycode of "  " adds nothing.
				if (paycode != null && paycode.trim().length() != 0) {
					result += ",Paycode:" + paycode;
				}
				String tradeID = (String) orderInfo.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					result += ",tradeid:" + tradeID;
				}				
				
				Toast.makeText(context, "支付成功", Toast.LENGTH_LONG).show();
				
				
				String mOrderStatus = "Complete"; //完成
				String mOrderProductId = MMSdkManager.getInstance().itemId;
				String mOrderPrice = MMSdkManager.getInstance().itemPrice;
	              
	            String mOrderPayChannel = context.getChannelId();
	            
	            context.getPayMode().toString();
	            try{
	            	JSONObject itemInfo = new JSONObject();
	            	itemInfo.put("itemId",  mOrderProductId);
	            	// The SDK's TradeID becomes orderId. If TradeID is missing, JSONObject.put
	            	// with null removes the key, so orderId is absent from the JSON.
	            	itemInfo.put("orderId", tradeID);
	            	itemInfo.put("itemPrice", mOrderPrice);
	            	itemInfo.put("orderStatus", mOrderStatus);
	            	itemInfo.put("payChannel", mOrderPayChannel);
	            	String itemInfoStr = itemInfo.toString();
	            	MLog.d(TAG, "onPaymentSuccess\n" + itemInfoStr);
	            	
					UnityPlayer.UnitySendMessage("UserDataObj", "DKOnPaymentSuccess", itemInfoStr);
					
	            }
	            catch (Exception e) {
	            	e.printStackTrace();
	            }
				
			}
		} else {
			result = "订购结果：" + SMSPurchase.getReason(code);

			// Every code other than 1001 is reported to Unity as the SDK's reason text.
			UnityPlayer.UnitySendMessage("UserDataObj", "DKOnPaymentFailed", SMSPurchase.getReason(code));		
		}
		// Runs for every billing outcome and closes the dialog that dkPayClicked showed before the
		// MM order.
		context.dismissProgressDialog();
		System.out.println(result);
	}

}
