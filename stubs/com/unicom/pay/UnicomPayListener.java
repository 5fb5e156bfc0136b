// Stand-in for China Unicom's pay result listener (see UnicomPay).
package com.unicom.pay;

public interface UnicomPayListener {
	int SUCCESS = 1, FAILED = 2, CANCEL = 3;

	// info: the order id when paid, else the reason
	void onResult(String payCode, int result, String info);
}
