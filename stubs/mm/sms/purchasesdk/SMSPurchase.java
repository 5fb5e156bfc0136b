// Stand-in for China Mobile MM's SMS billing: no carrier bills here, so every order is unpaid
// unless a test sets paid.
package mm.sms.purchasesdk;

import android.content.Context;

import java.util.HashMap;
import java.util.UUID;

public class SMSPurchase {
	private static final int INIT_OK = 100, PAID = 1001, UNPAID = 1201;
	private static SMSPurchase instance;
	public static boolean paid;

	public static SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void smsInit(Context context, OnSMSPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void smsOrder(Context context, String paycode, OnSMSPurchaseListener listener) {
		if (!paid) {
			listener.onBillingFinish(UNPAID, null);
			return;
		}
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		result.put("TradeID", UUID.randomUUID().toString());
		listener.onBillingFinish(PAID, result);
	}

	public static String getReason(int code) {
		return code == INIT_OK ? "init ok" : code == PAID ? "paid" : "unpaid: no carrier billing here";
	}
}
