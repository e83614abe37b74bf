/*
 * Radio button that takes a width, height and padding from layout attributes, sizes its left
 * compound drawable to that width and height and sets the drawable padding; a button built in code
 * with no attributes gets none of this.
 */
package com.renvarel.topvogue.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.renvarel.topvogue.R;

public class RadioButton extends android.widget.RadioButton {

	public RadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setAttr(attrs);
	}

	public RadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAttr(attrs);
	}

	public RadioButton(Context context) {
		super(context);
		setAttr(null);
	}

	private void setAttr(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RadioButton);
			// padding starts at -1 to mark it unset, so an explicit 0 is still applied; w and h
			// default to 0, so leaving either out gives the left drawable zero extent in that
			// direction.
			int h = 0, w = 0, padding = -1;
			for (int i = 0; i < typedArray.length(); i++) {
				int attr = typedArray.getIndex(i);
				switch (attr) {
				// Cases are positions within R.styleable.RadioButton: 0 is width, 1 height, 2
				// padding.
				case 0:
					w = typedArray.getDimensionPixelOffset(attr, 0);
					break;
				case 1:
					h = typedArray.getDimensionPixelOffset(attr, 0);
					break;
				case 2:
					padding = typedArray.getDimensionPixelOffset(attr, 0);
					break;

				}
			}
			Drawable[] compoundDrawables = getCompoundDrawables();
			if (compoundDrawables != null) {
				// Only the left drawable at index 0 is resized; the other three are passed back
				// unchanged, and without a left drawable the size attributes have no effect.
				if (compoundDrawables[0] != null) {
					compoundDrawables[0].setBounds(0, 0, w, h);
					setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2],
							compoundDrawables[3]);
				}
			}

			if (padding != -1) {
				setCompoundDrawablePadding(padding);
			}
			typedArray.recycle();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
