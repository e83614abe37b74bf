// Stand-in for the WeChat open SDK (sign-in, share, pay), written from this app's calls; not the vendor's code.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.renvarel.stubserver.PayNotice;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Stand-in for the WeChat open SDK factory. There is no WeChat app here: a sign-in request is
 * answered as refused by the user (errCode -4) and a pay request as cancelled (errCode -2). The
 * answer goes to the app's own activity declared as ".wxapi.WXEntryActivity" (sign-in) or
 * ".wxapi.WXPayEntryActivity" (pay) in its manifest, through an intent that handleIntent reads.
 * Only a test's own call to setPaysForTest(true) makes a pay request come back paid (errCode 0); WeChat Pay's
 * notice of that payment (prepay_id, result_code=SUCCESS) then first goes to the merchant's notify url, the setting
 * wxpay.notify_url.
 */
public class WXAPIFactory {

	private static final int ERR_OK = 0;
	private static final int ERR_USER_CANCEL = -2;
	private static final int ERR_AUTH_DENIED = -4;

	private static final String EXTRA_KIND = "standin.wx.kind";
	private static final String EXTRA_ERR_CODE = "standin.wx.errCode";
	private static final String EXTRA_ERR_STR = "standin.wx.errStr";
	private static final String EXTRA_TRANSACTION = "standin.wx.transaction";
	private static final String KIND_AUTH = "auth";
	private static final String KIND_PAY = "pay";

	private static volatile boolean paysForTest = false;

	/** For tests only: true makes the following pay requests succeed. */
	public static void setPaysForTest(boolean pays) {
		paysForTest = pays;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new StandInWXAPI(context);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new StandInWXAPI(context);
	}

	private static class StandInWXAPI implements IWXAPI {
		private final Context context;

		StandInWXAPI(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			String kind;
			int errCode;
			String errStr;
			String target;
			if (req instanceof SendAuth.Req) {
				kind = KIND_AUTH;
				errCode = ERR_AUTH_DENIED;
				errStr = "auth denied";
				target = "WXEntryActivity";
			} else if (req instanceof PayReq) {
				kind = KIND_PAY;
				errCode = paysForTest ? ERR_OK : ERR_USER_CANCEL;
				errStr = paysForTest ? null : "user cancelled";
				target = "WXPayEntryActivity";
				if (paysForTest) {
					PayNotice.send(System.getProperty("wxpay.notify_url"), "prepay_id", ((PayReq) req).prepayId, "result_code", "SUCCESS");
				}
			} else {
				return false;
			}
			String className = findEntryActivity(target);
			if (className == null) {
				return false;
			}
			Intent intent = new Intent();
			intent.setClassName(context.getPackageName(), className);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(EXTRA_KIND, kind);
			intent.putExtra(EXTRA_ERR_CODE, errCode);
			intent.putExtra(EXTRA_ERR_STR, errStr);
			intent.putExtra(EXTRA_TRANSACTION, req.transaction);
			context.startActivity(intent);
			return true;
		}

		/** The app's activity whose name ends in ".wxapi." + simpleName, as declared in its manifest. */
		private String findEntryActivity(String simpleName) {
			try {
				PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
						PackageManager.GET_ACTIVITIES);
				if (info.activities != null) {
					for (ActivityInfo a : info.activities) {
						if (a.name != null && a.name.endsWith(".wxapi." + simpleName)) {
							return a.name;
						}
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				// fall through
			}
			return null;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || handler == null || !intent.hasExtra(EXTRA_KIND)) {
				return false;
			}
			BaseResp resp = KIND_AUTH.equals(intent.getStringExtra(EXTRA_KIND)) ? new SendAuth.Resp() : new BaseResp();
			resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, ERR_USER_CANCEL);
			resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
			resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
