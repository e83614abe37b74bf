/*
 * Bottom-anchored chooser that asks whether a portrait image should come from the gallery or the
 * camera. Picking either option calls the matching OpenPhotoSource method and hides the dialog,
 * while cancel just hides it. The cancel label is tinted by touch state, and setAttributes narrows
 * the window.
 */
package com.renvarel.topvogue.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import com.renvarel.topvogue.R;

public class PortraitImageDialog extends BaseDialog implements OnClickListener, OnTouchListener {
	public interface OpenPhotoSource  {
		public void fromGallery();
		public void fromTakePhoto();
	}
	private View gallery;
	private View take;
	private View cancel;
	private OpenPhotoSource ops;
	public PortraitImageDialog(Activity activity, OpenPhotoSource ops) {
		super(activity, R.style.portraiImageDialog);
		this.ops = ops;
		initView();
	}
	private void initView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.portrait_image_dialog_layout, null);
		setContentView(view);
		gallery = view.findViewById(R.id.portrait_image_dialog_gallery);
		take = view.findViewById(R.id.portrait_image_dialog_take);
		cancel = view.findViewById(R.id.portrait_image_dialog_cancel);		
		gallery.setOnClickListener(this);
		take.setOnClickListener(this);
		cancel.setOnClickListener(this);
		cancel.setOnTouchListener(this);
		super.setGravity(Gravity.BOTTOM);
		// Touches outside the window do not dismiss it.
		super.setCanceledOnTouchOutside(false);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.portrait_image_dialog_gallery:
			// The callback runs before the dialog hides.
			ops.fromGallery();
			super.hideDialog();
			break;
		case R.id.portrait_image_dialog_take:
			ops.fromTakePhoto();
			super.hideDialog();
			break;
		case R.id.portrait_image_dialog_cancel:
			super.hideDialog();
			break;
		}
	}
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Resources res = activity.getResources();
		switch(v.getId()) {
		case R.id.portrait_image_dialog_cancel:
			// ACTION_DOWN shows the lighter tint, and every other event, including move, up and
			// cancel, restores the full colour. Returning false lets the click listener still
			// receive the tap.
			if( event.getAction() == MotionEvent.ACTION_DOWN ) {
				TextView cancelTxt = (TextView) this.cancel;
				cancelTxt.setTextColor(res.getColor(R.color.c_b2ec6196));
			}
			else {
				TextView cancelTxt = (TextView) this.cancel;
				cancelTxt.setTextColor(res.getColor(R.color.c_ffec6196));
			}
		}
		return false;
	}
	
	@Override
	protected void setAttributes(Window window) {
		super.setAttributes(window);
		LayoutParams params = window.getAttributes();
		Resources res = activity.getResources();
		// Subtracts the d16_5 dimension, in pixels, from whatever width the base class set.
		params.width = params.width - (int)res.getDimension(R.dimen.d16_5);
		window.setAttributes(params);
	}
	
}
