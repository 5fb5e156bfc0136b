/*
 * Lazily created singleton that holds the SMSPurchase instance for the MM pay mode. init runs
 * after setGameActivity: it creates the IAPHandler and IAPListener, sets the app info and calls
 * smsInit. MMOnPayment then records the item id and price in public fields, which IAPListener
 * reads back when billing finishes, and places the order with the given paycode.
 */
package com.sdk;

import android.app.Activity;

import mm.sms.purchasesdk.SMSPurchase;

public class MMSdkManager {
	private static final String TAG = "MMSdkManager";
	private static MMSdkManager mmMgr = null;
	private Activity gameActivity = null;
	private IAPListener mListener;
	// 话费支付必要参数
	private static final String APPID = "YOUR_MM_APP_ID"; // ID
	private static final String APPKEY = "YOUR_MM_APP_KEY"; // 密钥
	public SMSPurchase purchase;

	private String mPaycode;
	public String itemId;
	public String itemPrice;
	private MMSdkManager() {}

	public static MMSdkManager getInstance(){
		if(mmMgr == null){
			mmMgr = new MMSdkManager();
		}
		return mmMgr;
	}
	public void setGameActivity(Activity activity){
		gameActivity = activity;
	}

	/**
	 * Each SDK step has its own try, so if setAppInfo fails the error is printed and smsInit is
	 * still attempted.
	 */
	public void init(){		
		IAPHandler iapHandler = new IAPHandler(gameActivity);
		mListener = new IAPListener(gameActivity,iapHandler);

		purchase = SMSPurchase.getInstance();
		try {
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			purchase.smsInit(gameActivity, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only init sets purchase. Before init it is null, and the resulting exception from smsOrder
	 * is caught and only printed.
	 */
	public void MMOnPayment(String ItemId, String ItemPrice, String ItemName, String UserData, String item_mm_id){
		itemId = ItemId;
		itemPrice = ItemPrice;
		mPaycode = item_mm_id;
		try {
			purchase.smsOrder(gameActivity, mPaycode, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
