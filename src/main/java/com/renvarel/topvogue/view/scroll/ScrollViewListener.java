/*
 * Receives ScrollViewHelper callbacks for each moving poll and for a stop at the bottom.
 */
package com.renvarel.topvogue.view.scroll;

public interface ScrollViewListener {
	/*@param scrollState: -1:down,0:stop,1:up*/
	void scrolling(ScrollViewHelper helper, int scrollY, int dy, int scrollState);

	void scrolledOnBottom(ScrollViewHelper helper, int scrollY);
}
