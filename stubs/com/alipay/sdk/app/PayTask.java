/*
 * Billing stand-in for Alipay's PayTask, whose SDK no registry serves: it pays nothing and answers
 * unpaid (4000, order failed) unless a test sets resultStatus itself.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	public static String resultStatus = "4000";

	public PayTask(Activity activity) {
	}

	/**
	 * Returns at once; Alipay's call blocks until payment ends.
	 */
	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
		Map<String, String> result = new HashMap<>();
		result.put("resultStatus", resultStatus);
		return result;
	}
}
