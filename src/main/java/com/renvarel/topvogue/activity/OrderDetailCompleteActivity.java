/*
 * Shows the details of a completed reservation order and links from it to the project, stylist,
 * salon, salon map and phone dialer. The static startActivity packs a ReservationOrder into the
 * intent with isWeight set to true. When the intent arrives through onIntent, initData checks that
 * the user is logged in and sends the getOrderProduct request with id 135. onServerSuccess parses
 * that reply into an OrderInfo, fills the views through loadOrderInfo and then sends the view
 * record with id 165. Click handling in onClick relies on view tags and on the salon fields that
 * the load step sets, so most taps do nothing until the order has loaded.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.ApkUtils;
import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utility;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.extend.lbs.LbsUtils;
import com.renvarel.topvogue.model.BarberInfo;
import com.renvarel.topvogue.model.OrderInfo;
import com.renvarel.topvogue.model.ProductCompleteOrder;
import com.renvarel.topvogue.model.ReservationOrder;
import com.renvarel.topvogue.model.Salon;
import com.renvarel.topvogue.view.RatingBarView;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * 已完成订单详情
 */
public class OrderDetailCompleteActivity extends BaseActivity implements ServerTask.ServerCallBack,View.OnClickListener {

	private ImageView photo;
	private TextView  title,status,name;
	private TextView  standardAreaTop,remark;
	private TextView  reserveInfoTitle,reserveInfoPhone,reserveInfoAddress;
	private View      barberArea,barberSalonLine,salonArea;
	private TextView  barberLevel,barberWorks,barberPraises,barberSpecialty;
	private TextView  salonName,salonComment,salonDiscount;
	private ImageView barberHead;
	private TextView  barberName;
	private RatingBarView salonStar;
	private View      remarkArea;
	private TextView  reservePassword,orderNumber;
	private LinearLayout  telLayout;
	private View reservePasswordLay,orderNumberLay;
	private TextView reserveMore;
	/**
	 * Localized status labels, indexed directly by order_product.product_order_status in
	 * loadOrderInfo.
	 */
	private String[] statusArray;
	/**
	 * Passes this activity as both context and callback, so every reply comes back to
	 * onServerSuccess, keyed by the request id given to asyncJson.
	 */
	private ServerTask serverTask = new ServerTask(this,this);
	private OrderInfo orderInfo;
	private View area;
	/**
	 * Set in onServerSuccess before loadOrderInfo runs; goSalonLocate and saveOrderViewRecord read
	 * it.
	 */
	private Salon  salonInfo;
	/**
	 * Read from the intent in initData; loadOrderInfo and saveOrderViewRecord both read it, so it
	 * must be set before the 135 reply arrives.
	 */
	private ReservationOrder reOrder;
	/**
	 * Holds the same OrderInfo.salon as salonInfo, but is assigned inside loadOrderInfo; onClick
	 * checks it for null before the order has loaded.
	 */
	private Salon salon;
	private View orderDetailAddress,orderDetailCall;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setActivityTitle(R.string.order_detail_title);	
		super.setActivityContentView(R.layout.activity_order_detail_complete_layout);
		// Only binds views and listeners here; order data is filled in later, once the server
		// replies.
		initView();
	}
	
	/**
	 * 跳到门店详细地址
	 */
	private void goSalonLocate() {

		// Before the 135 reply arrives, salonInfo is null and the tap does nothing.
		if(salonInfo!=null){
			String address = salonInfo.province +salonInfo.city+salonInfo.area+salonInfo.address;
			SalonLocate.startMe(this,salonInfo.name, address, salonInfo.latitude, salonInfo.longitude);
		}
	}

	private void initData(Intent intent) {
		// With no logged-in account, opens login with CLEAR_TOP, finishes this screen and sends no
		// request.
		if (Constants.currentAccount == null) {
			Intent loginIntent = new Intent(this, LoginActivity.class);
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityWithAnim(loginIntent);
			super.finish();
			return;
		}
		// Both the params extra and isWeight true are needed, as set by startActivity; any other
		// intent is handed to RootActivity.startActivity with 0 instead.
		if (intent.hasExtra("params")
				&& intent.getBooleanExtra("isWeight", false)) {
			reOrder = (ReservationOrder) intent
					.getSerializableExtra("params");
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("accountId", Constants.currentAccount.ids);
			map.put("orderProductId", reOrder.order_product_id);
			// 135 is the request id that onServerSuccess matches to parse the reply as an
			// OrderInfo.
			serverTask.asyncJson("getOrderProduct", map,
					135, "my");
		} else {
			RootActivity.startActivity(this, 0);
		}

	}

	private void initView() {
		area = findViewById(R.id.order_detail_complete_area);// 项目原数据
		photo = (ImageView) findViewById(R.id.order_detail_complete_photo);
		title = (TextView) findViewById(R.id.order_detail_complete_title);
		status = (TextView) findViewById(R.id.order_detail_complete_status);
		name = (TextView)findViewById(R.id.appointBarberName);
		
		standardAreaTop = (TextView) findViewById(R.id.order_detail_complete_standard_area_top);
		remarkArea = findViewById(R.id.order_detail_remark_area);
		remark = (TextView) findViewById(R.id.order_detail_complete_remark);

		telLayout = (LinearLayout) findViewById(R.id.order_detail_complete_service_tel_layout);
		// 预约项目
		reserveInfoTitle = (TextView) findViewById(R.id.order_detail_complete_reserve_title);
		reserveInfoPhone = (TextView) findViewById(R.id.order_detail_complete_reserve_phone);
		reserveInfoAddress = (TextView) findViewById(R.id.order_detail_complete_reserve_address);
		// 预约发型师数据
		barberArea = findViewById(R.id.order_detail_complete_barber);
		barberSalonLine = findViewById(R.id.order_detail_complete_barber_salon_line);
		barberHead = (ImageView) findViewById(R.id.order_detail_complete_barber_head);
		barberName = (TextView) findViewById(R.id.order_detail_complete_barber_name);
		barberLevel = (TextView) findViewById(R.id.order_detail_complete_barber_level);
		barberWorks = (TextView) findViewById(R.id.order_detail_complete_barber_works);
		barberPraises = (TextView) findViewById(R.id.order_detail_complete_barber_praises);
		barberSpecialty = (TextView) findViewById(R.id.order_detail_complete_barber_specialty);
		// 门店
		salonArea = findViewById(R.id.order_detail_complete_salon);
		salonName = (TextView) findViewById(R.id.order_detail_complete_salon_name);
		salonStar = (RatingBarView) findViewById(R.id.order_detail_complete_salon_star);
		salonComment = (TextView) findViewById(R.id.order_detail_complete_salon_comment);
		salonDiscount = (TextView) findViewById(R.id.order_detail_complete_salon_vip);

        orderDetailAddress = findViewById(R.id.order_detail_address);
        orderDetailCall = findViewById(R.id.order_detail_call);

		reservePassword = (TextView) findViewById(R.id.order_detail_complete_reserve_password1);
		orderNumber = (TextView) findViewById(R.id.order_detail_complete_order_orderNumber1);
		reservePasswordLay = findViewById(R.id.pay_success_layout);
		orderNumberLay = findViewById(R.id.order_number_layout);
		reserveMore = (TextView) findViewById(R.id.reserve_more_service);
		
		// res comes from the base activity; the array must have an entry for every status value
		// the server can return.
		statusArray = res.getStringArray(R.array.product_order_status);
		
	   // All clickable views share onClick, which dispatches on the view id.
	   area.setOnClickListener(this);
       orderDetailAddress.setOnClickListener(this);
       orderDetailCall.setOnClickListener(this);

	   telLayout.setOnClickListener(this);
	   salonArea.setOnClickListener(this);
	   barberArea.setOnClickListener(this);
	   reserveMore.setOnClickListener(this);

	}
	
	private void loadOrderInfo(OrderInfo info) {
		ProductCompleteOrder order_product = info.order_product;
		salon = info.salon;
		BarberInfo stylist = info.stylist;
		Utility utility=Utility.getInstance();
		// 原项目数据
		area.setTag(order_product.product_id);
		utility.setImage(this,photo, order_product.photo, false);
		title.setText(order_product.product_name);
		// A status value outside statusArray throws here; onServerSuccess catches and logs it, and
		// then the view record is never sent.
		status.setText(String.format(getString(R.string.order_detail_complete_status), statusArray[order_product.product_order_status]));
		// 备注
		remark.setText(order_product.notes);
		// The remark area is only ever made visible here, so with empty notes it keeps its layout
		// visibility.
		if (!TextUtils.isEmpty(order_product.notes)) {
			remarkArea.setVisibility(View.VISIBLE);
		}
		// These two rows are shown for every loaded order; the consume code and order id are
		// formatted by Utils.longNumberForamt with "-" as the separator.
		reservePasswordLay.setVisibility(View.VISIBLE);
		orderNumberLay.setVisibility(View.VISIBLE);
		
		reservePassword.setText(Utils.longNumberForamt(order_product.consume_code, "-", 4));// 消费密码
		orderNumber.setText(Utils.longNumberForamt(String.valueOf(order_product.order_id), "-", 4, 3));// 订单号
		
	         /*显示规格**/
		if(!TextUtils.isEmpty(reOrder.sku_name)){
			standardAreaTop.setVisibility(View.VISIBLE);
			standardAreaTop.setText("项目规格：" + reOrder.sku_name);
			
		}
		// 预约项目
		String time = order_product.appoint_date.substring(0, 10) + " " + order_product.arrive_time;
		// The format string receives a color int, the time and the salon name in that order, and
		// the result is rendered as HTML.
		reserveInfoTitle.setText(Html.fromHtml(String.format(getString(R.string.pay_success_reserve_title),res.getColor(R.color.c_ff3428), time, salon.name)));
		reserveInfoPhone.setText(salon.phone);
		String address = Utility.getInstance().getAddress(this, "", salon.city, salon.area, salon.address);
		reserveInfoAddress.setText(address);
		// 发型师数据

       if (stylist != null) {
			barberArea.setVisibility(View.VISIBLE);
			// The stylist account id is stored as the tag, which onClick passes to
			// BarberPageActivity.
			barberArea.setTag(stylist.accountId);
			barberSalonLine.setVisibility(View.VISIBLE);

			utility.setImage(this,barberHead, stylist.photo, true);
			barberName.setText(stylist.nickname);
			int product_order_status=info.order_product.product_order_status;
			name.setText("发型师："+stylist.nickname);
			barberLevel.setText(reOrder.rank_name);
			
			barberWorks.setText(stylist.worksNum+ "");
			barberPraises.setText(Utils.getKNum(stylist.praiseNum));
			if (!TextUtils.isEmpty(stylist.specialty)) {
				String strSpecialty = String.format(getString(R.string.order_detail_complete_barber_specialty), stylist.specialty);
				barberSpecialty.setText(strSpecialty);
			} else {
				barberSpecialty.setVisibility(View.GONE);
			}

		}
       
       //判断是否指定发型师
       if(info.order_product.is_hidden_auth_stylist==1){
    	   name.setVisibility(View.GONE);
       }else{
    	   name.setVisibility(View.VISIBLE);
       }
       
		// 门店
		salonArea.setTag(salon.ids);
		salonName.setText(salon.name);
		salonStar.setRating(salon.rank_score);
		salonComment.setText(String.format(getString(R.string.order_detail_complete_salon_comments),salon.comment_num));
		// member_discount is multiplied by ten for display, so 0.85 is shown as 8.5.
		salonDiscount.setText(String.format(getString(R.string.pay_success_discount_info), salon.member_discount * 10));
	}
	
	/*
	 * 点评流程记录 请求标识:165
	 */
	private void saveOrderViewRecord() {
		float distance = 0f;
		// Uses the parsed salon coordinates when both are present, otherwise 0,0. A non-numeric
		// coordinate throws NumberFormatException, which onServerSuccess catches.
		if(!TextUtils.isEmpty(salonInfo.latitude) && !TextUtils.isEmpty(salonInfo.longitude)){
			distance=LbsUtils.distance(Double.parseDouble(salonInfo.latitude),Double.parseDouble(salonInfo.longitude));
		}else{
			distance=LbsUtils.distance(0.0d, 0.0d);
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The keys carry the "ovr." prefix. The device position comes from LbsUtils.getLbsInfo()
		// and is sent along with the distance computed above.
		map.put("ovr.account_id", Constants.currentAccount.ids);// 用户id
		map.put("ovr.order_id", reOrder.order_id);// 订单号id
		map.put("ovr.account_longitude", LbsUtils.getLbsInfo().longitude);// 用户移动设备经度
		map.put("ovr.account_latitude", LbsUtils.getLbsInfo().latitude);// 用户移动设备纬度
		map.put("ovr.salon_id", salon.ids); // 门店id
		map.put("ovr.app_version", ApkUtils.getVersionName());
		map.put("ovr.account_lbs_radius", distance);
		map.put("ovr.device_id", Utils.getDeviceId());
		map.put("ovr.device_model", Build.MODEL);
		map.put("ovr.client_type", "android");
		// Request id 165; onServerSuccess only logs its reply.
		serverTask.asyncJson("saveOrderViewRecord", map,165, "order");
	}

	public static void startActivity(Activity activity, ReservationOrder order,
			boolean isClearTop) {
		Intent intent = new Intent(activity,
				OrderDetailCompleteActivity.class);
		// With isClearTop, an existing instance of this activity in the task is brought forward
		// and the activities above it are cleared.
		if (isClearTop) {
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		// isWeight true is the flag initData requires before it trusts the params extra.
		intent.putExtra("isWeight", true);
		Bundle bundle = new Bundle();
		bundle.putSerializable("params", order);
		intent.putExtras(bundle);
		startActivityWithAnim(activity, intent);
	}

	private void toCall(String phone) {
		// A null or empty number does nothing. ACTION_CALL dials without a confirmation step and
		// needs the CALL_PHONE permission.
		if (!TextUtils.isEmpty(phone)) {
			Intent call = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ phone));
			startActivity(call);
		}
	}

	@Override
	public void onServerError(int where, long responseTime, Object tag) {
	
		
	}

	@Override
	public void onServerSuccess(int where, String jsonData, long responseTime,Object tag) {
		// Any exception during parsing or view filling is logged and swallowed, leaving the screen
		// partly filled.
		try {
			Gson gson = new Gson();
			switch (where) {
			case 135:
				orderInfo = gson.fromJson(jsonData, OrderInfo.class);
				// Must be assigned before loadOrderInfo and saveOrderViewRecord, which both read
				// salonInfo.
				salonInfo = orderInfo.salon;
				loadOrderInfo(orderInfo);
				// Runs only after loadOrderInfo completes without throwing, since
				// saveOrderViewRecord reads the salon field that loadOrderInfo sets.
				saveOrderViewRecord();
				break;
			case 165: {// 点评
			 Log4Trace.d("getgetget" + jsonData);
			}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Log4Trace.e(e);
		}
	}

	@Override
	protected void onIntent(Intent intent) {
		// All data loading starts here rather than in onCreate.
		initData(intent);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_detail_complete_service_tel_layout:{
			toCall("000-00000000");
		}
		break;
		// 门店
		case R.id.order_detail_complete_salon: {
			// The tag was set from salon.ids in loadOrderInfo. Before the order loads it is null,
			// and the tap does nothing.
			if (v.getTag() != null) {
				WorkshopPageActivity.startActivity(this, v.getTag().toString(), 1);
			}
		}
		break;
		// 发型师
		case R.id.order_detail_complete_barber: {
			BarberPageActivity.startActivity(this, v.getTag().toString());
		}
		break;
		// 项目
		case R.id.order_detail_complete_area: {
			if (v.getTag() != null) {
				ProjectDetailActivity.startActivity(this, Long.valueOf(v.getTag().toString()));
			}
		}
		break;
		//更多项目
		case R.id.reserve_more_service:{
			// salon stays null until loadOrderInfo runs, so the tap does nothing before the order
			// loads.
			if (salon != null) {
				WorkshopPageActivity.startActivity(this, salon.ids, 2);
			}
		}
		break;
		//拨打门店电话
		case R.id.order_detail_call:{
			if (salon != null) {
				// The raw salon phone is passed through Utils.findContactNumber before dialing.
				toCall(Utils.findContactNumber(salon.phone));
			}
		}
		break;
		//门店详细地址定位
		case R.id.order_detail_address:{
		   goSalonLocate();
		}
		break;
		}
	}
}
