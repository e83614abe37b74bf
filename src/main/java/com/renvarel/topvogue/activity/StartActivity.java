/*
 * Shows the splash layout for SHOW_TIME, then replaces itself with RootActivity and forwards any
 * pushed link extra.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.os.Handler;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.extend.baiduyun.BaiduYunUtils;

/**
 * 启动页：显示片刻后进入主界面，推送带来的链接(_PUSH_URL_PACT)一并交给主界面。
 * 配置、SN等的初始化在TdcApp/AppInit里已经开始。
 */
public class StartActivity extends SuperActivity {

	/**
	 * In milliseconds.
	 */
	private static final long SHOW_TIME = 1000;

	private Handler handler = new Handler();

	private Runnable toRoot = new Runnable() {
		@Override
		public void run() {
			Intent intent = new Intent(StartActivity.this, RootActivity.class);
			// The extra is copied even when it is absent; RootActivity then reads null, and its
			// isEmpty check skips the link.
			intent.putExtra(BaiduYunUtils.PUSH_URL_PACT, getIntent().getStringExtra(BaiduYunUtils.PUSH_URL_PACT));
			startActivity(intent);
			// finish removes the splash from the back stack, so Back from the main screen does not
			// return to it.
			finish();
		}
	};

	@Override
	protected boolean isOpenSlidingClose() {
		return false;
	}

	@Override
	protected void onCreateView() {
		setContentView(R.layout.start_activity);
		handler.postDelayed(toRoot, SHOW_TIME);
	}

	@Override
	protected void onDestroy() {
		// 等待中被关闭时不再进入主界面
		handler.removeCallbacks(toRoot);
		super.onDestroy();
	}
}
