// Stand-in for the Alipay SDK, written from this app's calls; not the vendor's code.
package com.alipay.sdk.app;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.app.Activity;

import com.renvarel.stubserver.PayNotice;

/**
 * Stand-in for the Alipay SDK pay call (no Alipay app here). pay answers "not paid" with Alipay's
 * user-cancel result (resultStatus 6001). Only a test's own call to setPaysForTest(true) makes it
 * pay: it then sends Alipay's payment notice (out_trade_no, total_fee, trade_status=TRADE_SUCCESS)
 * to the order's notify_url, as Alipay's server does, and answers paid (resultStatus 9000).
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
			notifyPaid(payInfo);
			return "resultStatus={9000};memo={};result={" + payInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}

	/** Sends Alipay's notice of this order string's payment to its notify_url. */
	private static void notifyPaid(String payInfo) {
		Map<String, String> order = new HashMap<String, String>();
		Matcher m = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(payInfo);
		while (m.find()) order.put(m.group(1), m.group(2));
		PayNotice.send(order.get("notify_url"), "out_trade_no", order.get("out_trade_no"), "total_fee", order.get("total_fee"),
				"trade_status", "TRADE_SUCCESS");
	}
}
