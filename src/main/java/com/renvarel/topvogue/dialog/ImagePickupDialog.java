/*
 * A bottom dialog that offers gallery, camera or cancel, and launches the matching publish
 * activity. The constructor sets the mode: the requestCode constructor starts activities for a
 * result, and the target constructor starts them with a target class. Callers must use
 * show(String[]), because the plain show and showDialog are overridden to do nothing. That call
 * stores the selected paths, which are forwarded to whichever activity is opened.
 */
package com.renvarel.topvogue.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.PublishByCameraActivity;
import com.renvarel.topvogue.activity.PublishByGalleryActivity;

/**
 * 头像图片,图库选择框
 */
public class ImagePickupDialog extends BaseDialog implements
		View.OnClickListener, View.OnTouchListener {

	private View gallery;
	private View take;
	private View cancel;
	/**
	 * Set to -1 by the target constructor, where it is never read.
	 */
	private int requestCode;
	/**
	 * 如果为ture,startActivityForResult,否则startActivity
	 */
	private boolean isResult = false;
	private Class<?> target = null;

	public static final String PHOTO_PATHS_KEY = "btmPaths";
	private String[] selected;
	/**
	 * Forwarded only when opening the gallery, not the camera.
	 */
	private int maxNum;

	public ImagePickupDialog(Activity activity, int requestCode, int maxNum) {
		super(activity, R.style.portraiImageDialog);
		this.requestCode = requestCode;
		this.maxNum = maxNum;
		this.isResult = true;
		this.target = null;
		initView();
	}

	public ImagePickupDialog(Activity activity,
			Class<?> target, int maxNum) {
		super(activity, R.style.portraiImageDialog);
		this.requestCode = -1;
		this.maxNum = maxNum;
		this.isResult = false;
		this.target = target;
		initView();
	}

	private void initView() {
		setContentView(R.layout.portrait_image_dialog_layout);

		gallery = findViewById(R.id.portrait_image_dialog_gallery);
		take = findViewById(R.id.portrait_image_dialog_take);
		cancel = findViewById(R.id.portrait_image_dialog_cancel);

		gallery.setOnClickListener(this);
		take.setOnClickListener(this);
		cancel.setOnClickListener(this);
		// The touch listener only recolors the cancel text; because it returns false, the click
		// still reaches onClick.
		cancel.setOnTouchListener(this);

		super.setGravity(Gravity.BOTTOM);
		super.setCanceledOnTouchOutside(false);
	}

	private void openCamera() {
		if (isResult) {
			PublishByCameraActivity.startActivityForResult(activity,
					requestCode, selected);
		} else {
			PublishByCameraActivity.startActivity(activity, target,
					selected);
		}
	}

	private void openGallery() {
		if (isResult) {
			PublishByGalleryActivity.startActivityForResult(activity,
					requestCode, maxNum, selected);
		} else {
			PublishByGalleryActivity.startActivity(activity, target,
					maxNum, selected);
		}
	}

	@Override
	public void onClick(View v) {

		// Every click, cancel included, ends by hiding the dialog, after any activity has been
		// launched.
		switch (v.getId()) {
		case R.id.portrait_image_dialog_gallery:
			this.openGallery();
			break;
		case R.id.portrait_image_dialog_take:
			this.openCamera();
			break;
		}
		super.hideDialog();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Resources resources = activity.getResources();
		switch (v.getId()) {
		case R.id.portrait_image_dialog_cancel:
			// Pressed color on ACTION_DOWN; every other action, such as up, move or cancel,
			// restores the normal color.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((TextView) cancel).setTextColor(resources
						.getColor(R.color.c_b2ec6196));
			} else {
				((TextView) cancel).setTextColor(resources
						.getColor(R.color.c_ffec6196));
			}
			break;
		}
		return false;
	}

	@Override
	protected void setAttributes(Window window) {
		super.setAttributes(window);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Narrows the window by the d16_5 dimension from the width set by the base class.
		lp.width = lp.width
				- (int) activity.getResources().getDimension(R.dimen.d16_5);
		window.setAttributes(lp);
	}

	@Override
	@Deprecated
	public void show() {
	}

	/**
	 * selected is stored before showing so that openCamera and openGallery can pass it on; it
	 * stays null if null is passed.
	 */
	public void show(String[] selected) {
		this.selected = selected;
		super.show();
	}

	@Override
	@Deprecated
	public void showDialog() {
	}
}
