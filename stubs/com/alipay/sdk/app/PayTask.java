// Stand-in for the Alipay SDK, written from this app's calls; not the vendor's code.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK pay call (no Alipay app here). pay answers "not paid" with Alipay's
 * user-cancel result (resultStatus 6001). Only a test's own call to setPaysForTest(true) makes it
 * answer paid (resultStatus 9000).
 */
public class PayTask {

	private static volatile boolean paysForTest = false;

	/** For tests only: true makes the following pay calls succeed. */
	public static void setPaysForTest(boolean pays) {
		paysForTest = pays;
	}

	public PayTask(Activity activity) {
	}

	/** Blocks like the real call would; run it off the main thread. */
	public String pay(String payInfo) {
		if (paysForTest) {
			return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
