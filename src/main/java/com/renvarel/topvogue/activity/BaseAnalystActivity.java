/*
 * Base activity that adds Umeng session tracking on pause and resume and hides the title bar. It
 * also offers shared helpers for resource lookups, string values in the default SharedPreferences,
 * centred toasts, and starting or finishing activities with or without transition animations.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;

import com.renvarel.common.util.ToastUtil;
import com.renvarel.topvogue.TdcApp;
import com.umeng.analytics.MobclickAgent;

public class BaseAnalystActivity extends SuperActivity {
	/**
	 * Passing 0 for both animations turns off the transition for this finish.
	 */
	protected void finishWithOutAnim() {
		finish();
		overridePendingTransition(0, 0);
	}

	public TdcApp getApp() {
		return (TdcApp) getApplication();
	}

	/**
	 * getDimensionPixelOffset truncates to whole pixels. getTextSize uses getDimensionPixelSize
	 * instead, which rounds and keeps a non-zero size at one pixel or more.
	 */
	public int getSize(int size) {
		return getResources().getDimensionPixelOffset(size);
	}

	protected String getSpValue(String key) {
		return PreferenceManager.getDefaultSharedPreferences(this).getString(
				key, "");
	}

	public String getStr(int resId) {
		return getResources().getString(resId);
	}

	public float getTextSize(int textSize) {
		return getResources().getDimensionPixelSize(textSize);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, so subclasses have to call
		// super.onCreate first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	protected void setSpValue(String key, String value) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sp.edit();
		// The remove and put share one editor, and commit() writes them synchronously.
		editor.remove(key);
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Both showLongThoast variants show the short centred toast, just like showThoast.
	 */
	public void showLongThoast(int text) {
		ToastUtil.showShortToastCenter(text);
	}

	public void showLongThoast(String text) {
		ToastUtil.showShortToastCenter(text);
	}

	public void showThoast(String text) {
		ToastUtil.showShortToastCenter(text);
	}

	protected void startActivityWithAnim(Intent intent) {
		startActivity(intent);
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	protected void startActivityWithOutAnim(Intent intent) {
		startActivity(intent);
		overridePendingTransition(0, 0);
	}
}
