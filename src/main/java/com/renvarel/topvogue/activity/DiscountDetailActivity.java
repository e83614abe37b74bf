/*
 * Shows one discount offer and the salon that offers it, both identified by ids passed in the
 * starting intent. onCreate binds the views and sends two independent requests, one for the
 * discount (type 99) and one for the salon (type 83). For each reply, onServerSuccess checks the
 * status field before parsing the nested object with Gson and filling the page. The reservation
 * text stays unclickable until a salon reply carries a non-blank phone number, and after that a
 * tap starts a call to that number.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.DiscountItem;
import com.renvarel.topvogue.model.Salon;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class DiscountDetailActivity extends BaseActivity implements ServerTask.ServerCallBack, View.OnClickListener {

	private ImageView coverImage = null;
	
	private TextView discountTitleText;
	private TextView priceText;
	private TextView discountPriceText;
	private TextView percentageText;
	private TextView detailText;
	private TextView conditionText;
	private TextView warmTipsText;
	private TextView validatePeriodText;
	private TextView salonNameText = null;
	private TextView salonAddrText = null;
	private TextView reservationText;
	private View anchorView = null;
	private LinearLayout warmTipsLayout;
	private String salonPhone;

	private ServerTask serverTask = new ServerTask(this, this);
	
	private String salonId;
	private String discountId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setActivityContentView(R.layout.activity_discount_detail);
		setActivityTitle(R.string.discount_details);
		
		Intent intent = getIntent();
		
		// getStringExtra returns null when the starting intent lacks the key, and that null is
		// then sent as the request id.
		salonId = intent.getStringExtra("key_salon_id");
		discountId = intent.getStringExtra("key_discount_id");
		
		initViews();
		requestDiscountInfo();
	}
	
	@Override
	public void onServerSuccess(int requestType, String json, long fromTime,
			Object extObj) {
		// Any parse or field error in either branch is logged, and the page stays as it was.
		try {
			switch (requestType) {
			case 99: {
				JSONObject jobj = new JSONObject(json);
				// A status other than 1 shows the reply's error text and skips parsing.
				if (jobj.getInt("status") != 1) {
					showLongThoast(jobj.getString("error"));
					return;
				}
				String discountJson = jobj.getJSONObject("discount").toString();
				Gson gson = new Gson();
				updateDiscountDetail(gson.fromJson(discountJson, DiscountItem.class));
			} break;
				
			case 83: {
				JSONObject jobj = new JSONObject(json);
				if (jobj.getInt("status") != 1) {
					showLongThoast(jobj.getString("error"));
					return;
				}
				String salonJson = jobj.getJSONObject("salon").toString();
				
				Gson gson = new Gson();
				
				updateSalonInfo(gson.fromJson(salonJson, Salon.class));
			} break;
			
			}
			
		} catch (Exception e) {
			Log4Trace.e(e);
		}
	}
	
	@Override
	public void onServerError(int requestType, long fromTime, Object extObj) {
		
	}

	private void initViews() {
		discountTitleText = (TextView)findViewById(R.id.discount_title);
		priceText = (TextView)findViewById(R.id.orig_price_text);
		discountPriceText = (TextView)findViewById(R.id.discount_price_text);
		percentageText = (TextView)findViewById(R.id.discount_percentage_text);
		detailText = (TextView)findViewById(R.id.discount_detail_text);
		conditionText = (TextView)findViewById(R.id.condition_text);
		warmTipsText = (TextView)findViewById(R.id.warm_tips_text);
		validatePeriodText = (TextView)findViewById(R.id.validate_period_text);
		reservationText = (TextView)findViewById(R.id.reservation_text);
		
		salonNameText = (TextView) findViewById(R.id.discount_detail_salon_name_text);
		salonAddrText = (TextView) findViewById(R.id.discount_detail_salon_addr_text);
		
		coverImage = (ImageView)findViewById(R.id.workshop_cover_view);
		
		anchorView = findViewById(R.id.discount_detail_anchor);
		
		warmTipsLayout = (LinearLayout)findViewById(R.id.warm_tips_layout);
		
		reservationText.setOnClickListener(this);
		
		// not clickable until a salon phone number has been loaded
		reservationText.setClickable(false);
		
		View photoLayout = findViewById(R.id.photo_layout);
		
		photoLayout.findViewById(R.id.salon_detail_text).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				WorkshopPageActivity.startActivity(DiscountDetailActivity.this, salonId, 1);
			}
		});
	}
	
	/**
	 * 调用接口封装方法获取商品详情信息
	 */
	private void requestDiscountInfo () {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("ids", discountId);
		serverTask.asyncJson("getDiscount", paramMap, 99,
				"salon");
		
		// The salon request goes out straight away without waiting for the discount reply, so the
		// two replies may arrive in either order.
		getSalon(salonId);
	}
	
	/**
	 * 设置数据到页面
	 */
	private void updateDiscountDetail(DiscountItem item) {
		discountTitleText.setText(item.title.toCharArray(), 0, item.title.length());
		discountPriceText.setText(item.discountPrice.toString().toCharArray(), 0, item.discountPrice.toString().length());
		String price = getString(R.string.rmb_sign) + item.price;
		priceText.setText(price.toCharArray(), 0, price.length());
		// OR-ing in the strike-through flag keeps the paint's other flags.
		priceText.getPaint().setFlags(priceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
		String validatePeriod = item.startTime + "  -  " + item.endTime;
		validatePeriodText.setText(validatePeriod.toCharArray(), 0, validatePeriod.length());
		// Shows the offer price as tenths of the original price: discountPrice 80 and price 100
		// give 80/100*10 = 8.0, formatted to one decimal. Any exception here is swallowed, and the
		// percentage text keeps whatever the layout gave it.
		try {
			String discountPercentage = getString(R.string.discount_percentage) +
					String.format("%.1f", (item.discountPrice.doubleValue() / item.price.doubleValue()) * 10.0)+ getString(R.string.percentage);
			percentageText.setText(discountPercentage.toCharArray(), 0, discountPercentage.length());
		} catch (Exception e) {
		}
		detailText.setText(item.details.toCharArray(), 0, item.details.length());
		conditionText.setText(item.conditions.toCharArray(), 0, item.conditions.length());
		// A null or empty prompt hides the whole warm-tips block instead of showing an empty one.
		if (item.prompt != null && !item.prompt.equals("")) {
			warmTipsText.setText(item.prompt.toCharArray(), 0, item.prompt.length());
		} else {
			warmTipsLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 调用接口封装方法获取服务商详情信息
	 */
	private void getSalon(String id) {
		HashMap<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("ids", id);
		serverTask.asyncJson("getSalonById", paramMap, 83,
				"salon");
	}
	
	/**
	 * 设置数据到页面
	 */
	private void updateSalonInfo(Salon detail) {
		String url = Utility.getInstance().genPath(detail.photo);
		// The cover image is loaded only when genPath yields a non-null path.
		if (url != null) {
			Utility.getInstance().setImage(this, coverImage, url, false);
		}
		if (detail.name != null) {
			salonNameText.setText(detail.name.toCharArray(), 0, detail.name.length());
		}
		String address = Utility.getInstance().getAddress(this, detail.province, detail.city, detail.area, detail.address);
		// The location anchor is shown only when the assembled address is non-empty.
		if (!address.equals("")) {
			salonAddrText.setText(address.toCharArray(), 0, address.length());
			anchorView.setVisibility(View.VISIBLE);
		} else {
			anchorView.setVisibility(View.GONE);
		}
		// A phone number made only of spaces leaves reservation unclickable and salonPhone unset.
		if (!detail.phone.trim().equals("")) {
			reservationText.setClickable(true);
			salonPhone = detail.phone;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail:
			WorkshopPageActivity.startActivity(this, salonId, 1);
			break;
		case R.id.reservation_text:
			// Builds a tel: URI from the stored number and starts a call intent with it.
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + salonPhone)));
			break;
		}
	}
}
