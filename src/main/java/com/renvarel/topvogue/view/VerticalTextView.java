package com.renvarel.topvogue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The Class VerticalTextView.
 */
public class VerticalTextView extends TextView {
	
	/** The top down. */
	final boolean topDown;
	
	/**
	 * Instantiates a new vertical text view.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public VerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final int gravity = getGravity();
		// Bottom gravity selects bottom-to-top drawing. The gravity becomes TOP with the
		// horizontal bits kept, because the rotation supplies the direction.
		if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
			setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
			topDown = false;
		} else
			topDown = true;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.TextView#draw(android.graphics.Canvas)
	 */
	@Override
	public void draw(Canvas canvas) {
		if (topDown) {
			// The translate moves the rotated text back into the visible area.
			canvas.translate(getHeight(), 0);
			canvas.rotate(90);
		} else {
			canvas.translate(0, getWidth());
			canvas.rotate(-90);
		}
		canvas.clipRect(0, 0, getWidth(), getHeight());
		super.draw(canvas);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.TextView#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures with width and height swapped, then swaps the result back, so the text is laid
		// out as if horizontal.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View#setFrame(int, int, int, int)
	 */
	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		// Stores the frame with its sides swapped to match the swapped measure.
		return super.setFrame(l, t, l + (b - t), t + (r - l));
	}
}
