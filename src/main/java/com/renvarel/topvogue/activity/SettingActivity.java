/*
 * Shows the settings screen. onCreate sets the title and layout before init, so init's
 * findViewById calls find the views. The version row starts a version check through ApkUtils, and
 * the about row opens AboutActivity.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvarel.common.util.ApkUtils;
import com.renvarel.topvogue.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout aboutLayout;
	private RelativeLayout versionLayout;
	private TextView version;
	private TextView settingServerTextView;

	private void toAbout() {
		startActivityWithAnim(new Intent(this, AboutActivity.class));
	}

	protected void init() {
		versionLayout = (RelativeLayout) findViewById(R.id.version_layout);
		versionLayout.setOnClickListener(this);
		aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
		aboutLayout.setOnClickListener(this);
		version = (TextView) findViewById(R.id.version);
		// Shows the version name from ApkUtils with a "V" prefix.
		version.setText("V" + ApkUtils.getVersionName());
		settingServerTextView = (TextView) findViewById(R.id.setting_server_textview);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.version_layout:
			// The second argument is passed as true, unlike any other call here.
			ApkUtils.checkSoftVersion(this, true);
			break;
		case R.id.about_layout:
			toAbout();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActivityTitle(R.string.title_setting);
		setActivityContentView(R.layout.setting_fragment);
		init();
	}
}
