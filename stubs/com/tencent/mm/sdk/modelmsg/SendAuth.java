// Stand-in for the WeChat open SDK (sign-in, share, pay), written from this app's calls; not the vendor's code.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Stand-in for the WeChat sign-in request/response (no WeChat app here).
 */
public class SendAuth {

	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}

	public static class Resp extends BaseResp {
		/** Authorisation code, only set when errCode is 0. */
		public String code;
	}
}
