/*
 * Dialog base that keeps the owning activity and an inflater. Before each show it applies window
 * attributes through setAttributes, which subclasses override to change the size. setGravity and
 * setAnimations act directly on the window and can be called before showing.
 */
package com.renvarel.topvogue.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

/**
 * 对话框基类：窗口位置、动画和宽度（默认屏幕宽度，子类在setAttributes里再调整），显示前统一设置。
 */
public class BaseDialog extends Dialog {

	protected Activity activity;

	protected LayoutInflater inflater;

	public BaseDialog(Activity activity, int theme) {
		super(activity, theme);
		init(activity);
	}

	public BaseDialog(Activity activity) {
		super(activity);
		init(activity);
	}

	private void init(Activity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
	}

	public void setGravity(int gravity) {
		getWindow().setGravity(gravity);
	}

	public void setAnimations(int styleRes) {
		getWindow().setWindowAnimations(styleRes);
	}

	/**
	 * 基类把窗口宽度设为屏幕宽度
	 */
	protected void setAttributes(Window window) {
		WindowManager.LayoutParams lp = window.getAttributes();
		// Uses the screen width in pixels, so the dialog spans the full screen width unless a
		// subclass overrides this method.
		lp.width = activity.getResources().getDisplayMetrics().widthPixels;
		window.setAttributes(lp);
	}

	/**
	 * show()也会先设置窗口属性，所以直接调用show()的地方同样生效
	 */
	@Override
	public void show() {
		setAttributes(getWindow());
		super.show();
	}

	public void showDialog() {
		show();
	}

	public void hideDialog() {
		dismiss();
	}
}
