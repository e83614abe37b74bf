// Stand-in for the WeChat open SDK (sign-in, share, pay), written from this app's calls; not the vendor's code.
package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat open SDK response base (no WeChat app here). errCode 0 is success, -2 a
 * payment the user cancelled, -4 a sign-in the user refused.
 */
public class BaseResp {
	public int errCode;
	public String errStr;
	public String transaction;
}
