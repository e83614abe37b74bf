/*
 * A ScrollView whose touch interception is overridden only to pass straight through to the base
 * class, so it acts as a plain ScrollView.
 */
package com.renvarel.topvogue.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewVertical extends ScrollView {

	public ScrollViewVertical(Context context) {
		super(context);
	}

	public ScrollViewVertical(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewVertical(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Defers fully to ScrollView; changing this alters which touches are taken from the children.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}
}
