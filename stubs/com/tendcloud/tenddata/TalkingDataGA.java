// Stand-in for TalkingData's game analytics: each event is logged with its values under the tag "TalkingData".
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class TalkingDataGA {
	private static String deviceId;

	public static void init(Context context, String appId, String channelId) {
		Log.i("TalkingData", "init " + appId + " channel " + channelId);
	}

	public static void onPause(Activity activity) {
		Log.i("TalkingData", "onPause");
	}

	public static void onResume(Activity activity) {
		Log.i("TalkingData", "onResume");
	}

	public static String getDeviceId(Context context) {
		if (deviceId == null) {
			deviceId = UUID.randomUUID().toString();
		}
		return deviceId;
	}
}
