/*
 * A two-button confirmation dialog. The constructor inflates the layout, wires both buttons to the
 * CallBack, and turns off outside-touch and back-key dismissal, so the user closes it by tapping a
 * button. Callers set the message and labels through the setters or the showDialog overloads,
 * which then display it through BaseDialog. The showLogo flag swaps the root background and
 * reveals the logo view.
 */
package com.renvarel.topvogue.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvarel.topvogue.R;

public class YesOrNoDialog extends BaseDialog {

	private TextView notice, no, yes;
	/**
	 * Receives the user's choice; it is dereferenced on every button tap, so it has to be set
	 * through the constructor.
	 */
	private CallBack cb;

	public interface CallBack {
		void yes();

		void no();
	}

	public YesOrNoDialog(Activity activity, CallBack callBack) {
		this(activity, callBack, false);
	}

	public YesOrNoDialog(Activity activity, CallBack callBack, boolean showLogo) {
		super(activity, R.style.portraiImageDialog);
		cb = callBack;
		initView(showLogo);
	}

	private void initView(boolean showLogo) {
		setContentView(R.layout.yes_or_no_dialog);
		// Without the logo flag the layout's own background and the hidden logo stay as inflated.
		if (showLogo) {
			findViewById(R.id.dialog_root).setBackgroundResource(R.drawable.shape5);
			findViewById(R.id.dialog_logo).setVisibility(View.VISIBLE);
		}

		notice = (TextView) findViewById(R.id.notcie);
		no = (TextView) findViewById(R.id.no);
		yes = (TextView) findViewById(R.id.yes);
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs before cancel(), so it sees the dialog while it is still open.
				cb.no();
				cancel();
			}
		});
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cb.yes();
				cancel();
			}
		});
		setCanceledOnTouchOutside(false);
		// Consuming the back key together with the outside-touch setting above leaves the two
		// buttons as the way to close the dialog.
		setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
		super.setGravity(Gravity.CENTER);
		super.setAnimations(R.style.dialog_animation_fast);
	}

	@Override
	protected void setAttributes(Window dialogWindow) {
		super.setAttributes(dialogWindow);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The dialog narrows from whatever width BaseDialog set by the d60 dimension.
		lp.width -= (int) activity.getResources().getDimension(R.dimen.d60);
		dialogWindow.setAttributes(lp);
	}

	public void setButtonText(String str1, String str2) {
		// The first argument labels the yes button and the second labels the no button.
		yes.setText(str1);
		no.setText(str2);
	}

	public void setNotice(String str) {
		notice.setText(str);
	}

	public void showDialog(String notice) {
		this.notice.setText(notice);
		super.showDialog();
	}

	public void showDialog(String notice, String yes, String no) {
		this.notice.setText(notice);
		this.yes.setText(yes);
		this.no.setText(no);
		super.showDialog();
	}
}
