/*
 * Shows a notice that only stylists can publish works, and explains how to ask, through feedback,
 * to change to a stylist identity.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renvarel.topvogue.R;

public class BarberLoginActivity extends BaseActivity {

	private TextView mTipsTitle;
	private TextView mTips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle(R.string.login);
		setActivityContentView(R.layout.activity_barber_login_layout);
		initView();
	}

	/**
	 * Replaces the login title set in onCreate with the feedback tip title and fills both tip
	 * texts each time the page resumes.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setActivityTitle(R.string.feedback_tip);
		mTipsTitle.setText("目前仅支持发型师发布作品");
		mTips.setText("如您想更改为发型师身份，请通过\"意见反馈\"\n联系我们(请同时告知您注册的手机号)");
	}

	private void initView() {
		mTipsTitle = (TextView) findViewById(R.id.tips_title);
		mTips = (TextView) findViewById(R.id.tips);

	}

	public static void startActivity(Activity context) {
		Intent intent = new Intent(context, BarberLoginActivity.class);
		BaseActivity.startActivityWithAnim(context, intent);
	}

	/**
	 * Only defers to the base finish.
	 */
	@Override
	public void finish() {
		super.finish();
	}

}
