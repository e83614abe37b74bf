/*
 * A vertical scroll view that never scrolls on its own to bring a child's rectangle on screen.
 */
package com.renvarel.topvogue.view.scroll;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

/**禁止ScrollView为使子View的矩形可见而自动滚动*/
public class ScrollViewNoHover extends ScrollViewVertical {

	public ScrollViewNoHover(Context context) {
		super(context);
	}
	
	public ScrollViewNoHover(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollViewNoHover(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A zero delta means that focus changes and rectangle requests leave the scroll position
	 * unchanged.
	 */
	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		return 0;
	}

}
