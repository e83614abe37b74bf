/*
 * Contract for handing a view and the touch event it received to another handler.
 */
package com.renvarel.topvogue.view;

import android.view.MotionEvent;
import android.view.View;

public interface EventDelegates {
	public void delegates(View v, MotionEvent event);
}
