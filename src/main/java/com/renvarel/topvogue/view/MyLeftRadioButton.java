/*
 * RadioButton that reads custom width, height and padding attributes from XML and applies them to
 * its left compound drawable.
 */
package com.renvarel.topvogue.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.renvarel.topvogue.R;

public class MyLeftRadioButton extends RadioButton {

	public MyLeftRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setAttr(attrs);
	}

	public MyLeftRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAttr(attrs);
	}

	public MyLeftRadioButton(Context context) {
		super(context);
		setAttr(null);
	}
	
	/**
	 * With no attributes, as from the code-only constructor, nothing is changed.
	 */
	private void setAttr(AttributeSet attrs) {
		if(attrs != null) {
			TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.RadioButton);
			// The value -1 marks padding as unset, so only an explicit value replaces the default
			// padding. Width and height fall back to 0.
			int width = 0, height = 0, drawablePadding = -1; 
			for(int i = 0; i < array.length(); i++) {
				int index = array.getIndex(i);
				// These index values follow the attribute order in R.styleable.RadioButton.
				switch(index) {
				case 0: // drawable width
					width = array.getDimensionPixelOffset(index, 0);
					break;
				case 1: // drawable height
					height = array.getDimensionPixelOffset(index, 0);
					break;
				case 2: // drawable padding
					drawablePadding = array.getDimensionPixelOffset(index, 0);
					break;
				}
			}
			
			/**设置Drawable的大小*/
			Drawable[]  drawables = getCompoundDrawables(); 
			// Only the left drawable is resized, and it gets zero bounds if width or height is
			// missing. setCompoundDrawables, unlike the WithIntrinsicBounds variant, keeps these
			// bounds.
			if(drawables != null && drawables[0] != null) {
				drawables[0].setBounds(0, 0, width, height);
				setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
			}
			
			/**设置Drawable与Text之间的距离*/
			if(drawablePadding != -1)
				setCompoundDrawablePadding(drawablePadding);
			
			
			// Returns the TypedArray for reuse once all values have been read.
			array.recycle();
		}
		
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	
}
