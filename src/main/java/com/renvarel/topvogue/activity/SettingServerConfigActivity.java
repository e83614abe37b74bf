/*
 * Lets the user change the two base URLs kept in Constants.SERVER_URL and Constants.NGINX_URL.
 * Three buttons each set both values, persist them through saveConfig, call Constants.updateServer
 * and close the screen. One takes both URLs as typed, one builds both from a short host suffix,
 * and one restores fixed defaults.
 */
package com.renvarel.topvogue.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.TdcApp;

public class SettingServerConfigActivity extends BaseActivity {
	private EditText serverEditText;
	private EditText ngEditText;
	private TextView finishTextView;
	private EditText blockEditText;
	private TextView blockFinishTextView;
	private TextView recoverTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityContentView(R.layout.server_config_activity);
		serverEditText = (EditText) findViewById(R.id.serverurl_edittext);
		ngEditText = (EditText) findViewById(R.id.nginxurl_edittext);
		blockEditText = (EditText) findViewById(R.id.block_edittext);
		blockFinishTextView = (TextView) findViewById(R.id.finish_block_textview);
		recoverTextView = (TextView) findViewById(R.id.recover_textview);
		serverEditText.setHint(Constants.SERVER_URL);
		ngEditText.setHint(Constants.NGINX_URL);

		// The fields start with the current values, so editing begins from what is in use.
		serverEditText.setText(Constants.SERVER_URL);
		ngEditText.setText(Constants.NGINX_URL);
		blockEditText.setHint("设置默认地址，比如168");
		finishTextView = (TextView) findViewById(R.id.finish_textview);
		finishTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String serverUrl = serverEditText.getText().toString();
				String ngUrl = ngEditText.getText().toString();
				// Both fields must be non-empty; otherwise the tap does nothing and the screen
				// stays open.
				if (serverUrl.length() > 0 && ngUrl.length() > 0) {
					// Constants is set before saveConfig because saveConfig reads the values from
					// Constants.
					Constants.SERVER_URL = serverUrl;
					Constants.NGINX_URL = ngUrl;
					saveConfig();
					Constants.updateServer();
					finish();
				}
			}
		});
		blockFinishTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String block = blockEditText.getText().toString();
				// The typed suffix is put into two fixed templates; the server URL also gets a
				// port and a path, and the other URL gets neither.
				if (block.length() > 0) {
					String serverUrl = "http://192.168.1." + block + ":8080/tdc/";
					String ngUrl = "http://192.168.1." + block + "/";
					Constants.SERVER_URL = serverUrl;
					Constants.NGINX_URL = ngUrl;
					saveConfig();
					Constants.updateServer();
					finish();
				}
			}
		});

		recoverTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Constants.SERVER_URL = "http://api-host.example:8080/tdc18/";
				Constants.NGINX_URL = "http://api-host.example:8787/";
				saveConfig();
				Constants.updateServer();
				finish();
			}
		});
	}

	private void saveConfig() {
		// Stores both values from Constants under the keys serverURL and ngURL, using the
		// application context.
		Context mContext = TdcApp.getApp().getApplicationContext();
		Utils.setSpValue(mContext, "serverURL", Constants.SERVER_URL);
		Utils.setSpValue(mContext, "ngURL", Constants.NGINX_URL);
	}
}
