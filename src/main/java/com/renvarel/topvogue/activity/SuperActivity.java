/*
 * Base activity that caches the fragment manager, resources and inflater in onCreate and, for
 * child type 0, builds the views there through onCreateView. It then hands the launch intent to
 * onIntent from onPostCreate, and hands any later intent to onIntent from onNewIntent. The back
 * key and a rightward swipe from the left edge, detected in dispatchTouchEvent, both go through
 * back(). A subclass that overrides back() therefore changes both paths.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.renvarel.common.util.Log4Trace;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.dialog.ShareDialog;

/**
 * 所有界面的基类。生命周期：onCreate（子类型为0时在此调用onCreateView） -> 子类onCreate -> onPostCreate里调用onIntent；
 * onNewIntent也会再调用onIntent。
 */
public class SuperActivity extends FragmentActivity {

	protected FragmentManager fragmentManager;

	protected Resources res;

	protected LayoutInflater inflater;

	/**
	 * 来源，由启动方放在"KEY_FROM_WHERE"里
	 */
	protected String fromWhere;

	/**
	 * 网页分享（ShareURLHandler）时按需创建
	 */
	public ShareDialog shareDialog;

	/**
	 * 滑动关闭：按下点离左边缘的最大距离（dp），以及起止点
	 */
	private static final int SLIDING_EDGE_DP = 30;
	/**
	 * slidingDownX of -1 means no press is being tracked. ACTION_UP needs it to be at least 0 and
	 * always resets it to -1, so an UP with no matching DOWN cannot close the screen.
	 */
	private float slidingDownX = -1, slidingDownY;

	public static void startActivityWithAnim(Activity context, Intent intent) {
		context.startActivity(intent);
		// The transition override has to come right after startActivity so that it applies to this
		// launch.
		context.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	/**
	 * 返回：默认关闭当前界面。标题栏左按钮和返回键都走这里
	 */
	protected void back() {
		finish();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * 0：由本类在onCreate末尾调用onCreateView；1（BaseActivity）：子类设置好基础布局后自己调用
	 */
	protected int getChildType() {
		return 0;
	}

	protected boolean isOpenSlidingClose() {
		return true;
	}

	protected void flowLog(String msg) {
		Log4Trace.d(getClass().getSimpleName() + " " + msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These fields are set before onCreateView, so a subclass building its views can already
		// use inflater and res.
		fragmentManager = getSupportFragmentManager();
		res = getResources();
		inflater = LayoutInflater.from(this);
		// With child type 1 the subclass must call onCreateView itself. onIntent still runs later
		// from onPostCreate in both cases.
		if (getChildType() == 0) {
			flowLog("onCreateView");
			onCreateView();
		}
	}

	/**
	 * 加载View
	 */
	protected void onCreateView() {
	}

	/**
	 * 处理传进来的参数，onCreate和onCreateView都已执行完
	 */
	protected void onIntent(Intent intent) {
		fromWhere = intent.getStringExtra("KEY_FROM_WHERE");
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		flowLog("onIntent");
		// onPostCreate runs after the subclass's onCreate has returned, so onIntent can rely on
		// the views built there.
		onIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so that later getIntent calls return the new intent rather than
		// the launching one.
		setIntent(intent);
		onIntent(intent);
	}

	/**
	 * 隐藏底部栏
	 */
	public void setBottomBarVisibility() {
		View bottomBar = findViewById(R.id.base_activity_bottom_mask);
		if (bottomBar != null) {
			bottomBar.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The event goes to the children first, and their result is returned unchanged. The swipe
		// check only watches the gesture and never consumes it.
		boolean handled = super.dispatchTouchEvent(ev);
		if (isOpenSlidingClose()) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				slidingDownX = ev.getX();
				slidingDownY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				// 从左边缘向右滑过三分之一屏宽，且横向为主，则关闭
				float dx = ev.getX() - slidingDownX;
				// Example: at density 2 the edge strip is 60 px. On a 1080 px wide screen, a press
				// at x=40 released at x=500 with 100 px of vertical drift gives dx=460 > 360 and
				// 100 < 230, so back() runs.
				if (slidingDownX >= 0 && slidingDownX < SLIDING_EDGE_DP * res.getDisplayMetrics().density
						&& dx > res.getDisplayMetrics().widthPixels / 3
						&& Math.abs(ev.getY() - slidingDownY) < dx / 2) {
					back();
				}
				slidingDownX = -1;
				break;
			}
		}
		return handled;
	}
}
