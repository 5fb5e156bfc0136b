// Stand-in for TalkingData's account event (see TalkingDataGA).
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {
	public static void setAccount(String accountId) {
		Log.i("TalkingData", "account " + accountId);
	}
}
