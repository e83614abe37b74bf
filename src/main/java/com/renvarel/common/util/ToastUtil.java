/*
 * Shows messages through one reused Toast, placed at the bottom, center or top for a long (3000
 * ms) or short (1500 ms) span. instance(context) must run before any show method, because each one
 * goes through the static tu. Each show sets the gravity, replaces the text on the same Toast and
 * reschedules one cancel Runnable. A new message therefore replaces the current one at once and
 * restarts the timer instead of waiting in a queue.
 */
package com.renvarel.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 用来对Toast重新封装 <br />
 * 可以解决连续显示时需要的时间过长问题，解决Toast连续显示时需要的总时间过长 <br />
 * 对区分显示时间，只区分长和短显示，不在于具体的值。自己精确 <br />
 * 对显示的位置区为：顶部、中间、底部。偏移量默认为底部偏移220px; <br />
 * 
 *
 */
@SuppressLint("ShowToast")
public class ToastUtil {
	private static ToastUtil tu;
	private Toast toast;

	private Resources res;

	/**
	 * Bound to the Looper of the thread that calls instance(), so that thread needs one.
	 */
	private Handler handler = new Handler();
	private Runnable cancel = new Runnable() {
		@Override
		public void run() {
			toast.cancel();
		}
	};

	/**
	 * Spans in milliseconds, enforced by the posted cancel, because the Toast itself is made with
	 * LENGTH_LONG.
	 */
	private static int longTime = 3000;
	private static int shortTime = 1500;
	// 对于偏移量，一般是用来设置相对于底部位置偏移多少
	private static int offsetY = 220;

	private ToastUtil(Context context) {
		toast = Toast.makeText(context, "", Toast.LENGTH_LONG);
		res = context.getResources();
	}

	public static void instance(Context context) {
		// Replaces any previous instance, together with its Toast and Handler.
		tu = new ToastUtil(context);
	}

	/**
	 * 长时间显示
	 * 
	 * @param resid
	 */
	public static void showLongToastBottom(int resid) {
		// Gravity is set on every call because the single Toast keeps the placement of the
		// previous message.
		tu.toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
				offsetY);
		tu.showToast(resid, longTime);
	}

	public static void showLongToastBottom(String text) {
		tu.toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
				offsetY);
		tu.showToast(text, longTime);
	}

	/**
	 * 长时间显示
	 * 
	 * @param resid
	 */
	public static void showLongToastCenter(int resid) {
		tu.toast.setGravity(Gravity.CENTER, 0, 0);
		tu.showToast(resid, longTime);
	}

	public static void showLongToastCenter(String text) {
		tu.toast.setGravity(Gravity.CENTER, 0, 0);
		tu.showToast(text, longTime);
	}

	/**
	 * 长时间显示
	 * 
	 * @param resid
	 */
	public static void showLongToastTop(int resid) {
		// Top placement uses half the offset, 110 px from the top edge.
		tu.toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
				offsetY / 2);
		tu.showToast(resid, longTime);
	}

	public static void showLongToastTop(String text) {
		tu.toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
				offsetY / 2);
		tu.showToast(text, longTime);
	}

	/**
	 * 短时间显示
	 * 
	 * @param resid
	 */
	public static void showShortToastBottom(int resid) {
		tu.toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
				offsetY);
		tu.showToast(resid, shortTime);
	}

	public static void showShortToastBottom(String text) {
		tu.toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
				offsetY);
		tu.showToast(text, shortTime);
	}

	/**
	 * 短时间显示
	 * 
	 * @param resid
	 */
	public static void showShortToastCenter(int resid) {
		tu.toast.setGravity(Gravity.CENTER, 0, 0);
		tu.showToast(resid, shortTime);
	}

	public static void showShortToastCenter(String text) {
		tu.toast.setGravity(Gravity.CENTER, 0, 0);
		tu.showToast(text, shortTime);
	}

	/**
	 * 短时间显示
	 * 
	 * @param resid
	 */
	public static void showShortToastTop(int resid) {
		tu.toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
				offsetY / 2);
		tu.showToast(resid, shortTime);
	}

	public static void showShortToastTop(String text) {
		tu.toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
				offsetY / 2);
		tu.showToast(text, shortTime);
	}

	private void showToast(int resid, int duration) {
		showToast(res.getString(resid), duration);
	}

	private void showToast(String text, int duration) {
		// Removing the pending cancel first gives the new message its full span. Example: a short
		// toast at 0 ms, then a long one at 1000 ms, moves the cancel from 1500 ms to 4000 ms.
		handler.removeCallbacks(cancel);
		toast.setText(text);
		handler.postDelayed(cancel, duration);
		toast.show();
	}
}
