/*
 * Shows the customer rating names from a string array as radio button pairs and reports the picked
 * name and its 1-based id to the listener, then closes. setSelect marks a preset rating by
 * rebuilding the buttons, while a flag keeps that preset check from reaching the listener.
 */
package com.renvarel.topvogue.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.view.RadioGroup;

public class SelectCustomerRatingDialog extends BaseDialog {
	private RadioGroup selectBody;
	private TextView title;
	private int index;
	private Resources res;
	private onSelectRatingListener listener;
	private String[] ratings;
	/**
	 * Set only while fillSelectBody checks the preset button, so the change listener ignores that
	 * programmatic check.
	 */
	private boolean filling;

	public interface onSelectRatingListener {
		public void onSelectRating(String rating, int id);
	}

	private void fillSelectBody() {
		selectBody.removeAllViews();
		View view = null;
		for (int i = 0; i < ratings.length; i++) {
			RadioButton button = null;
			if (i % 2 == 0) {
				view = inflater.inflate(
						R.layout.layout_horizontal_double_radio_option,
						selectBody, false);
				button = (RadioButton) view.findViewById(R.id.button1);
				selectBody.addView(view);
			} else {
				button = (RadioButton) view.findViewById(R.id.button2);
			}
			button.setText(ratings[i]);
			button.setVisibility(View.VISIBLE);
			// Ids start at 1, so an index of 0 (the default) preselects nothing, and the listener
			// subtracts 1 to get the array slot.
			button.setId(i + 1);
			if (i + 1 == index) {
				filling = true;
				button.setChecked(true);
				filling = false;
			}
		}
	}

	private void initView() {
		setContentView(R.layout.base_dialog_layout);
		title = (TextView) findViewById(R.id.same_city_title);
		title.setText(R.string.select_customer_rating);
		selectBody = (RadioGroup) findViewById(R.id.select_body);
		// The first fill runs before the listener is attached; later fills from setSelect rely on
		// the filling flag.
		fillSelectBody();
		selectBody
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(
							RadioGroup radioGroup, int resId) {
						if (filling) {
							return;
						}
						listener.onSelectRating(ratings[resId - 1], resId);
						cancel();
					}
				});
		super.setCanceledOnTouchOutside(true);
		super.setGravity(Gravity.CENTER);
		super.setAnimations(R.style.dialog_animation_fast);
	}

	public SelectCustomerRatingDialog(Activity activity,
			onSelectRatingListener listener) {
		super(activity, R.style.portraiImageDialog);
		this.listener = listener;
		res = activity.getResources();
		ratings = res.getStringArray(R.array.ratings);
		initView();
	}

	@Override
	protected void setAttributes(Window window) {
		super.setAttributes(window);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width -= (int) activity.getResources().getDimension(R.dimen.d20);
		window.setAttributes(lp);
	}

	/**
	 * Rebuilds all buttons so the one with id equal to index comes up checked without notifying
	 * the listener.
	 */
	public void setSelect(int index) {
		this.index = index;
		fillSelectBody();
	}

}
