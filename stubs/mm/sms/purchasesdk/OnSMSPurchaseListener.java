// Stand-in for China Mobile MM's purchase listener (see SMSPurchase).
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);
}
