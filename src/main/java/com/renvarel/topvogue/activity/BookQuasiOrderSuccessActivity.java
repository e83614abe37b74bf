/*
 * Confirmation screen shown after a reservation is placed. startActivity packs a QuasiOrder and
 * the reservation time into an Intent, and initData reads them back to fill the title, the salon
 * phone and the address. Because of FLAG_ACTIVITY_CLEAR_TOP, an instance that is reused gets new
 * data through onNewIntent, which runs initData again. The buttons open the order details, go
 * home, call the salon or show it on a map, and onServerSuccess turns one kind of server reply
 * into an order detail screen.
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

import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.entity.QuasiOrder;
import com.renvarel.topvogue.model.OrderInfo;
import com.renvarel.topvogue.model.ReservationOrder;
import com.google.gson.Gson;

public class BookQuasiOrderSuccessActivity extends BaseActivity implements View.OnClickListener, ServerTask.ServerCallBack {

	private QuasiOrder order;
	private TextView btnGoHome;
	private TextView btnOrderDetails;
	private TextView infoAddress;
	private TextView infoPhone;
	private TextView infoTitle;
	private View orderDetailAddress;

	private View orderDetailCall;

	private String time;

	private void bindData(QuasiOrder order) {
		// The format string gets the highlight color int, the time and the salon name, in that
		// order, and Html.fromHtml renders the markup; order.salon must not be null here.
		infoTitle.setText(Html.fromHtml(String.format(this.getString(R.string.pay_success_reserve_title), res.getColor(R.color.c_ff3428), time, order.salon.name)));
		infoPhone.setText(order.salon.phone);
		// Builds the address with an empty first part from city, area and street, while
		// goSalonLocate builds its own string that also includes the province.
		String address = Utility.getInstance().getAddress(this, "", order.salon.city, order.salon.area, order.salon.address);
		infoAddress.setText(address);
	}

	private void getOrderDetail(long order_product_id) {
		PreOrderDetailCompleteActivity.startActivity(this, order_product_id);
	}

	private void goSalonLocate() {
		// The map opens only when both coordinates are non-empty; they must also be non-null,
		// since equals is called on them.
		if (order.salon != null && !order.salon.latitude.equals("") && !order.salon.longitude.equals("")) {
			String address = order.salon.province + order.salon.city + order.salon.area + order.salon.address;

			SalonLocate.startMe(this, order.salon.name, address, order.salon.latitude, order.salon.longitude);

		}
	}

	private void initData(Intent intent) {
		// These keys must match the ones written in startActivity: params and time.
		order = (QuasiOrder) intent.getSerializableExtra("params");
		time = intent.getStringExtra("time");
		bindData(order);
	}

	private void initView() {
		infoTitle = (TextView) this.findViewById(R.id.order_detail_complete_reserve_title);
		infoPhone = (TextView) this.findViewById(R.id.order_detail_complete_reserve_phone);
		infoAddress = (TextView) this.findViewById(R.id.order_detail_complete_reserve_address);
		btnOrderDetails = (TextView) this.findViewById(R.id.order_details);
		btnGoHome = (TextView) this.findViewById(R.id.go_home);
		orderDetailAddress = findViewById(R.id.order_detail_address);
		orderDetailCall = findViewById(R.id.order_detail_call);
		orderDetailAddress.setOnClickListener(this);
		orderDetailCall.setOnClickListener(this);
		btnOrderDetails.setOnClickListener(this);
		btnGoHome.setOnClickListener(this);
	}

	public static void startActivity(Activity context, String reserveAt, QuasiOrder order) {
		Intent intent = new Intent(context, BookQuasiOrderSuccessActivity.class);
		// Clears any activities above an existing instance of this screen in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle = new Bundle();
		bundle.putSerializable("params", order);
		intent.putExtras(bundle);
		intent.putExtra("time", reserveAt);
		startActivityWithAnim(context, intent);
	}

	private void toCall(String phone) {
		if (!TextUtils.isEmpty(phone)) {
			// ACTION_CALL places the call directly and needs the CALL_PHONE permission; an empty
			// number does nothing.
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_details:
			// reserve_order_id is handed to PreOrderDetailCompleteActivity as its order product
			// id.
			getOrderDetail(order.reserve_order_id);

			break;
		case R.id.go_home:
			RootActivity.startActivity(this, 0);

			break;
		case R.id.order_detail_call:
			if (order.salon != null) {
				toCall(order.salon.phone);
			}
			break;
		case R.id.order_detail_address:

			goSalonLocate();

			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setActivityTitle(R.string.reservation_success);
		// The content layout must be inflated before initView, because the views it looks up live
		// in that layout.
		super.setActivityContentView(R.layout.book_quasi_order_success_layout);
		initView();
		initData(this.getIntent());

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Refills the screen from the new Intent when this instance is reused.
		initData(intent);
	}

	@Override
	public void onServerError(int action, long reqId, Object olderApiTag) {

	}

	@Override
	public void onServerSuccess(int action, String result, long reqId, Object olderApiTag) throws Exception {
		Gson gson = new Gson();
		switch (action) {
		case 135:
			// This local order hides the QuasiOrder field inside this case.
			ReservationOrder order = new ReservationOrder();
			// Gson parses the reply into OrderInfo, which is copied into a ReservationOrder;
			// rank_name is set only when a stylist is present.
			OrderInfo info = gson.fromJson(result, OrderInfo.class);
			order.order_product_id = info.order_product.order_product_id;
			order.sku_name = info.order_product.sku_name;
			if (info.stylist != null) {
				order.rank_name = info.stylist.rank_name;
			}
			OrderDetailCompleteActivity.startActivity(this, order, false);
			break;

		default:
			break;
		}

	}

}
