/*
 * Resets a password by phone number in two steps. getValidateCode requests an SMS code (command
 * 19) and turns the button into a 120-second countdown. reset checks the form and sends the phone,
 * the MD5 of the new password and the code (command 21). The countdown Runnable and canSendSms
 * share state on the main-thread handler, and onDestroy removes pending callbacks so the countdown
 * stops with the activity.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;

import java.util.HashMap;

import org.json.JSONObject;

public class FoundPwdActivity extends BaseActivity implements
		View.OnClickListener, ServerTask.ServerCallBack {

	private TextView getValidateCode;

	/**
	 * False from a code request until the countdown reaches zero, blocking repeat requests.
	 */
	private boolean canSendSms = true;

	private final int INTERVAL = 1000;

	private final int DELAY_COUNT = 120;

	/**
	 * Seconds left in the countdown, shown on the button.
	 */
	private int count = 0;

	private Handler handler = new Handler();

	private ServerTask serverTask = new ServerTask(this, this);

	/**
	 * Refuses while a countdown runs, then validates the phone before requesting a code.
	 */
	private void getValidateCode() {
		if (!canSendSms) {
			showLongThoast(R.string.not_get_validate_code);
			return;
		}

		count = DELAY_COUNT;

		String userName = aQuery.id(R.id.found_user_name).getText().toString()
				.trim();
		if (TextUtils.isEmpty(userName)) {
			showLongThoast(R.string.error_empty_phone);
			return;
		}
		if (!Utils.isPhoneNO(userName)) {
			showLongThoast(R.string.error_phone_no);
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("phone", userName);
		serverTask.asyncJson("getFoundPwdAuthCode", params,
				19, null);

		final Runnable run = new Runnable() {

			@Override
			public void run() {

				// Example: count starts at 120; the first tick after one second shows 119, and the
				// 120th tick reaches 0, restoring the label and re-enabling requests.
				count--;
				if (count > 0) {
					getValidateCode.setText(count + "");
					handler.postDelayed(this, INTERVAL);
				} else {
					getValidateCode
							.setText(getStr(R.string.validate_code_get));
					canSendSms = true;

				}
			}
		};

		handler.postDelayed(run, INTERVAL);
		// The countdown starts without waiting for the server, so a failed request still blocks
		// retries until it ends.
		canSendSms = false;

	}

	private void init() {
		getValidateCode = (TextView) findViewById(R.id.get_validate_code);
		getValidateCode.setOnClickListener(this);
		aQuery.id(R.id.reset_btn).clicked(this);
	}

	/**
	 * Checks run in order: phone empty, phone format, code, password, matching confirmation; the
	 * first failure shows a toast and sends nothing.
	 */
	private void reset() {
		String userName = aQuery.id(R.id.found_user_name).getText().toString()
				.trim();
		if (TextUtils.isEmpty(userName)) {
			showLongThoast(R.string.error_empty_phone);
			return;
		}
		if (!Utils.isPhoneNO(userName)) {
			showLongThoast(R.string.error_phone_no);
			return;
		}
		String validateCode = aQuery.id(R.id.found_validate_code).getText()
				.toString().trim();
		if (TextUtils.isEmpty(validateCode)) {
			showLongThoast(R.string.error_empty_validate);
			return;
		}

		String pwd = aQuery.id(R.id.found_pwd).getText().toString().trim();
		if (TextUtils.isEmpty(pwd)) {
			showLongThoast(R.string.error_empty_pwd);
			return;
		}

		String pwd_re = aQuery.id(R.id.found_pwd_re).getText().toString()
				.trim();
		if (!pwd.equals(pwd_re)) {
			showLongThoast(R.string.error_re_pwd);
			return;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("phone", userName);
		// Only the MD5 hash from Utils.md5 is sent, never the typed password.
		params.put("password", Utils.md5(pwd));
		params.put("authCode", validateCode);
		serverTask.asyncJson("updateAccountPwd", params,
				21, null);
	}

	/**
	 * Entry point used by other screens to open this one with the shared transition.
	 */
	public static void startActivity(Activity from) {
		Intent intent = new Intent(from, FoundPwdActivity.class);
		startActivityWithAnim(from, intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_validate_code:
			getValidateCode();
			break;
		case R.id.reset_btn:
			reset();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle(R.string.found_pwd);
		setActivityContentView(R.layout.found_pwd_layout);
		init();
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onServerError(int commandId, long param, Object tag) {
		showNetError();
	}

	@Override
	public void onServerSuccess(int commandId, String response, long param,
			Object tag) {
		try {
			JSONObject json = new JSONObject(response);
			switch (commandId) {
			case 19: {
				if (json.getInt("status") == 1) {
					showLongThoast(R.string.sms_send);
				}
				break;
			}
			case 21: {
				if (json.getInt("status") == 1) {
					showLongThoast(R.string.modify_success);
					finish();
				}else {
					// A rejected reset shows the server's own error text and keeps the form open.
					showLongThoast(json.getString("error"));
				}
				break;
			}
			}
		} catch (Exception e) {
			// Parse failures are only logged; the user sees no message.
			Log4Trace.e(e);
		}

	}

}
