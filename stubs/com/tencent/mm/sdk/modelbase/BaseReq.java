// Stand-in for the WeChat open SDK (sign-in, share, pay), written from this app's calls; not the vendor's code.
package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat open SDK request base (no WeChat app here). transaction is echoed back
 * in the matching BaseResp.
 */
public class BaseReq {
	public String transaction;
}
