/*
 * A frame layout whose content scrolls smoothly under a Scroller. The smoothScroll methods set a
 * new animation target and invalidate the view. Each later computeScroll during drawing moves the
 * content to the Scroller's current point and asks for another frame until the animation ends.
 */
package com.renvarel.topvogue.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Scroller;

public class ScrollerFrameLayout extends FrameLayout implements ScrollerView {

	private Scroller mScroller;

	public ScrollerFrameLayout(Context context) {
		super(context);
		this.mScroller = new Scroller(context);
	}

	public ScrollerFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mScroller = new Scroller(context);
	}

	public ScrollerFrameLayout(Context context, AttributeSet attrs,
							   int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mScroller = new Scroller(context);
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void smoothScrollBy(int distanceX, int distanceY) {
		// Starting from the Scroller's final point rather than getScrollX chains the calls: after
		// smoothScrollTo(0, 300), smoothScrollBy(0, 100) targets 400.
		int startx = mScroller.getFinalX();
		int starty = mScroller.getFinalY();
		mScroller.startScroll(startx, starty, distanceX, distanceY);
		invalidate();
	}

	@Override
	public void smoothScrollTo(int destX, int destY) {
		int dx = destX - mScroller.getFinalX();
		int dy = destY - mScroller.getFinalY();
		smoothScrollBy(dx, dy);
	}

}
