/*
 * Shows one completed reserved order and lets the user act on it. When an intent arrives, a
 * logged-in account is required; the order id from the intent is sent to the server, and a
 * successful reply is parsed, stored and written into the text views. Taps on the stylist area,
 * call button and address row open the stylist page, a phone call or a map. The stored order is
 * shared state: it stays null until a reply succeeds, so the click handlers check it first.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.Utility;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.entity.response.GetQuasiOrderDetail;
import com.google.gson.Gson;

import java.util.HashMap;

public class PreOrderDetailCompleteActivity extends BaseActivity implements
		ServerTask.ServerCallBack, View.OnClickListener {

	/**
	 * Passing this as both arguments makes server replies come back to onServerSuccess and
	 * onServerError on this activity.
	 */
	private ServerTask serverTask = new ServerTask(this, this);
	private TextView titleTextView;
	private TextView stylistTextView;
	private TextView standerTextView;
	private TextView reserveInfoTitle;
	private TextView reserveInfoPhone;
	private TextView reserveInfoAddress;
	private View orderDetailAddress;
	private View orderDetailCall;
	private View orderArea;
	/**
	 * Set only in onServerSuccess and only when the parsed reply reports success.
	 */
	private GetQuasiOrderDetail orderDetail;

	private void goSalonLocate() {
		if (orderDetail == null || orderDetail.salon == null) {
			return;
		}
		// The parts are joined with no separators, province first.
		String address = orderDetail.salon.province + orderDetail.salon.city
				+ orderDetail.salon.area + orderDetail.salon.address;
		SalonLocate.startMe(this, orderDetail.salon.name, address,
				orderDetail.salon.latitude, orderDetail.salon.longitude);
	}

	private void initData(Intent intent) {
		if (Constants.currentAccount == null) {
			// Not logged in: go to the login screen
			Intent loginIntent = new Intent(this, LoginActivity.class);
			// Clearing the stack above the login screen and finishing here means back does not
			// return to this screen without an account.
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithAnim(loginIntent);
			finish();
		} else {
			// -1 marks a missing extra; the screen then goes to the root screen with 0 and sends
			// no request.
			long orderId = intent.getLongExtra("orderId", -1);
			if (orderId == -1) {
				RootActivity.startActivity(this, 0);
			} else {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("accountId", Constants.currentAccount.ids);
				map.put("order_type", 1);
				map.put("order_id", orderId);
				// Request id 135 must match the case in onServerSuccess, or the reply is never
				// shown.
				serverTask.asyncJson("getOrderProduct", map,
						135, "my");
			}
		}
	}

	private void initView() {
		titleTextView = (TextView) findViewById(R.id.order_detail_complete_title);
		stylistTextView = (TextView) findViewById(R.id.appointBarberName);
		standerTextView = (TextView) findViewById(R.id.order_detail_complete_standard_area_top);
		reserveInfoTitle = (TextView) findViewById(R.id.order_detail_complete_reserve_title);
		reserveInfoPhone = (TextView) findViewById(R.id.order_detail_complete_reserve_phone);
		reserveInfoAddress = (TextView) findViewById(R.id.order_detail_complete_reserve_address);
		orderDetailAddress = findViewById(R.id.order_detail_address);
		orderDetailCall = findViewById(R.id.order_detail_call);
		orderArea = findViewById(R.id.order_detail_complete_area);
		orderDetailAddress.setOnClickListener(this);
		orderDetailCall.setOnClickListener(this);
		orderArea.setOnClickListener(this);

	}

	public static void startActivity(Activity act, long orderId) {
		Intent activity = new Intent(act, PreOrderDetailCompleteActivity.class);
		activity.putExtra("orderId", orderId);
		BaseActivity.startActivityWithAnim(act, activity);
	}

	private void toCall(String phone) {
		if (!TextUtils.isEmpty(phone)) {
			// ACTION_CALL dials at once rather than opening the dialer; an empty number does
			// nothing.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ phone));
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_detail_complete_area:// 发型师
			if (orderDetail != null) {
				BarberPageActivity.startActivity(this,
						orderDetail.reserve_order.stylist_account_id);
			}
			break;
		case R.id.order_detail_call:// 呼叫
			if (orderDetail != null && orderDetail.salon != null) {
				// The salon's phone text is passed through findContactNumber first; toCall skips
				// the call if the result is empty.
				toCall(Utils.findContactNumber(orderDetail.salon.phone));
			}
			break;
		case R.id.order_detail_address:// 地址
			goSalonLocate();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setActivityContentView(R.layout.preorder_detail_complete_layout);
		super.setActivityTitle(R.string.order_detail_title);

		initView();
	}

	@Override
	protected void onIntent(Intent intent) {
		// Each delivered intent repeats the login check and the order request.
		initData(intent);
	}

	@Override
	public void onServerError(int id, long tid, Object obj) {
	}

	@Override
	public void onServerSuccess(int id, String json, long tid, Object obj)
			throws Exception {
		Gson gson = new Gson();
		switch (id) {
		case 135:
			GetQuasiOrderDetail orderDetail = gson.fromJson(json,
					GetQuasiOrderDetail.class);
			// On failure the message is shown and the earlier order and the views are left as they
			// were.
			if (orderDetail.isSuccess()) {
				this.orderDetail = orderDetail;
			} else {
				ToastUtil.showLongToastBottom(orderDetail.getError());
				return;
			}
			titleTextView.setText(orderDetail.reserve_order.product_name);
			stylistTextView.setText("发型师："
					+ orderDetail.reserve_order.stylist_name);
			// With no SKU name, the standard line keeps its layout text.
			if (!TextUtils.isEmpty(orderDetail.reserve_order.sku_name)) {
				standerTextView.setText("项目规格："
						+ orderDetail.reserve_order.sku_name);
			}
			// The format string gets the colour int, date and arrival time joined by two spaces,
			// and the salon name, in that order, and the result is parsed as HTML.
			reserveInfoTitle.setText(Html.fromHtml(String.format(
					getString(R.string.pay_success_reserve_title),
					res.getColor(R.color.c_ff3428),
					orderDetail.reserve_order.appoint_date + "  "
							+ orderDetail.reserve_order.arrive_time,
					orderDetail.salon.name)));
			reserveInfoPhone.setText(orderDetail.salon.phone);
			// An empty province is passed here, unlike the map address in goSalonLocate, which
			// includes the province.
			String address = Utility
					.getInstance()
					.getAddress(this, "", orderDetail.salon.city,
							orderDetail.salon.area, orderDetail.salon.address);
			reserveInfoAddress.setText(address);
			break;
		}
	}

}
