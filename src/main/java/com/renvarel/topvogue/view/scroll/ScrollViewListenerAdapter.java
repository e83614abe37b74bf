/*
 * Implements both callbacks as no-ops, so a listener can override just the one it needs.
 */
package com.renvarel.topvogue.view.scroll;

public class ScrollViewListenerAdapter implements ScrollViewListener {

	@Override
	public void scrolling(ScrollViewHelper helper, int scrollY, int dy, int scrollState) {
	}

	@Override
	public void scrolledOnBottom(ScrollViewHelper helper, int scrollY) {
	}

}
