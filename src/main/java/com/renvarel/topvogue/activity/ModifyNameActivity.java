/*
 * Edits the logged-in account's display name. init fills the field from the "name" extra and keeps
 * the "way" extra. Saving trims the text, refuses an empty name and sends it with the account ids
 * under code 17. On success the name goes into Constants.currentAccount, the account is stored
 * again as Gson JSON and two broadcasts are sent. Then the screen either returns a result carrying
 * way, when way > 0, or opens AccountInfoActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
 * 修改会员名
 */
public class ModifyNameActivity extends BaseActivity implements
		View.OnClickListener, ServerTask.ServerCallBack {

	/**
	 * Used by the static starter below as the request code for startActivityForResult.
	 */
	public static final int REQUEST_CODE = 99;
	/**
	 * Defaults to -1 when the extra is absent, which makes a successful save open
	 * AccountInfoActivity instead of returning a result.
	 */
	private int way;
	private ServerTask serverTask = new ServerTask(this, this);
	/**
	 * Holds the trimmed value that was last submitted, so the success handler stores the same text
	 * that was sent.
	 */
	public String nickName;
	private EditText tvName;

	private void init() {
		setActivityTitle(R.string.name_modify);
		setActivityRightTitle(R.string.save);
		((TextView) findViewById(R.id.right_txt))
				.setTextColor(res
						.getColorStateList(R.color.text_ec6196_ffbce2_selector));
		setActivityContentView(R.layout.name_modify_layout);
		tvName = (EditText) findViewById(R.id.tvUserName);
		aQuery.id(R.id.right_txt).clicked(this);
		aQuery.id(R.id.delete_icon).clicked(this);
		// The static starter sets only "way", so a screen opened through it starts with an empty
		// field.
		nickName = getIntent().getStringExtra("name");
		way = getIntent().getIntExtra("way", -1);
		if (nickName != null) {
			tvName.setText(nickName);
		}
	}

	/**
	 * 启动修改会员名页面
	 */
	public static void startActivityForResult(Activity context, int way) {
		Intent intent = new Intent(context, ModifyNameActivity.class);
		intent.putExtra("way", way);
		context.startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_txt:
			// The trim means a name made only of spaces becomes "" and takes the toast branch.
			nickName = tvName.getText().toString().trim();
			if (!nickName.equals("")) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("account.ids", Constants.currentAccount.ids);
				map.put("account.name", nickName);
				serverTask.asyncJson("updateUserAccount", map,
						17, null);
			} else {
				ToastUtil.showShortToastCenter(R.string.notInputNickName);
			}
			break;
		case R.id.delete_icon: // 删除所有已输入的文字
			tvName.setText("");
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
					Constants.currentAccount.name = nickName;
					showLongThoast(R.string.save_success);
					Gson gson = new Gson();
					String accountString = gson
							.toJson(Constants.currentAccount);
					// Stores the updated account as JSON under the "account" key.
					Utils.setSpValue(this, "account", accountString);
					Intent it = new Intent();
					it.setAction("com.tdc.message.account_info");
					sendBroadcast(it);
					Intent mIntent = new Intent(
							"com.tdc.message.user_login");
					mIntent.putExtra("isLoggedIn", true);
					sendBroadcast(mIntent);
					// For example, a caller that passed way=2 gets RESULT_OK with way=2 and this
					// screen closes; way=-1 goes to AccountInfoActivity.
					if (way > 0) {
						Intent intent = new Intent();
						intent.putExtra("way", way);
						setResult(RESULT_OK, intent);
						finish();
					} else {
						Intent intent = new Intent(this,
								AccountInfoActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityWithAnim(intent);
					}
				} else {
					showLongThoast(json.getString("error"));
				}
				break;
			}
		} catch (Exception e) {
			Log4Trace.e(e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

}
