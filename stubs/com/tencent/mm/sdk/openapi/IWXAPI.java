// Stand-in for the WeChat open SDK (sign-in, share, pay), written from this app's calls; not the vendor's code.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat open SDK entry point (no WeChat app here); made by WXAPIFactory.
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	/** Answers the request by starting the app's own .wxapi entry activity with the response. */
	boolean sendReq(BaseReq req);

	/** Reads a response put in the intent by sendReq and hands it to handler.onResp. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
