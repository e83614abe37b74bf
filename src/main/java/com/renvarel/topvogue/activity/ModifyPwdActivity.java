/*
 * Changes the account password. savePwd checks the old password by comparing its MD5 with the hash
 * held in Constants.currentAccount. It then requires a non-empty new password typed the same way
 * twice and sends the new MD5 hash under code 17. On success that hash replaces the stored one,
 * the account is saved to preferences as JSON and the screen closes. Request errors and unreadable
 * replies show the network-error message.
 */
package com.renvarel.topvogue.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseActivity implements
		View.OnClickListener, ServerTask.ServerCallBack {

	private ServerTask serverTask = new ServerTask(this, this);
	private String password;

	private void init() {
		setActivityTitle(R.string.pwd_modify);
		setActivityContentView(R.layout.pwd_modify_layout);
	}

	/**
	 * 修改密码
	 */
	private void savePwd() {
		// The checks run in order (old password, empty new password, mismatched repeat), and the
		// first failure shows its message and returns without a request.
		String oldPass = aQuery.id(R.id.pwd_old).getText().toString();
		if (TextUtils.isEmpty(oldPass)
				|| !Constants.currentAccount.password.equals(Utils
						.md5(oldPass))) {
			showLongThoast(R.string.old_pwd_error);
			return;
		}
		String newPass = aQuery.id(R.id.pwd_new).getText().toString();
		if (TextUtils.isEmpty(newPass)) {
			showLongThoast(R.string.error_new_pwd);
			return;
		}
		String newPass2 = aQuery.id(R.id.pwd_new_re).getText().toString();
		if (!newPass.equals(newPass2)) {
			showLongThoast(R.string.error_new_re_pwd);
			return;
		}
		// Kept in a field so the success handler stores the same hash that was sent. Plain text is
		// never kept or sent here.
		password = Utils.md5(newPass);
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("account.ids", Constants.currentAccount.ids);
		map.put("account.password", password);
		serverTask.asyncJson("updateUserAccount", map,
				17, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityRightTitle(R.string.submit);
		((TextView) findViewById(R.id.right_txt))
				.setTextColor(res
						.getColorStateList(R.color.text_ec6196_ffbce2_selector));
		aQuery.id(R.id.right_txt).clicked(this);
		init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_btn:
		case R.id.right_txt:
			savePwd();
			break;
		default:
			break;
		}
	}

	@Override
	public void onServerError(int code, long imei, Object object) {
		showNetError();
	}

	@Override
	public void onServerSuccess(int code, String result, long imei,
			Object object) {
		try {
			JSONObject json = new JSONObject(result);
			switch (code) {
			case 17:
				// Status 1 is success; any other status shows the server's "error" text and leaves
				// the stored hash as it was.
				if (json.getInt("status") == 1) {
					showLongThoast(R.string.modify_success);
					Constants.currentAccount.password = password;
					Gson gson = new Gson();
					String accountString = gson
							.toJson(Constants.currentAccount);
					Utils.setSpValue(this, "account", accountString);
					finish();
				} else {
					showLongThoast(json.getString("error"));
				}
				break;
			}
		} catch (Exception e) {
			// A JSON parse error is reported the same way as a failed request.
			showNetError();
		}
	}
}
