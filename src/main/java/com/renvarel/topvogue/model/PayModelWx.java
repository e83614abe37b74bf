/*
 * Holds the WeChat pay signing fields returned by the server, all of which toString prints.
 */
package com.renvarel.topvogue.model;

public class PayModelWx {
	public String appId; // "appId"
	public String nonceStr; // "nonceStr"
	/**
	 * Holds the JSON key package, which is a reserved word in Java and so cannot be used as a
	 * field name.
	 */
	public String packageValue; // "package": "Sign=WXPay",
	public String partnerId; // "partnerId"
	public String prepayId; // "prepayId"
	public String sign; // "sign"
	public String timeStamp; // "timeStamp"

	@Override
	public String toString() {
		return "PayModelWx [appId=" + appId + ", nonceStr=" + nonceStr + ", packageValue=" + packageValue
				+ ", partnerId=" + partnerId + ", prepayId=" + prepayId + ", sign=" + sign + ", timeStamp="
				+ timeStamp + "]";
	}
}
