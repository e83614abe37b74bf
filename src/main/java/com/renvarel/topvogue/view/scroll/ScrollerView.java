package com.renvarel.topvogue.view.scroll;

/**
 * These are the smooth scrolling calls that ScrollerFrameLayout animates through a Scroller.
 */
public interface ScrollerView {

	// to Make ScrollView scroll relatively.
	void smoothScrollBy(int distanceX, int distanceY);

	// to Make ScrollView scroll absolutely.
	void smoothScrollTo(int destX, int destY);
}
