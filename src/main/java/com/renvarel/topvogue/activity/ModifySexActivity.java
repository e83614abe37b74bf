/*
 * Lets the user choose male or female and save it to the account. Tapping a row sets sexInt (1 for
 * male, 2 for female), marks that a choice was made and shows only that row's check icon. Saving
 * is refused with a toast until a row has been tapped. A successful reply to code 17 stores sexInt
 * in Constants.currentAccount, saves the account JSON, sends two broadcasts and opens
 * AccountInfoActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Log4Trace;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.ToastUtil;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 修改性别
 */
public class ModifySexActivity extends BaseActivity implements
		View.OnClickListener, ServerTask.ServerCallBack {

	private View femaleChosenIcon;
	private View maleChosenIcon;
	/**
	 * Stays false until a row is tapped, so a value taken from the "sex" extra cannot be submitted
	 * unless the user picks a row.
	 */
	private boolean isSexSelected = false;
	private int sexInt;
	private ServerTask serverTask = new ServerTask(this, this);

	private void init() {
		setActivityTitle(R.string.sex_modify);
		setActivityRightTitle(R.string.save);
		((TextView) findViewById(R.id.right_txt))
				.setTextColor(res
						.getColorStateList(R.color.text_ec6196_ffbce2_selector));
		setActivityContentView(R.layout.sex_modify_layout);
		maleChosenIcon = findViewById(R.id.male_chosen_icon);
		femaleChosenIcon = findViewById(R.id.female_chosen_icon);
		aQuery.id(R.id.lay_female).clicked(this);
		aQuery.id(R.id.lay_male).clicked(this);
		aQuery.id(R.id.right_txt).clicked(this);
		// Defaults to 0 when the extra is absent.
		sexInt = getIntent().getIntExtra("sex", 0);
		if (sexInt == 1) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_female: // 女，显示女性选中图标
			aQuery.id(R.id.right_txt).clicked(this);
			sexInt = 2;
			isSexSelected = true;
			maleChosenIcon.setVisibility(View.INVISIBLE);
			femaleChosenIcon.setVisibility(View.VISIBLE);
			break;
		case R.id.lay_male: // 男，显示男性选中图标
			aQuery.id(R.id.right_txt).clicked(this);
			sexInt = 1;
			isSexSelected = true;
			femaleChosenIcon.setVisibility(View.INVISIBLE);
			maleChosenIcon.setVisibility(View.VISIBLE);
			break;
		case R.id.right_txt:
			if (isSexSelected) {
				// Sends the value from the last tapped row with the account ids.
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("account.ids", Constants.currentAccount.ids);
				map.put("account.sex", sexInt);
				serverTask.asyncJson("updateUserAccount", map,
						17, null);
			} else {
				ToastUtil.showShortToastCenter(R.string.not_choose_sex);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onServerError(int code, long imei, Object object) {

	}

	@Override
	public void onServerSuccess(int code, String result, long imei,
			Object object) {
		try {
			JSONObject json = new JSONObject(result);
			switch (code) {
			case 17:
				// Status 1 is success; any other status shows the server's "error" text and leaves
				// the account unchanged.
				if (json.getInt("status") == 1) {
					// Stores whatever sexInt holds when the reply arrives.
					Constants.currentAccount.sex = sexInt;
					showLongThoast(R.string.save_success);
					Gson gson = new Gson();
					String accountString = gson
							.toJson(Constants.currentAccount);
					Utils.setSpValue(this, "account", accountString);
					// Sends the same two broadcasts that the name screen sends after a successful
					// save.
					Intent it = new Intent();
					it.setAction("com.tdc.message.account_info");
					sendBroadcast(it);
					Intent mIntent = new Intent(
							"com.tdc.message.user_login");
					mIntent.putExtra("isLoggedIn", true);
					sendBroadcast(mIntent);
					Intent intent = new Intent(this, AccountInfoActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityWithAnim(intent);
				} else {
					showLongThoast(json.getString("error"));
				}
				break;
			}
		} catch (Exception e) {
			Log4Trace.e(e);
		}
	}
}
