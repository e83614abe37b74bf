/*
 * Asks a new user to choose customer or hair stylist and reports the choice as PLAYER_NORMAL or
 * PLAYER_BARBER; back reports PLAYER_CANCEL. Touching outside does not close it, so the callback
 * fires only through the buttons or back.
 */
package com.renvarel.topvogue.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renvarel.topvogue.R;

public class RegisterDialog extends BaseDialog implements View.OnClickListener {
	public static final int PLAYER_CANCEL = -1;
	public static final int PLAYER_NORMAL = 1;
	public static final int PLAYER_BARBER = 2;

	public interface CallBack {
		public void selectResult(int type);
	}

	private CallBack cb;

	private void initView() {
		setContentView(R.layout.register_dialog);
		findViewById(R.id.i_am_customer).setOnClickListener(this);
		findViewById(R.id.i_am_hair_stylist).setOnClickListener(this);
		super.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					cb.selectResult(PLAYER_CANCEL);
					cancel();
				}
				// Returning false leaves the key event to the dialog's default handling after the
				// callback.
				return false;
			}
		});
		super.setCanceledOnTouchOutside(false);
		super.setGravity(Gravity.CENTER);
		super.setAnimations(R.style.dialog_animation_fast);
	}

	public RegisterDialog(Activity activity, CallBack cb) {
		super(activity, R.style.portraiImageDialog);
		this.cb = cb;
		initView();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.i_am_customer:
			cb.selectResult(PLAYER_NORMAL);
			break;
		case R.id.i_am_hair_stylist:
			cb.selectResult(PLAYER_BARBER);
			break;
		}
		// Closes the dialog on every click, after any callback.
		cancel();
	}

	@Override
	protected void setAttributes(Window window) {
		super.setAttributes(window);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width -= (int) activity.getResources().getDimension(R.dimen.d20);
		window.setAttributes(lp);
	}
}
