/*
 * Shows the application success page and decides where leaving it goes. back() opens the barber
 * page for the current account when fromWhere equals FROM_TAG_BARBERPAGE, and otherwise
 * RootActivity with 3, then runs the base back step. The right home image opens RootActivity with
 * 0.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvarel.common.util.Constants;
import com.renvarel.topvogue.R;

public class ApplyOpenReservationSuccessActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Values compared with fromWhere in back().
	 */
	public static final String FROM_TAG_PERSON = "PERSON";
	public static final String FROM_TAG_BARBERPAGE = "BARBERPAGE";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle("申请成功");
		setActivityContentView(R.layout.applay_success_layout);
		setActivityRightImage(R.drawable.home_icon_black_bg);
		findViewById(R.id.right_img).setOnClickListener(this);
	}

	@Override
	protected void back() {
		if (FROM_TAG_BARBERPAGE.equals(fromWhere)) {
			BarberPageActivity.startActivity(ApplyOpenReservationSuccessActivity.this,
					Constants.currentAccount.ids);
		} else {
			RootActivity.startActivity(ApplyOpenReservationSuccessActivity.this, 3);
		}
		super.back();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.right_img:
			RootActivity.startActivity(ApplyOpenReservationSuccessActivity.this, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * fromWhere is put in the KEY_FROM_WHERE extra, and back() compares it with
	 * FROM_TAG_BARBERPAGE.
	 */
	public static void startActivity(Activity activity, String fromWhere) {
		Intent intent = new Intent(activity, ApplyOpenReservationSuccessActivity.class);
		intent.putExtra("KEY_FROM_WHERE", fromWhere);
		BaseActivity.startActivityWithAnim(activity, intent);
	}
}
