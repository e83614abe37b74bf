/*
 * Shows a centered dialog listing IRadio items as radio buttons laid out two per row. When the
 * user checks one, the chosen item goes to the CallBack and the dialog cancels itself. The
 * constructor inflates the layout and fills the group, and reLoad refills it from a new list. Each
 * button's id is its list index, which is how the check listener finds the item again. When the
 * dialog is shown, a pre-draw listener caps the scroll area's height once the group has been
 * measured.
 */
package com.renvarel.topvogue.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.IRadio;
import com.renvarel.topvogue.view.RadioGroup;

import java.util.List;

public class CommonRadioDialog extends BaseDialog {

	/**
	 * Upper bound in pixels for the scroll area's height, read from a dimension in initView; it
	 * stays 0 until then.
	 */
	private int maxHeight = 0;
	private List<IRadio> radios;
	private View scrollView;
	private RadioGroup selectBody;
	private TextView titleTextView;
	private CallBack cb;
	private int highlightColor = 0;

	public CommonRadioDialog(Activity activity, CallBack cb,
			List<? extends IRadio> radios) {
		super(activity, R.style.portraiImageDialog);
		this.cb = cb;
		// The cast is unchecked, but the list is only read from, so a list of any IRadio subtype
		// can be passed.
		this.radios = (List<IRadio>) radios;
		highlightColor = activity.getResources().getColor(R.color.c_e4007f);
		initView();
	}

	private void fillSelectBody() {
		selectBody.removeAllViews();

		View line = null;

		// Even indices inflate a new row and use its first button, and odd indices use the second
		// button of the row from the step before. For example, 5 items give rows [0,1], [2,3] and
		// [4], and the last row's second button is left as the layout defines it.
		for (int i = 0; i < radios.size(); i++) {
			IRadio hobby = radios.get(i);

			RadioButton radio = null;

			if (i % 2 == 0) {
				line = inflater
						.inflate(R.layout.layout_horizontal_double_radio_option,
								selectBody, false);
				radio = (RadioButton) line.findViewById(R.id.button1);
				selectBody.addView(line);
			} else {
				radio = (RadioButton) line.findViewById(R.id.button2);
			}
			radio.setText(hobby.getText());
			radio.setVisibility(View.VISIBLE);
			// The button id is the list index, so onCheckedChanged can call radios.get(checkedId)
			// directly.
			radio.setId(i);
		}
	}

	/**
	 * 视图初始化
	 */
	private void initView() {
		setContentView(R.layout.rank_select_dialog);

		maxHeight = activity.getResources().getDimensionPixelOffset(
				R.dimen.d270);
		scrollView = findViewById(R.id.select_body_area);
		selectBody = (RadioGroup) findViewById(R.id.select_body);
		titleTextView = (TextView) findViewById(R.id.same_city_title);
		fillSelectBody();

		selectBody.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId is the index assigned in fillSelectBody, so it always refers to the
				// list the buttons were built from.
				cb.selectResult(radios.get(checkedId));
				CommonRadioDialog.this.cancel();
			}
		});

		super.setCanceledOnTouchOutside(true);
		super.setGravity(Gravity.CENTER);
		super.setAnimations(R.style.dialog_animation_fast);
	}

	/**
	 * Rebuilding after swapping the list keeps the button ids in step with the new list's indices.
	 */
	public void reLoad(List<IRadio> radios) {
		this.radios = radios;
		fillSelectBody();
	}

	@Override
	protected void setAttributes(Window window) {
		super.setAttributes(window);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Narrows the window by the d20 dimension from whatever width the base class set.
		lp.width = lp.width
				- (int) activity.getResources().getDimension(R.dimen.d20);
		window.setAttributes(lp);
	}

	/**
	 * backkey is forbided
	 */
	public void setForbidBackKey() {
		setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Consumes only the back key; returning false lets every other key be handled
				// normally.
				return keyCode == KeyEvent.KEYCODE_BACK;
			}
		});
	}

	public void setTitleAndHighlightRange(String title, String highlightText) {
		titleTextView.setText(title);
		if (!TextUtils.isEmpty(highlightText)) {
			Utility.getInstance().changeColor(titleTextView, highlightText,
					highlightColor);
		}
	}

	@Override
	public void show() {
		super.show();
		// The group's measured height exists only after layout, so the listener waits for a
		// pre-draw pass in which it is positive.
		selectBody.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					int height = 0;

					@Override
					public boolean onPreDraw() {
						// 得到RadioGroup控件的高度
						height = selectBody.getMeasuredHeight();
						// While the height is still 0, the listener stays registered and is tried
						// again on the next pre-draw.
						if (height > 0) {
							CommonRadioDialog.this.selectBody
									.getViewTreeObserver()
									.removeOnPreDrawListener(this);

							// For example, a measured 900 px with a maxHeight of 600 px sets the
							// scroll area to 600 px so the rest scrolls, while a measured 400 px
							// stays 400 px.
							if (height > CommonRadioDialog.this.maxHeight) {
								height = CommonRadioDialog.this.maxHeight;
							}

							CommonRadioDialog.this.scrollView.getLayoutParams().height = height;
						}
						return false;
					}
				});
	}

	public interface CallBack {
		void selectResult(IRadio result);
	}
}
