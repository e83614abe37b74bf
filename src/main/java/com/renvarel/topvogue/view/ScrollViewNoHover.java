/*
 * ScrollView that keeps its scroll position when a child gains focus or asks to bring a rectangle
 * on screen, for example when an input field inside it is focused.
 */
package com.renvarel.topvogue.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewNoHover extends ScrollView {

	public ScrollViewNoHover(Context context) {
		super(context);
	}

	public ScrollViewNoHover(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollViewNoHover(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// 返回0，子视图获得焦点时不自动滚动
	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		return 0;
	}
}
