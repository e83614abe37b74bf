/*
 * Confirmation screen shown after a withdrawal request succeeds. It sets the title, the layout and
 * a right-hand home icon. The left button and the Back key both return to the purse screen:
 * BarberPurseActivity for barber accounts, MyPurseActivity otherwise. The home icon opens
 * RootActivity with 3.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.renvarel.common.util.Constants;
import com.renvarel.topvogue.R;

public class WithdrawalSuccessActivity extends BaseActivity implements
		View.OnClickListener {
	protected RelativeLayout activityBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle(R.string.withdraw_success);
		setActivityContentView(R.layout.withdraw_layout);
		setActivityRightImage(R.drawable.home_icon_black_bg);

		findViewById(R.id.right_img).setOnClickListener(this);
		findViewById(R.id.left_btn).setOnClickListener(this);
	}

	private void toActivity(Class activity) {
		Intent intent = new Intent(this, activity);
		// With FLAG_ACTIVITY_CLEAR_TOP, if the purse screen is already in the task, the activities
		// above it are finished and the user returns to that screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityWithAnim(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn:
			// The account type decides which purse screen is opened.
			if (Constants.currentAccount.isBarber) {
				toActivity(BarberPurseActivity.class);
			} else {
				toActivity(MyPurseActivity.class);
			}
			break;
		case R.id.right_img:
			RootActivity.startActivity(this, 3);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the purse once per press, and the default key handling still runs
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (Constants.currentAccount.isBarber) {
				toActivity(BarberPurseActivity.class);
			} else {
				toActivity(MyPurseActivity.class);
			}
		}
		// After the purse screen is started, the default handling still runs, so Back also
		// performs its normal action on this screen.
		return super.onKeyDown(keyCode, event);
	}

}
