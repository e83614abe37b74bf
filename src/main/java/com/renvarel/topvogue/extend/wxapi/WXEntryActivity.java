/*
 * Handles WeChat login callbacks. onCreate and onNewIntent pass the intent to the WeChat API,
 * which calls onResp. A successful auth response has its code exchanged for an access token on a
 * background thread by AccessNetwork, which posts the reply to the handler as message 291. The
 * handler saves the openid, opens redircectURL in a web view with the openid appended if it was
 * set, and then finishes. Other responses finish at once.
 */
package com.renvarel.topvogue.extend.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.Utils;
import com.renvarel.tdc.network.GetPostUtil;
import com.renvarel.topvogue.activity.TdcWebViewActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	public static String WX_OPENID_KEY = "wx_openid";

	private static String WX_ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
	/**
	 * The caller sets this before login starts. It is copied into directURL when the auth response
	 * arrives, so later changes do not affect this exchange.
	 */
	public static String redircectURL = null;

	private IWXAPI api;
	private Handler handler;
	private String directURL = null;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// getString throws when openid is absent, so an error reply skips the save and
				// redirect and is only logged. The activity finishes either way.
				case 291: // access_token 请求结果
					try {
						JSONObject jsonObj = new JSONObject((String) msg.obj);
						String openId = jsonObj.getString("openid");
						if (openId != null) {
							Utils.spSaveString(WXEntryActivity.this, WX_OPENID_KEY, openId);
						}
						if (directURL != null) {
							// The openid is appended with &, so a URL ending in ?a=1 becomes
							// ?a=1&openid=<id>.
							directURL += "&openid=" + openId;
							TdcWebViewActivity.startActivity(WXEntryActivity.this, directURL, "微信");
						}
					} catch (JSONException e) {
						Log4Trace.e(e);
					}
					break;
				}
				finish();
			}
		};
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case 0:
			if (resp instanceof SendAuth.Resp) {
				String code = ((SendAuth.Resp) resp).code;
				directURL = redircectURL;
				String accessUrl = WX_ACCESS_TOKEN_URL + "?appid=" + "YOUR_WX_APP_ID" + "&secret="
						+ "YOUR_WX_APP_SECRET" + "&code=" + code + "&grant_type=authorization_code";
				// The network call runs off the main thread. The handler, created in onCreate,
				// brings the result back to the main thread.
				new Thread(new AccessNetwork(accessUrl, handler)).start();
				break;
			}
			// A successful response that is not an auth response finishes without making any
			// request.
			finish();
			break;
		default:
			Log4Trace.e(resp.errCode + "/" + resp.errStr + "/5");
			finish();
			break;
		}
	}

	class AccessNetwork implements Runnable {
		private String url;
		private Handler h;

		public AccessNetwork(String url, Handler h) {
			this.url = url;
			this.h = h;
		}

		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 291;
			msg.obj = GetPostUtil.sendGet(url);
			h.sendMessage(msg);
		}
	}
}
