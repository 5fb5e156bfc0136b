/*
 * Runs China Unicom payments for the game and reports each result to the Unity object UserDataObj
 * as a success, cancel or failure message, each with a matching toast. setGameActivity must come
 * before init and before goUnionONPayment, because both pass gameActivity to UnicomPay. The single
 * instance is created lazily.
 */
package com.sdk;

import android.app.Activity;
import android.widget.Toast;

import com.unicom.pay.UnicomPay;
import com.unicom.pay.UnicomPayListener;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class UnionSdkManager {
	private static final String TAG = "UnionSdkManager";

	private static UnionSdkManager unionMgr = null;
	private Activity gameActivity = null;
	/**
	 * Copied from the latest payment request so the listener can put them into the success JSON. A
	 * second payment started before the first one answers replaces both values.
	 */
	private String itemId;
	private String itemPrice;

	private UnionSdkManager(){}

	public static UnionSdkManager getInstance(){
		if(unionMgr == null){
			unionMgr = new UnionSdkManager();
		}
		return unionMgr;
	}

	public void setGameActivity(Activity activity){
		gameActivity = activity;
	}

	public void init(){
		UnicomPay.init(gameActivity);
	}

	public void goUnionONPayment(String ItemId, String ItemPrice, String ItemName, String UserData, String item_mm_id){
		itemId = ItemId;
		itemPrice = ItemPrice;
		// item_mm_id is the pay code handed to UnicomPay.
		UnicomPay.pay(gameActivity, item_mm_id, new UnicomPayListener() {

			@Override
			public void onResult(String payCode, int result, String info) {
				MLog.d(TAG, "pay result " + result + ": " + info);
				// SUCCESS and CANCEL are the constants of UnicomPayListener, which this anonymous
				// class implements. On success, info is stored as the orderId.
				if(result == SUCCESS) {
					Toast.makeText(gameActivity, "支付成功", Toast.LENGTH_LONG).show();
					try{
						JSONObject itemInfo = new JSONObject();
						itemInfo.put("itemId", itemId);
						itemInfo.put("orderId", info);
						itemInfo.put("itemPrice", itemPrice);
						itemInfo.put("orderStatus", "Complete");
						// If gameActivity is not a MainActivity, this cast throws. The catch below
						// then swallows the exception, so the game gets no success message even
						// though the success toast has already shown.
						itemInfo.put("payChannel", ((MainActivity)gameActivity).getChannelId());
						UnityPlayer.UnitySendMessage("UserDataObj", "DKOnPaymentSuccess", itemInfo.toString());
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				else if(result == CANCEL) {
					Toast.makeText(gameActivity, "支付取消", Toast.LENGTH_LONG).show();
					UnityPlayer.UnitySendMessage("UserDataObj", "DKOnPaymentCanceled", "支付取消");
				}
				else {
					Toast.makeText(gameActivity, "支付失败", Toast.LENGTH_LONG).show();
					UnityPlayer.UnitySendMessage("UserDataObj", "DKOnPaymentFailed", info);
				}
			}
		});
	}
}
