/*
 * A login form with phone and password fields, prefilled with the phone number saved under
 * "account_phone". Logging in sends the trimmed phone and the md5 of the trimmed password to
 * LoginController.login. The result is relayed to the caller's cb, and the dialog closes only on
 * success. Register and forgot-password open their activities without closing the dialog.
 * outsideClose decides both whether a touch outside cancels the dialog and whether key presses are
 * handled at all.
 */
package com.renvarel.topvogue.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.FoundPwdActivity;
import com.renvarel.topvogue.activity.RegisterActivity;
import com.renvarel.topvogue.controller.LoginController;

public class LoginDialog extends BaseDialog implements View.OnClickListener {

	private View register;
	private View forgetPwd;
	private View cancel;
	private View login;
	private TextView title;
	private EditText phone;
	private EditText password;

	/**
	 * Pixel values read in the constructor before initView: bottom is the window's y offset (d30),
	 * and width is how much the window is narrowed (d22).
	 */
	private int bottom = 0;
	private int width = 0;
	private LoginController.CallBack cb;
	private boolean outsideClose;

	/**
	 * 
	 * @param activity
	 * @param cb
	 *            如需要登录后回调要使用onLine,dialog是会自动消失,cb不凯实现offLine
	 * @param outsideClose
	 */
	public LoginDialog(Activity activity, LoginController.CallBack cb,
			boolean outsideClose) {
		super(activity, R.style.portraiImageDialog);
		this.cb = cb;
		this.outsideClose = outsideClose;
		Resources resources = activity.getResources();
		bottom = resources.getDimensionPixelOffset(R.dimen.d30);
		width = resources.getDimensionPixelOffset(R.dimen.d22);
		initView();
	}

	private void initView() {
		setContentView(R.layout.login_dialog);

		title = (TextView) findViewById(R.id.same_city_title);
		register = findViewById(R.id.register);
		forgetPwd = findViewById(R.id.text_forget);
		phone = (EditText) findViewById(R.id.phone);
		password = (EditText) findViewById(R.id.password);
		cancel = findViewById(R.id.cancel);
		login = findViewById(R.id.login);

		register.setOnClickListener(this);
		forgetPwd.setOnClickListener(this);
		cancel.setOnClickListener(this);
		login.setOnClickListener(this);

		super.setCanceledOnTouchOutside(outsideClose);
		super.setGravity(Gravity.CENTER_VERTICAL);
		super.setAnimations(R.style.dialog_animation_fast);

		String phoneNum = Utils.getSpValue(activity, "account_phone");
		if (!TextUtils.isEmpty(phoneNum)) {
			phone.setText(phoneNum);
		}
	}

	private void login() {
		String phone = this.phone.getText().toString().trim();
		String pwd = this.password.getText().toString().trim();
		LoginController.login(activity, phone,
				Utils.md5(pwd), new LoginController.CallBack() {

					@Override
					public void offLine() {
						if (cb != null) {
							cb.offLine();
						}
					}

					@Override
					public void onLine() {
						// The dialog cancels before onLine is forwarded, so it is already closed
						// when the caller reacts; offLine leaves it open for another try.
						LoginDialog.this.cancel();
						if (cb != null) {
							cb.onLine();
						}
					}
				}, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register:

			RegisterActivity.startActivity(activity);
			break;
		case R.id.text_forget:
			FoundPwdActivity.startActivity(activity);
			break;
		case R.id.cancel:
			// Only callers whose cb also implements the nested CallBack hear about the cancel; a
			// null cb fails the instanceof test.
			if (cb != null && cb instanceof CallBack) {
				((CallBack) cb).cancel();
			}
			cancel();
			break;
		case R.id.login:
			login();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When outsideClose is false, every key press is consumed, not just back.
		if (!outsideClose) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void setAttributes(Window window) {
		super.setAttributes(window);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Narrows the window by width, and sets lp.y so the window is moved from the position
		// given by the gravity.
		lp.width = lp.width - width;
		lp.y = bottom;
		window.setAttributes(lp);
	}

	@Override
	public void setTitle(int resId) {
		// Only the resource-id overload is redirected to the layout's title view.
		this.title.setText(resId);
	}

	public interface CallBack extends LoginController.CallBack {
		public void cancel();
	}
}
