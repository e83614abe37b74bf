package com.renvarel.topvogue.model.tdcurl;

import android.app.Activity;
import android.os.Build;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.DeviceUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.TdcApp;
import com.renvarel.topvogue.activity.TdcWebViewActivity;
import com.renvarel.topvogue.extend.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 帐户url的处理
 * 
 * 
 */
public class AccountURLHandler implements IURLHandler {
	private static final String kAccountPath = "auth";// 认证
	private static final String kAccountReauthPath = "reauth";// 重新认证
	private static final String kAccountTypeKey = "type";
	private static final String kWxType = "wx";
	private static final String kAccountRedirectKey = "redirect";
	private static final String kAccountHost = "account";
	private static final String kAccountUserInfo = "get_user_info";

	public final static String getClassName() {
		return AccountURLHandler.class.getName();
	}

	public final static String getHost() {
		return kAccountHost;
	}

	/**
	 * Builds a SendAuth request for the snsapi_userinfo scope, registers the app id with a fresh
	 * IWXAPI client and sends it. Its result does not come back through this method, so callers
	 * must store the redirect first.
	 */
	private void sendGetWexinCodeRequest() {
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "TDC_GET_WX_CODE";
		IWXAPI api = WXAPIFactory.createWXAPI(TdcApp.getApp()
				.getApplicationContext(), "YOUR_WX_APP_ID");
		api.registerApp("YOUR_WX_APP_ID");
		api.sendReq(req);
	}

	@Override
	public boolean handleTDCURL(TDCURL url, Activity activity) {
		if (url != null
				&& url.getHost().equalsIgnoreCase(AccountURLHandler.kAccountHost)) {
			String path = url.getPath();
			if (path != null) {
				if (path.equals(kAccountPath)) {
					String type = url
							.stringValueForKey(AccountURLHandler.kAccountTypeKey);
					String redirect = url
							.stringValueForKey(AccountURLHandler.kAccountRedirectKey);
					// Only type=wx with a redirect that passes the web view whitelist is acted on;
					// anything else falls through to return true with no effect.
					if (type != null && type.equals(kWxType) && redirect != null
							&& TdcWebViewActivity.checkURLInWhiteList(TDCURL.URLWithString(redirect))) {
						String openID = Utils.spLoadString(activity,
								WXEntryActivity.WX_OPENID_KEY);
						// A saved openid skips authorization. It is appended with '&', so the
						// redirect should already hold a query: page?a=1 becomes
						// page?a=1&openid=ID.
						if (openID != null) {
							TdcWebViewActivity.startActivity(activity,
									redirect + "&openid=" + openID, "微信");
						} else {
							WXEntryActivity.redircectURL = redirect;
							this.sendGetWexinCodeRequest();
						}
					}
				} else if (path.equalsIgnoreCase(kAccountReauthPath)) {
					// Unlike auth, reauth always asks again and ignores any saved openid.
					String type = url
							.stringValueForKey(AccountURLHandler.kAccountTypeKey);
					String redirect = url
							.stringValueForKey(AccountURLHandler.kAccountRedirectKey);
					if (type != null && type.equals(kWxType) && redirect != null
							&& TdcWebViewActivity.checkURLInWhiteList(TDCURL.URLWithString(redirect))) {
						WXEntryActivity.redircectURL = redirect;
						this.sendGetWexinCodeRequest();
					}
				} else if (path.equalsIgnoreCase(kAccountUserInfo)) {
					// The reply goes out through callJavaScript, so other activity types get
					// nothing. The account id falls back to an empty string when nobody is logged
					// in.
					if (activity instanceof TdcWebViewActivity) {
						TdcWebViewActivity webActivity = (TdcWebViewActivity) activity;
						try {
							JSONObject object = new JSONObject();
							object.put("account", Constants.currentAccount != null ? Constants.currentAccount.ids
									: "");
							object.put("sn", DeviceUtil.getSerialNumber());
							object.put("deviceModel", Build.MODEL);
							object.put("deviceId", DeviceUtil.IMEI);
							object.put("clientType", "android");
							webActivity
									.callJavaScript("javascript:TopvoguesUpdateUserInfoEvent('"
											+ object.toString() + "')");
						} catch (Exception e) {
							Log4Trace.e(e);
						}

					}
				}
			}
			return true;
		}
		return false;
	}
}
