/*
 * Shows a list of ranks as radio buttons in pairs; picking one hands that Rank to the callback and
 * closes the dialog. The title can carry a highlighted substring, the list can be replaced through
 * reLoad, and the scroll area's height is capped at a fixed maximum once the dialog is shown.
 */
package com.renvarel.topvogue.dialog;

import android.app.Activity;
import android.content.DialogInterface;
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
import com.renvarel.topvogue.model.Rank;
import com.renvarel.topvogue.view.RadioGroup;

import java.util.List;

public class RankSelectDialog extends BaseDialog implements
		View.OnClickListener {
	public interface CallBack {
		public void selectResult(Rank r);
	}

	private List<Rank> ranks;
	private TextView titleTextView;
	private RadioGroup selectBody;
	private int highlightColor = 0;
	private CallBack cb;
	private int maxHeight = 0;
	private View scrollView;

	/**
	 * Clears old buttons first so reLoad can rebuild; each pair layout holds ranks i and i+1, and
	 * a button's id is its list index.
	 */
	private void fillSelectBody() {
		selectBody.removeAllViews();
		View view = null;
		for (int i = 0; i < ranks.size(); i++) {
			Rank r = ranks.get(i);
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
			button.setText(r.rank_name);
			button.setVisibility(View.VISIBLE);
			button.setId(i);
		}
	}

	private void initView() {
		setContentView(R.layout.rank_select_dialog);
		maxHeight = activity.getResources().getDimensionPixelOffset(
				R.dimen.d270);
		scrollView = findViewById(R.id.select_body_area);
		selectBody = (RadioGroup) findViewById(R.id.select_body);
		titleTextView = (TextView) findViewById(R.id.same_city_title);
		fillSelectBody();
		selectBody
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(
							RadioGroup radioGroup, int resId) {
						// resId is the list index set in fillSelectBody, so it maps straight to
						// the Rank.
						cb.selectResult(ranks.get(resId));
						cancel();
					}
				});
		super.setCanceledOnTouchOutside(true);
		super.setGravity(Gravity.CENTER);
		super.setAnimations(R.style.dialog_animation_fast);
	}

	public RankSelectDialog(Activity activity, CallBack cb, List<Rank> ranks) {
		super(activity, R.style.portraiImageDialog);
		this.cb = cb;
		this.ranks = ranks;
		// Read before initView, so it is set before any title highlight is applied.
		highlightColor = activity.getResources().getColor(R.color.c_e4007f);
		initView();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}
		cancel();
	}

	/**
	 * Replaces the list and rebuilds the buttons; the checked-change listener reads the new list.
	 */
	public void reLoad(List<Rank> ranks) {
		this.ranks = ranks;
		fillSelectBody();
	}

	@Override
	protected void setAttributes(Window window) {
		super.setAttributes(window);
		WindowManager.LayoutParams lp = window.getAttributes();
		// Narrows the window by the d20 dimension after the base class sets its attributes.
		lp.width -= (int) activity.getResources().getDimension(R.dimen.d20);
		window.setAttributes(lp);
	}

	public void setForbidBackKey() {
		OnKeyListener backKeyListeners = new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface di, int pos, KeyEvent key) {
				// The second parameter is the key code; returning true for back consumes it, so
				// back cannot close the dialog.
				return pos == KeyEvent.KEYCODE_BACK;
			}
		};
		setOnKeyListener(backKeyListeners);
	}

	public void setTitleAndHighlightRange(String title, String s) {
		this.titleTextView.setText(title);
		Utility.getInstance().changeColor(this.titleTextView, s,
				this.highlightColor);
	}

	@Override
	public void show() {
		super.show();
		// On the first pre-draw with a measured height, caps the scroll area at maxHeight and
		// removes itself; returning false skips that frame so the next one uses the new height.
		selectBody.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					int height = 0;

					@Override
					public boolean onPreDraw() {
						height = selectBody.getMeasuredHeight();
						if (height > 0) {
							selectBody.getViewTreeObserver()
									.removeOnPreDrawListener(this);
							if (height > maxHeight) {
								height = maxHeight;
							}
							scrollView.getLayoutParams().height = height;
						}
						return false;
					}
				});
	}

}
