/*
 * Collects free-text feedback and an optional contact, adds the account id when logged in plus
 * device model, app version and time, and posts it as saveFeedback with command id 25. ServerTask
 * answers through onServerSuccess or onServerError. Status 1 shows a success toast and closes the
 * screen, and any parsing error is reported as a network error.
 */
package com.renvarel.topvogue.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvarel.common.util.ApkUtils;
import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ServerTask;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;

import java.util.HashMap;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener,
		ServerTask.ServerCallBack {

	private EditText otherEditText;

	private EditText nameEditText;

	private TextView tipTextView;

	private TextView submitBtn;

	/**
	 * This activity serves as both context and result callback.
	 */
	private ServerTask serverTask = new ServerTask(this, this);

	private void submit() {
		HashMap<String, Object> map = new HashMap<String, Object>();
		String other = otherEditText.getText().toString();
		// Feedback text is required; when empty, only a toast is shown and nothing is sent.
		if (!TextUtils.isEmpty(other)) {
			map.put("feedback.other", other);
			String name = nameEditText.getText().toString();
			if (!TextUtils.isEmpty(name)) {
				// Contact and account id are added only when present, so the server may receive
				// neither.
				map.put("feedback.contact_way", name);
			}
			
			if(Constants.currentAccount != null) {
				map.put("feedback.accountId", Constants.currentAccount.ids);
			}
			
			map.put("feedback.phone_model", Build.MODEL);
			map.put("feedback.phone_system_type", 2);
			map.put("feedback.version", ApkUtils.getVersionName());
			map.put("feedback.type", 2);
			map.put("feedback.createtime", Utils.getCurrentTimeStr());
			serverTask.asyncJson("saveFeedback", map,
					25, null);
		}else {
			showLongThoast(R.string.feedback_other_empty);
		}

	}

	protected void init() {
		otherEditText = (EditText) findViewById(R.id.other);
		tipTextView = (TextView) findViewById(R.id.tip_content);
		nameEditText = (EditText) findViewById(R.id.customer_name);

		String tip_content_text = getStr(R.string.feedback_tip_content);
		String weixin_name_text = getStr(R.string.weixin_name);
		// replaceAll treats the name as a regular expression and wraps every match in a font tag,
		// which Html.fromHtml renders in the highlight colour.
		tip_content_text = tip_content_text.replaceAll(weixin_name_text,
				"<font color='#ed6294'>" + weixin_name_text + "</font>");
		tipTextView.setText(Html.fromHtml(tip_content_text));

		submitBtn = (TextView) findViewById(R.id.submit_btn);
		submitBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			submit();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setActivityTitle(R.string.title_feedback);
		setActivityContentView(R.layout.feedback_fragment);
		init();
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
			case 25: {
				// Any other status leaves the screen open without a message.
				if (json.getInt("status") == 1) {
					showLongThoast(R.string.feedback_success);
					finish();
				}
			}

			}
		} catch (Exception e) {
			showNetError();
		}

	}
	

}
