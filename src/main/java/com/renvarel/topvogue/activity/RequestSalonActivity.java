/*
 * Collects a salon's name, address, phone and manager details and submits them to the server as an
 * application. The optional salon id comes from the launching intent. Tapping the submit view runs
 * checkInput, which sends saveApplication with request code 81 only when all five fields are
 * non-blank. The response either closes the screen with a confirmation or shows the server's error
 * and keeps the form open.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.topvogue.R;

import java.util.HashMap;

import org.json.JSONObject;

public class RequestSalonActivity extends BaseActivity implements View.OnClickListener, ServerTask.ServerCallBack{

	/**
	 * Stays null when the intent has no key_salon_id extra, and is then sent as null.
	 */
	private String salonId = null;
	private EditText salonNameText = null;
	private EditText salonAddressText = null;
	private EditText salonTelephoneText = null;
	private EditText salonMgrNameText = null;
	private EditText salonMgrPhoneText = null;
	private TextView confirmText = null;
	
	private ServerTask serverTask = new ServerTask(this, this);

	/**
	 * The blank check uses trimmed text, but the values sent are untrimmed, so leading and
	 * trailing spaces reach the server.
	 */
	private void checkInput() {
		if (salonAddressText.getText().toString().trim().equals("") || salonMgrNameText.getText().toString().trim().equals("") ||
				salonMgrPhoneText.getText().toString().trim().equals("") || salonNameText.getText().toString().trim().equals("")
				|| salonTelephoneText.getText().toString().trim().equals("")) {
			showLongThoast(getString(R.string.checkInput));
			return;
		}	
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("application.salonId", salonId);
		params.put("application.name", salonNameText.getText().toString());
		params.put("application.address", salonAddressText.getText().toString());
		params.put("application.phone", salonTelephoneText.getText().toString());
		params.put("application.managerName", salonMgrNameText.getText().toString());
		params.put("application.managerPhone", salonMgrPhoneText.getText().toString());
		// Code 81 matches the only handled branch in onServerSuccess.
		serverTask.asyncJson("saveApplication", params, 81, "salon");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.activity_request_salon);
		setActivityTitle(R.string.title_activity_request_salon);
		initView();
		Intent intent = getIntent();
		if (intent.hasExtra("key_salon_id")) {
			salonId = intent.getStringExtra("key_salon_id");
		} 
	}
	
	/**
	 * 初始化
	 */
	private void initView() {
		confirmText = (TextView)findViewById(R.id.submit_view);
		confirmText.setOnClickListener(this);
		salonAddressText = (EditText)findViewById(R.id.salon_addr_text);
		salonMgrNameText = (EditText)findViewById(R.id.salon_mgr_name_text);
		salonMgrPhoneText = (EditText)findViewById(R.id.salon_mgr_phone_text);
		salonNameText = (EditText)findViewById(R.id.salon_name_text);
		salonTelephoneText = (EditText)findViewById(R.id.salon_phone_text);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.submit_view:
			checkInput();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onServerSuccess(int requestCode, String result, long time,
			Object obj) {
		JSONObject json;
		switch (requestCode) {
		case 81:
			// A null or malformed result, or a missing status field, is logged and a failure
			// message is shown. The screen stays open.
			try {		
				json = new JSONObject(result);
				if (json.getInt("status") == 1) {
					showLongThoast(getString(R.string.salon_register_request_done));
					finish();
				} else {
					// If the error field is missing, getString throws and the catch below shows
					// the network error instead.
					showLongThoast(json.getString("error"));
				}
			} catch (Exception e) {
				Log4Trace.e(e);
				showNetError();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Transport failures show nothing; the form keeps its contents, so submit can be tapped again.
	 */
	@Override
	public void onServerError(int requestCode, long time, Object obj) {}

}
