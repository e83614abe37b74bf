/*
 * Receives WeChat payment results: the intent goes to the WeChat API, which calls onResp. The
 * transaction id looks up the order id that PayOrderActivity keeps in PAY_STACK. Codes 0, -1 and
 * -2 remove that entry, and on 0 the server is asked for the payment result. The reply arrives in
 * onServerSuccess or onServerError. Those callbacks show a toast, open the success screen and send
 * a broadcast only for status 1, and always finish.
 */
package com.renvarel.topvogue.extend.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.PayOrderActivity;
import com.renvarel.topvogue.activity.PaySuccessActivity;
import com.renvarel.topvogue.activity.SuperActivity;
import com.renvarel.topvogue.model.PaySuccess;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WXPayEntryActivity extends SuperActivity implements IWXAPIEventHandler, ServerTask.ServerCallBack {

	private IWXAPI api;
	/**
	 * The order id is kept from onResp so the server reply can be tagged with the local order id.
	 */
	private Long orderId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// The order id is read before the switch so every branch has it. Codes other than 0, -1
		// and -2 leave the entry in PAY_STACK.
		orderId = PayOrderActivity.PAY_STACK.get(resp.transaction);
		switch (resp.errCode) {
		case 0:
			PayOrderActivity.PAY_STACK.remove(resp.transaction);
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("orderId", orderId);
			params.put("accountId", Constants.currentAccount.ids);
			// The activity stays open here and finishes only in a server callback.
			new ServerTask(this).asyncJson("getPaymentResult", params, 138, "order", false);
			break;
		case -1:
			PayOrderActivity.PAY_STACK.remove(resp.transaction);
			Utils.showLongThoast(this, R.string.pay_weixi_error);
			finish();
			break;
		case -2:
			PayOrderActivity.PAY_STACK.remove(resp.transaction);
			Utils.showLongThoast(this, R.string.pay_weixi_cancel);
			finish();
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	public void onServerError(int statusCode, long requestType, Object param) {
		Utils.showLongThoast(this, R.string.pay_weixi_error);
		finish();
	}

	@Override
	public void onServerSuccess(int statusCode, String responseString, long requestType, Object param) {
		try {
			PaySuccess ps = new Gson().fromJson(responseString, PaySuccess.class);
			if (ps.status != 1) {
				Utils.showLongThoast(this, R.string.pay_weixi_error);
			} else {
				// 使用本地记录的订单id
				ps.order_result.order_id = orderId;
				Utils.showLongThoast(this, R.string.pay_weixi_success);
				PaySuccessActivity.startActivity(this, ps, true);
				sendBroadcast(new Intent("com.renvarel.topvogue.activity.PaySuccessActivity"));
			}
		} catch (Exception e) {
			Log4Trace.e(e);
			Utils.showLongThoast(this, R.string.pay_weixi_error);
		} finally {
			finish();
		}
	}
}
