/*
 * LinearLayout that acts as a radio group for the CompoundButtons found at any depth in views
 * added to it. addView walks the added subtree and attaches one shared listener to each button.
 * When a bound button is checked, that listener unchecks the previous choice and reports the new
 * one. onViewRemoved drops the remembered choice when its button leaves with a removed view.
 */
package com.renvarel.topvogue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * 单选组。和android.widget.RadioGroup不同，按钮可以放在任意层级的子布局里（例如一行两个按钮的横向布局）。
 * 回调里的checkedId取选中时按钮的id，所以按钮加进来后再setId也可以。
 */
public class RadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(RadioGroup group, int checkedId);
	}

	private OnCheckedChangeListener onCheckedChangeListener;

	private CompoundButton checkedButton;

	/**
	 * 取消其他按钮时不再触发回调
	 */
	private boolean protectFromCheckedChange = false;

	private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (protectFromCheckedChange) {
				return;
			}
			if (isChecked) {
				// The flag keeps the old button's uncheck from re-entering this listener.
				// checkedButton is then updated directly.
				protectFromCheckedChange = true;
				if (checkedButton != null && checkedButton != buttonView) {
					checkedButton.setChecked(false);
				}
				protectFromCheckedChange = false;
				checkedButton = buttonView;
				if (onCheckedChangeListener != null) {
					onCheckedChangeListener.onCheckedChanged(RadioGroup.this, buttonView.getId());
				}
			} else if (checkedButton == buttonView) {
				checkedButton = null;
			}
		}
	};

	public RadioGroup(Context context) {
		super(context);
	}

	public RadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.onCheckedChangeListener = listener;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// Buttons are bound before the view is attached. Only the subtree present at this moment
		// is scanned, so buttons added to a nested layout later are not bound.
		bindButtons(child);
		super.addView(child, index, params);
	}

	@Override
	public void onViewRemoved(View child) {
		super.onViewRemoved(child);
		if (checkedButton != null && (checkedButton == child || isDescendant(child, checkedButton))) {
			checkedButton = null;
		}
	}

	private void bindButtons(View view) {
		if (view instanceof CompoundButton) {
			CompoundButton button = (CompoundButton) view;
			// A button that arrives already checked becomes the choice and no change is reported.
			// The older button is unchecked, which clears checkedButton through its listener
			// before the new one is set.
			if (button.isChecked()) {
				if (checkedButton != null) {
					checkedButton.setChecked(false);
				}
				checkedButton = button;
			}
			button.setOnCheckedChangeListener(childListener);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				bindButtons(group.getChildAt(i));
			}
		}
	}

	private static boolean isDescendant(View parent, View view) {
		// Walks up from view through its ancestors and returns true if parent is found along the
		// way.
		for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
			if (p == parent) {
				return true;
			}
		}
		return false;
	}
}
