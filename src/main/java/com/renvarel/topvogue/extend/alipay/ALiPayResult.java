package com.renvarel.topvogue.extend.alipay;

/**
 * 支付宝支付结果，解析 resultStatus={..};memo={..};result={..}
 */
public class ALiPayResult {

	private String resultStatus;
	private String result;

	public ALiPayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	/**
	 * The value runs from "key={" to the "};" that starts the next field, or to the last "}".
	 */
	private static String getValue(String raw, String key) {
		String prefix = key + "={";
		int start = raw.startsWith(prefix) ? 0 : raw.indexOf(";" + prefix);
		if (start < 0) {
			return null;
		}
		start = raw.indexOf(prefix, start) + prefix.length();
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf("}");
		}
		return end < start ? null : raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
