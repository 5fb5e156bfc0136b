/*
 * Unity activity that sends the game's requests to the payment, share and analytics SDKs.
 * getPayMode picks MM, CU or CT from the prefix of a string read from TelephonyManager. initAllSdk
 * runs from onCreate and initializes only the billing manager for that mode, plus TalkingData,
 * Sina and WeiXin. dkPayClicked later sends a JSON payment request from Unity to that same
 * manager. The mode is worked out again on every call instead of being stored. Methods that touch
 * the UI or an SDK post their work with runOnUiThread.
 */
package com.sdk;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainActivity extends UnityPlayerActivity {
	private static final String TAG = "MainActivity";
    private String messageFromUnity;
    private ProgressDialog mProgressDialog;
    
    Context mContext = null;
    
    public String tdMissionId = "";    
    /**
     * Chooses which billing manager handles init, payment, pause, resume and exit. MM is the
     * fallback.
     */
    public enum PayMode {
    	MM, CU, CT		
	}

	/**
	 * The method name is built from STR at run time, looked up on TelephonyManager by reflection
	 * and invoked on the system service. Any failure is logged and leaves imsi empty.
	 */
	public PayMode getPayMode(){
    	PayMode payMode = PayMode.MM;
    	String STR = "gxtSubscribxrId";
    	String getIMSImethodName =STR.replace("x", "e");
    	String imsi = "";
    	try {
    		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    		java.lang.reflect.Method iSubOrId = TelephonyManager.class.getMethod(
    				getIMSImethodName);
    		imsi = (String) iSubOrId.invoke(tm);
    		MLog.d("Z3Lib", "get imsi is OK " + imsi);
    	} catch(Exception e) {
    		MLog.e("Z3Lib", "get imsi is faild ");
    		e.printStackTrace();
    	}  
    	// The result is matched by prefix. For example, "46001…" gives CU and "46005…" gives CT. A
    	// null, empty or unmatched value keeps the default MM.
    	if (imsi != null && !imsi.contentEquals("")) { 
    		MLog.e("Z3Lib", "get imsi  " + imsi);
    		if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")){
    			payMode = PayMode.MM;
    		}
    		else if(imsi.startsWith("46001") || imsi.startsWith("46006")){
    			payMode = PayMode.CU;
    		}
    		else if(imsi.startsWith("46003") || imsi.startsWith("46005")){
    			payMode = PayMode.CT;
    		}
    	}
    	MLog.v("Z3Lib", "imsi:" + imsi);
    	MLog.e("Z3Lib", "get mode  " + payMode.toString());
    	return payMode;
    }  
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initAllSdk();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MLog.d(TAG, "Game Pause");
        
        TalkingDataGA.onPause(this);
        
		// Only CT needs pause and resume passed to its SDK. getPayMode reads the telephony value
		// again each time.
		if(getPayMode() == PayMode.CT) {
			DianXinSdkManager.getInstance().EgameOnPause();
		}
    }

    @Override
    protected void onResume() {
        super.onResume();
        MLog.d(TAG, "Game Resume");
        
        TalkingDataGA.onResume(this);
        
		PayMode payMode = getPayMode();
		if(payMode == PayMode.CT) {
			DianXinSdkManager.getInstance().EgameOnResume();
		}
    }
    
    /**
     * Each case hands this activity to its manager first, because the manager's SDK calls use the
     * stored activity. Exactly one billing SDK is initialized per launch.
     */
    public void initAllSdk() {
    	PayMode payMode = getPayMode();
    	switch (payMode) {
		case MM:
			MMSdkManager.getInstance().setGameActivity(this);
			MMSdkManager.getInstance().init();	
			break;
		case CU:
			UnionSdkManager.getInstance().setGameActivity(this);
			UnionSdkManager.getInstance().init();
			break;
		case CT:
			DianXinSdkManager.getInstance().setGameActivity(this);
			DianXinSdkManager.getInstance().EgameInit();
			break;
		default:
			break;
		}
    	// getChannelId returns null here if the dksdk_channel lookup fails.
    	TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", getChannelId());
    	MLog.d(TAG, "channelid:" + getChannelId());
    	
    	SinaSdkManager.getInstance().setGameActivity(this);
    	
    	WeiXinSdkManager.getInstance().setGameActivity(this);
    	WeiXinSdkManager.getInstance().RegisterAppToWX(mContext);
    }
    
    /**
     * Reads the integer meta-data dksdk_channel and returns it as decimal text. If the key is
     * absent but metaData exists, Bundle.getInt returns 0, giving "0". If metaData is null or the
     * lookup throws, the error is logged and null is returned.
     */
    public String getChannelId()
    {
    	try {
    		ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
    		return Integer.toString(info.metaData.getInt("dksdk_channel"));
    	} catch (Exception e) {
    		MLog.e(TAG, e.getMessage());
    	}
    	return null;
    }
    
    
    /**
     * Ignores message and answers Unity's sdkInfoRespond with payChannel and payMode, for example
     * {"payChannel":"0","payMode":"MM"}. A null channel drops the payChannel key.
     */
    public void sdkRequest(String message)
    {
    	runOnUiThread(new Runnable() 
        {
            public void run() 
            {
            	String mOrderPayChannel = getChannelId();
            	String mOrderPayMode = getPayMode().toString();
                try{
                	JSONObject itemInfo = new JSONObject();
                	itemInfo.put("payChannel", mOrderPayChannel);
                	itemInfo.put("payMode",mOrderPayMode);
	            	
				UnityPlayer.UnitySendMessage("UserDataObj", "sdkInfoRespond", itemInfo.toString());
                }
	            catch (Exception e) {
	            	e.printStackTrace();
                }
            }
        });
    }
    
    /**
     * message must be a JSON object with the string fields itemId, itemPrice, itemName, userData
     * and itemMMId. A missing field or unparsable text ends in a logged JSONException, and no
     * payment starts. messageFromUnity keeps the last raw message.
     */
    public void dkPayClicked(final String message)
    {
    	MLog.d(TAG, message);
        messageFromUnity = message;
        runOnUiThread(new Runnable() 
        {
            public void run() 
            {
                try{
                	JSONTokener jsonParser = new JSONTokener(message);
                	JSONObject itemInfo = (JSONObject) jsonParser.nextValue();
                	String itemId = itemInfo.getString("itemId");	
                	String itemPrice = itemInfo.getString("itemPrice");	
                	String itemName = itemInfo.getString("itemName");	
                	String userData = itemInfo.getString("userData");
                	String itemMMId = itemInfo.getString("itemMMId");			
					
                	PayMode payMode = getPayMode();
                	switch (payMode) {
            		case MM:	
            			// Only MM shows the wait dialog, and IAPListener.onBillingFinish closes
            			// it.
            			showProgressDialog();
            			MMSdkManager.getInstance().MMOnPayment(itemId, itemPrice, itemName, userData, itemMMId);
            			break;
            		case CU:
            			UnionSdkManager.getInstance().goUnionONPayment(itemId, itemPrice, itemName, userData, itemMMId);
            			break;
            		case CT:
            			DianXinSdkManager.getInstance().GoEgamePay(itemId, itemPrice, itemName, userData, itemMMId);
            			break;
            		default:
            			break;
            		}			
                }catch (JSONException e) {
                	MLog.d(TAG, e.getMessage());
                }
            }
        });
    }
    
	public void SinaWeiboOnAuth(String message) {
		MLog.d(TAG, "SinaWeiboOnAuth");
		Intent intentAuth = new Intent(this, WBAuthActivity.class);
		startActivity(intentAuth);
		
	}
	
	public void SinaGetUsersInfo(String message) {
		MLog.d(TAG, message);
		SinaSdkManager.getInstance().GetUserInfo(message);
		
	}
	
	public void SinaGetFriendsInfo(String message) {
		
	}
	
	public void SinaOnLogout(String message) {
		MLog.d(TAG, "SinaOnLogout");
		SinaSdkManager.getInstance().SinaLogout(message);
		
	}
	
	public void WeixinMessageShare(String message) {
		MLog.d(TAG, "WeixinShare: " + message);
		WeiXinSdkManager.getInstance().SendMessageToWX(true);
	}
	public void WeixinShareMessageToFriend(String message) {
		MLog.d(TAG, "WeixinShareToFriend: " + message);
		WeiXinSdkManager.getInstance().SendMessageToWX(false);
	}
	
	public void WeixinAppShare(String message) {
		MLog.d(TAG, "WeixinAppShare: " + message);
		WeiXinSdkManager.getInstance().SendAppData(true, message);
	}
	public void WeixinShareAppToFriend(String message) {
		MLog.d(TAG, "WeixinShareAppToFriend: " + message);
		WeiXinSdkManager.getInstance().SendAppData(false, message);
	}
	
	public void WeixinImageShare(String message) {
		MLog.d(TAG, "WeixinImageShare: " + message);
		WeiXinSdkManager.getInstance().SendBitmapToWX(true, message);
	}
	public void WeixinShareImageToFriend(String message) {
		MLog.d(TAG, "WeixinShareImageToFriend: " + message);
		WeiXinSdkManager.getInstance().SendBitmapToWX(false, message);
	}
	
	public void WeixinWebPageShare(String message) {
		MLog.d(TAG, "WeixinWebPageShare: " + message);
		WeiXinSdkManager.getInstance().SendWebPage(true, message);
	}
	public void WeixinShareWebPageToFriend(String message) {
		MLog.d(TAG, "WeixinShareWebPageToFriend: " + message);
		WeiXinSdkManager.getInstance().SendWebPage(false, message);
	}
	
	/**
	 * Under CT the exit goes through CheckTool, which finishes the activity only through its exit
	 * callback. Every other mode finishes at once.
	 */
	public void ShinActivityFinish(String message) {
		MLog.d(TAG, "ShinActivityFinish: " + message);
		
		runOnUiThread(new Runnable() 
        {
            public void run() 
            {
            	PayMode payMode = getPayMode();
            	if(payMode == PayMode.CT) {
            		DianXinSdkManager.getInstance().EgameOnExit();
				}
            	else {
            		finish();
    			}
            }});
	}
	
	/**
	 * message is only logged. The account is set from TalkingData's device id.
	 */
	public void SetShinTDGAAccount(String message) {
		MLog.d(TAG, "SetShinTDGAAccount: " + message);
		
		runOnUiThread(new Runnable() 
	        {
	            public void run() 
	            {
	            	TDGAAccount.setAccount(TalkingDataGA.getDeviceId(MainActivity.this));
	            }});
	}
	
	/**
	 * tdMissionId keeps the last mission id passed to begin or complete. The TalkingData call
	 * itself runs on the UI thread.
	 */
	public void ShinTDGAMissionOnBegin(final String message){
		MLog.d(TAG, "ShinTDGAMissionOnBegin" + message);
		tdMissionId = message;
		runOnUiThread(new Runnable() 
	        {
	            public void run() 
	            {
	            	TDGAMission.onBegin(message);
	            }});
	}
	
	public void ShinTDGAMissionOnCompleted(final String message){
		MLog.d(TAG, "ShinTDGAMissionOnComplete: " + message);
		tdMissionId = message;
		runOnUiThread(new Runnable() 
	        {
	            public void run() 
	            {
	            	TDGAMission.onCompleted(message);
	            }});
	}

    /**
     * Every key code falls to the default branch, so key handling is the same as the superclass's.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
		switch(keyCode)  
		{		
			default:
			return super.onKeyDown(keyCode, event);  
		}  
	}  
 
    /**
     * Reuses one indeterminate dialog, created on first use. The isShowing check stops repeated
     * payment clicks from calling show again.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage("请稍候.....");
        }

        if(!mProgressDialog.isShowing()){
        	mProgressDialog.show();
        }
        
    }
    /**
     * Does nothing if the dialog was never created or is already hidden, so every billing result
     * can call it.
     */
    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
