/*
 * Shows the confirmation after a payment: the reservation time, phone and address, the salon's
 * rating, comment count and member discount, any bought products, and recommended works. When
 * launched with a PaySuccess (isWeight true), it binds that data at once; when launched with an
 * int order id, it only keeps the id. Buttons fetch the order detail through getOrderProduct
 * (request 135) and open OrderDetailCompleteActivity, go home, call or locate the salon, or browse
 * the stylist's works.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.SeparatedBuilder;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.common.util.Utility;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.adapter.ItemProductPaySuccessAdapter;
import com.renvarel.topvogue.model.OrderInfo;
import com.renvarel.topvogue.model.PaySuccess;
import com.renvarel.topvogue.model.ProductOrder;
import com.renvarel.topvogue.model.ReservationOrder;
import com.renvarel.topvogue.model.ResultOrder;
import com.renvarel.topvogue.model.Salon;
import com.renvarel.topvogue.model.WorkOrder;
import com.renvarel.topvogue.view.RatingBarView;
import com.renvarel.topvogue.view.list.ListViewBuilder;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener, ServerTask.ServerCallBack {
	
	/**
	 * Broadcast action. PayOrderActivity registers a receiver for it and closes itself when it
	 * arrives.
	 */
	public static final String BROADCAST_KEY = "com.renvarel.topvogue.activity.PaySuccessActivity";
	
	// 预约信息
	private TextView infoTitle, infoPhone, infoAddress;
	
	// 沙龙信息
	private TextView salonName, salonComment, salonDiscount;
	
	private RatingBarView salonStar;
	
	// 商品列表
	private View productArea;
	
	private LinearLayout productList;
	
	// 推荐作品列表
	private View workArea, works;
	
	private LinearLayout workList;
	
	// 数据模型
	private Salon salon;
	
	/**
	 * Id of the stylist whose works are listed. The "more works" button uses it.
	 */
	private String barberId;
	
	/**
	 * order_result and salon are read without null checks, while products and works are optional,
	 * and their areas stay hidden when empty. The appointment date is cut at its first whitespace,
	 * keeping the date and dropping any time part, then joined with arrive_time.
	 */
	private void bindData(PaySuccess msg) {
		ResultOrder resultOrder = msg.order_result;
		List<ProductOrder> products = msg.product;
		List<WorkOrder> works = msg.works_hair;
		salon = msg.salon;
		
		// 预约信息
		infoTitle.setText(Html.fromHtml(String.format(getString(R.string.pay_success_reserve_title),
				res.getColor(R.color.c_ff3428),
				resultOrder.appoint_date.split("\\s")[0] + " " + resultOrder.arrive_time, resultOrder.salon_name)));
		infoPhone.setText(resultOrder.phone);
		String address = Utility.getInstance().getAddress(this, "", salon.city, salon.area, salon.address);
		infoAddress.setText(address);
		// 沙龙信息
		salonName.setText(salon.name);
		salonStar.setRating(salon.rank_score);
		salonComment.setText(String.format(getString(R.string.order_detail_complete_salon_comments), salon.comment_num));
		// member_discount is a fraction shown in tenths; for example, 0.8 is shown as "8.0".
		salonDiscount.setText(String.format(getString(R.string.pay_success_discount_info), salon.member_discount * 10 + ""));
		// 商品列表
		if(products != null && products.size() > 0) {
			productArea.setVisibility(View.VISIBLE);
			new ListViewBuilder(this, productList, products, R.layout.item_product_pay_success, new ItemProductPaySuccessAdapter()).notifyDataSetChanged(false);
		}
		// 推荐作品列表
		if(works != null && works.size() > 0) {
			workArea.setVisibility(View.VISIBLE);
			Utility ut = Utility.getInstance();
			// Each work becomes an inflated view tagged with its id, which onClick reads to open
			// the work's detail.
			for(int i = 0; i < works.size(); i++) {
				WorkOrder model = works.get(i);
				// barberId takes the first non-null accountId found among the works.
				if(barberId == null)
					barberId =model.accountId;
				View view = inflater.inflate(R.layout.barber_work_in_pay_success_layout, workList, false);
				ImageView photo = (ImageView) view.findViewById(R.id.work_area_photo);
				ImageView face = (ImageView) view.findViewById(R.id.work_area_head);
				TextView nickname = (TextView) view.findViewById(R.id.work_area_name);
				TextView praiseNum = (TextView) view.findViewById(R.id.work_area_praise_num);
				ut.setImage(this, photo, model.photo, false);
				ut.setImage(this, face, model.stylistPhoto, true);
				nickname.setText(model.nickname);
				praiseNum.setText(Utils.getKNum(model.number));
				view.setTag(model.ids);
				view.setOnClickListener(this);
				// A separator follows each even-index item (items 0, 2, 4, and so on), so each
				// pair of columns is split by one separator.
				workList.addView(view);
				// 每两列插入一个分割符
				if(i%2 == 0)
					workList.addView(SeparatedBuilder.getWorksVerticalSeparatedFor2Column(this));
			}
		}
	}
	
	/**
	 * The PaySuccess passed in by the full launch. It is null when the screen was launched by
	 * order id.
	 */
	private PaySuccess ps;
	
	/**
	 * The order id as text, set only by the int launch. getOrderDetail falls back to ps when this
	 * is null.
	 */
	private String orderId;
	
	/**
	 * 获取订单信息
	 */
	private void getOrderDetail() {
		// Without a logged-in account the request cannot be built, so a toast is shown instead.
		if(Constants.currentAccount == null){
			showThoast("网络错误");
			return;
		}
		UmAnalystUtils.onEvent(this, "view_order_detail_pay_success");
		ServerTask serverTask = new ServerTask(this, this);
		HashMap<String, Object> mapData = new HashMap<String, Object>();
		mapData.put("accountId", Constants.currentAccount.ids);
		// For example, a launch with order id 12 sends "12". A PaySuccess launch has no such
		// extra, so the id comes from ps.
		mapData.put("order_id", orderId != null ? orderId : ps.order_result.order_id);
		serverTask.asyncJson("getOrderProduct", mapData, 135, "my");
	}
	private LinearLayout orderDetailAddress;
	private void goSalonLocate(){
		// Needs a salon with both coordinates set; otherwise the tap does nothing.
		if(salon == null || salon.latitude.equals("") || salon.longitude.equals("")) return;
		// Province, city, area and address are joined with no separator.
		String scope = "";
		scope += salon.province + salon.city;
		scope += salon.area;
		scope += salon.address;
		SalonLocate.startMe(this, salon.name, scope, salon.latitude, salon.longitude);
	}
	
	private TextView btnOrderDetails;
	private TextView btnGoHome;
	private LinearLayout paySuccessLay;
	private LinearLayout orderNumberLay;
	
	private RelativeLayout orderDetailCall;
	
	/**
	 * Called from onCreate and onNewIntent. Binding happens only for the PaySuccess launch;
	 * otherwise only orderId is stored.
	 */
	private void initData(Intent intent) {
		orderId = intent.getStringExtra("orderId");
		if(intent.getBooleanExtra("isWeight", false)) {
			ps = (PaySuccess) intent.getSerializableExtra("params");
			bindData(ps);
		} 
	}
	
	private void initView() {
		// 预约信息
		infoTitle = (TextView) findViewById(R.id.order_detail_complete_reserve_title);
		infoPhone = (TextView) findViewById(R.id.order_detail_complete_reserve_phone);
		infoAddress = (TextView) findViewById(R.id.order_detail_complete_reserve_address);
		// 沙龙信息
		salonName = (TextView) findViewById(R.id.pay_success_salon_name);
		salonStar = (RatingBarView) findViewById(R.id.pay_success_salon_star);
		salonComment = (TextView) findViewById(R.id.pay_success_salon_comment);
		salonDiscount = (TextView) findViewById(R.id.pay_success_salon_discount);
		// 商品列表
		productArea = findViewById(R.id.pay_success_products_area);
		productList = (LinearLayout) findViewById(R.id.pay_success_products);
		// 推荐作品列表
		workArea = findViewById(R.id.pay_success_recently_work_area);
		workList = (LinearLayout) findViewById(R.id.pay_success_recently_work_list);
		works = findViewById(R.id.pay_success_recently_work_more);
		
		btnOrderDetails=(TextView)findViewById(R.id.order_details);
		btnGoHome =(TextView)findViewById(R.id.go_home);
		paySuccessLay = (LinearLayout)findViewById(R.id.pay_success_layout);
		orderNumberLay = (LinearLayout)findViewById(R.id.order_number_layout);
		// These two sections start hidden.
		paySuccessLay.setVisibility(View.GONE);
		orderNumberLay.setVisibility(View.GONE);
		
		works.setOnClickListener(this);
		
		orderDetailAddress =(LinearLayout)findViewById(R.id.order_detail_address);
		orderDetailCall = (RelativeLayout)findViewById(R.id.order_detail_call);
		orderDetailAddress.setOnClickListener(this);
		orderDetailCall.setOnClickListener(this);
		
		btnOrderDetails.setOnClickListener(this);
		btnGoHome.setOnClickListener(this);
	}
	
	/**
	 * Passes only the order id, as a string. With isWeight false, nothing is bound on arrival.
	 */
	public static void startActivity(Activity context,int orderId, boolean clearTop) {
		Intent intent = new Intent(context, PaySuccessActivity.class);
		intent.putExtra("isWeight", false);
		if(clearTop)
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("orderId", String.valueOf(orderId));
		startActivityWithAnim(context, intent);
	}
	
	/**
	 * Passes the full result, so the screen can bind at once.
	 */
	public static void startActivity(Activity context, PaySuccess order, boolean clearTop) {
		Intent intent = new Intent(context, PaySuccessActivity.class);
		intent.putExtra("isWeight", true);
		if(clearTop)
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Bundle bundle=new Bundle();
		bundle.putSerializable("params", order);
		intent.putExtras(bundle);
		startActivityWithAnim(context, intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setActivityTitle(R.string.pay_success_title);
		super.setActivityContentView(R.layout.activity_pay_success_layout);
		initView();
		initData(getIntent());
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		initData(intent);
	}
	
	/**
	 * Empty numbers are ignored. ACTION_CALL places the call directly instead of opening the
	 * dialer, which needs the CALL_PHONE permission.
	 */
	private void toCall(String phone){
		if(TextUtils.isEmpty(phone)){
			return;
		}
		Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+phone));
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_details:
			getOrderDetail();
			break;
		case R.id.go_home:
			RootActivity.startActivity(this, 0);
			break;
		case R.id.pay_success_recently_work_more:
			// barberId stays null unless a bound work had an accountId.
			BarberWorksActivity.startActivity(this, barberId, 71);
			break;
		case R.id.work_area:
			UmAnalystUtils.onEvent(this, "paysuccess_view_stylist_work");
			BarberWorkDetailActivity.startActivity(this, String.valueOf(v.getTag()), false);
			break;
		case R.id.order_detail_call:
			if(salon!=null){
				toCall(salon.phone);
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
	public void onServerError(int requestCode, long timeStamp, Object obj) {
		
	}
	
	/**
	 * Only request 135 is handled. It copies the order product id, the SKU name and, when a
	 * stylist exists, its rank name into a ReservationOrder for the detail screen. Exceptions
	 * propagate to ServerTask.
	 */
	@Override
	public void onServerSuccess(int requestCode, String jsonData, long timeStamp, Object obj)
			throws Exception {
		Gson json = new Gson();
		
		switch (requestCode) {
		case 135:
			ReservationOrder reservationOrder = new ReservationOrder();
			OrderInfo orderDetail =  json.fromJson(jsonData, OrderInfo.class);
			reservationOrder.order_product_id = orderDetail.order_product.order_product_id;
			reservationOrder.sku_name = orderDetail.order_product.sku_name;
			if(orderDetail.stylist != null){
				reservationOrder.rank_name = orderDetail.stylist.rank_name;
			}
			OrderDetailCompleteActivity.startActivity(this, reservationOrder,false);
			break;
		default:
			break;
		}
	}

	
}
