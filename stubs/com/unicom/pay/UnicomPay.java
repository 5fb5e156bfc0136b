// Stand-in for China Unicom's billing: no carrier bills here, so every payment fails
// unless a test sets paid.
package com.unicom.pay;

import android.content.Context;

import java.util.UUID;

public class UnicomPay {
	public static boolean paid;

	public static void init(Context context) {
	}

	public static void pay(Context context, String payCode, UnicomPayListener listener) {
		if (paid) {
			listener.onResult(payCode, UnicomPayListener.SUCCESS, UUID.randomUUID().toString());
		} else {
			listener.onResult(payCode, UnicomPayListener.FAILED, "unpaid: no carrier billing here");
		}
	}
}
