/*
 * Collects a discount offer's title, prices, validity dates, details, conditions and an optional
 * tip, checks the required fields, and posts them to the server. Tapping a date label first stores
 * that label in timeTextView and then opens a date picker whose callback writes the chosen date
 * into it. The confirm button runs summit, which sends the form with request tag 97;
 * onServerSuccess matches that tag, shows any server error and closes the screen.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.DateFormatUtil;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.entity.response.BaseData;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.HashMap;

public class NewDiscountActivity extends BaseActivity implements View.OnClickListener,ServerTask.ServerCallBack{
	private EditText nameEditText;
	private EditText originPriceEditText;//原价
	private EditText discountPriceEditText;//优惠价
	private TextView startTimeTextView;
	private TextView endTimeTextView;
	private EditText discountDetailEditText;//优惠详情
	private EditText useConditionEditText;//使用条件
	private EditText tipEditText;
	
	
	/**
	 * Built at field initialisation with this activity as both context and callback, so replies
	 * arrive in onServerSuccess or onServerError.
	 */
	private ServerTask serverTask = new ServerTask(this,this);
	private TextView sureTextView;
	View rootView;
	
	/**
	 * Target label for the next picked date; onClick sets it to the start or end label before
	 * showDatePicker runs, and the picker callback writes into it.
	 */
	private TextView timeTextView;
	/**
	 * Checks required fields in form order and stops at the first empty one, showing its message.
	 * The tip is never checked because it is optional. Name, details and conditions count as empty
	 * when they hold only whitespace, while prices and dates are checked on raw length.
	 */
	private boolean checkInputData(){
		boolean haveCompleted = false;
		if(nameEditText.getText().toString().trim().length()<=0){
			haveCompleted = false;
			ToastUtil.showLongToastCenter("项目名称不能为空！");
		}else if(originPriceEditText.getText().toString().length()<=0){
			haveCompleted = false;
			ToastUtil.showLongToastCenter("原价不能为空！");
		}else if(discountPriceEditText.getText().toString().length()<=0){
			haveCompleted = false;
			ToastUtil.showLongToastCenter("优惠价不能为空！");
		}else if(startTimeTextView.getText().toString().length()<=0 || endTimeTextView.getText().toString().length()<=0){
			haveCompleted = false;
			ToastUtil.showLongToastCenter("优惠有效期不能为空！");
		}else if(discountDetailEditText.getText().toString().trim().length()<=0){
			haveCompleted = false;
			ToastUtil.showLongToastCenter("优惠详情不能为空！");
		}else if(useConditionEditText.getText().toString().trim().length()<=0){
			haveCompleted = false;
			ToastUtil.showLongToastCenter("使用条件不能为空！");
		}else{
			haveCompleted = true;
		}
		return haveCompleted;
	}
	
	private void dismissKeyborad(){
	    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
	}
	
	private void initViews(){
		nameEditText = (EditText)findViewById(R.id.name_edittext);
		originPriceEditText = (EditText)findViewById(R.id.origin_price_edittext);
		discountPriceEditText = (EditText)findViewById(R.id.discount_price_edittext);
		startTimeTextView = (TextView)findViewById(R.id.start_time_textview);
		endTimeTextView = (TextView)findViewById(R.id.end_time_textview);
		discountDetailEditText = (EditText)findViewById(R.id.discount_detail_edittext);
		useConditionEditText = (EditText)findViewById(R.id.use_condition_edittext);
		tipEditText = (EditText)findViewById(R.id.tip_edittext);
		sureTextView = (TextView)findViewById(R.id.sure_textview);
		rootView = (View)findViewById(R.id.root_layout);
		startTimeTextView.setOnClickListener(this);
		endTimeTextView.setOnClickListener(this);
		sureTextView.setOnClickListener(this);
		// The root layout is clickable so that a tap outside the fields closes the keyboard.
		rootView.setOnClickListener(this);
	}
	
	private void showDatePicker() {
		final Calendar calendar = Calendar.getInstance();
		DatePickerDialog picker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// The same Calendar gives the dialog its initial date (today) and is then
				// overwritten with the picked date to build the formatted string.
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, monthOfYear);
				calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				String time = DateFormatUtil.FORMAT_yyyy__MM__dd.format(calendar.getTime());
				timeTextView.setText(time);
			}
		},
		calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
		        calendar.get(Calendar.DAY_OF_MONTH));
		
		// Drops the millisecond part (for example 5123 ms becomes 5000 ms) and makes that the
		// earliest selectable date, so days before today cannot be picked.
		long now = calendar.getTimeInMillis()/1000 * 1000;
		picker.getDatePicker().setMinDate(now);
		picker.show();
	}
	
	public static void startActivity(Activity ac){
		Intent intent = new Intent(ac,NewDiscountActivity.class);
		BaseActivity.startActivityWithAnim(ac, intent);
	}
	/**
	 * The publish event is logged before validation, so rejected attempts are counted too. With no
	 * salon id, the request is dropped silently after validation passes. The prompt key is sent
	 * only when the tip has text, and tag 97 routes the reply to onServerSuccess.
	 */
	private void summit(){
		UmAnalystUtils.onEvent(this, "discount_mgmt_publish");
		if(!checkInputData())
			return;
		if(Constants.currentAccount.stylist.salonId==null)
			return;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("discount.salonId", Constants.currentAccount.stylist.salonId);
		map.put("discount.title", nameEditText.getText().toString());
		map.put("discount.price", originPriceEditText.getText().toString());
		map.put("discount.discountPrice", discountPriceEditText.getText().toString());
		map.put("discount.startTime", startTimeTextView.getText().toString());
		map.put("discount.endTime", endTimeTextView.getText().toString());
		map.put("discount.details", discountDetailEditText.getText().toString());
		map.put("discount.conditions", useConditionEditText.getText().toString());
		if(tipEditText.getText().toString().length()>0){
			map.put("discount.prompt", tipEditText.getText().toString());
		}
		serverTask.asyncJson("saveDiscount" ,map, 97, "salon");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.root_layout:
			dismissKeyborad();
			break;
		case R.id.start_time_textview:
			timeTextView = startTimeTextView;
			showDatePicker();
			break;
		case R.id.end_time_textview:
			timeTextView = endTimeTextView;
			showDatePicker();
			break;
		case R.id.sure_textview:
			summit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.new_discount_layout);
		setActivityTitle(R.string.new_discount);
		initViews();
	}

	@Override
	public void onServerSuccess(int tag, String result, long requestTime,
			Object param) throws Exception {
		switch (tag) {
		case 97:
			// Any reply that parses closes the screen, whether or not it reports success, and a
			// failure shows the server's error first; if parsing or the check throws, the
			// exception is only logged and the screen stays open.
			try {
				Gson gson = new Gson();
				BaseData data = gson.fromJson(result, BaseData.class);
				if(!data.isSuccess()){
					ToastUtil.showLongToastCenter(data.getError());
				}
				finish();
			} catch (Exception e2) {
				Log4Trace.e(e2);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onServerError(int tag, long requestTime, Object param) {
	}
}
