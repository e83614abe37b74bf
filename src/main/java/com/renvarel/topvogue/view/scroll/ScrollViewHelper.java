/*
 * Tracks the scroll direction of a ScrollView by polling its scrollY every 10 ms on a Handler, and
 * reports what it finds to a ScrollViewListener. Polling starts on a touch down or move event. The
 * touch arrives through onTouch when the helper registers itself as the view's touch listener, or
 * through delegates when the caller forwards it. Polling stops as soon as two samples match, and
 * that stop reports scrolledOnBottom if the view is at its end.
 */
package com.renvarel.topvogue.view.scroll;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.renvarel.topvogue.view.EventDelegates;

public class ScrollViewHelper implements View.OnTouchListener, EventDelegates {

	public static final int SCROLL_STATUS_DOWN = -1;
	public static final int SCROLL_STATUS_STOP = 0;
	public static final int SCROLL_STATUS_UP = 1;

	private ScrollViewListener listener;
	/**ScrollView的最后一个子View*/
	private View lastChild;
	private ScrollView scrollView;
	private int scrollState = 0;

	private Handler handler = new Handler();
	private Runnable scrollPoller;

	public ScrollViewHelper(ScrollView scrollView, ScrollViewListener listener) {
		this(scrollView, listener, false);
	}

	public ScrollViewHelper(ScrollView scrollView, ScrollViewListener listener, boolean eventDelegate) {
		this.scrollView = scrollView;
		this.listener = listener;
		// This is taken once here, so the children must be attached before construction, and
		// isAtBottom always measures against this view.
		this.lastChild = scrollView.getChildAt(scrollView.getChildCount() - 1);
		this.init(eventDelegate);
	}

	private void init(boolean eventDelegate) {
		scrollPoller = new Runnable() {
			private int newY;
			private int oldY = scrollView.getScrollY();
			private int dt;

			@Override
			public void run() {
				newY = scrollView.getScrollY();
				dt = newY - oldY;
				// Example: oldY 100 and newY 130 give dt 30, so the state is UP, scrolling
				// receives 130 and 30, and the poll repeats in 10 ms.
				scrollState = dt > 0 ? SCROLL_STATUS_UP : (dt == 0 ? SCROLL_STATUS_STOP : SCROLL_STATUS_DOWN);
				if (scrollState == SCROLL_STATUS_STOP) {
					if (listener != null && isAtBottom())
						listener.scrolledOnBottom(ScrollViewHelper.this, newY);
				} else {
					if (listener != null) {
						listener.scrolling(ScrollViewHelper.this, newY, dt, scrollState);
					}
					oldY = newY;
					handler.postDelayed(this, 10);
				}
			}
		};
		// With eventDelegate true nothing is registered, so the caller must pass each touch to
		// delegates.
		if (!eventDelegate)
			scrollView.setOnTouchListener(this);
	}

	private void scrollEvent(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN
				|| event.getAction() == MotionEvent.ACTION_MOVE) {// 停止状态下开始轮询滚动位置
			// Posting only while stopped keeps repeated move events from starting more than one
			// polling chain.
			if (scrollState == SCROLL_STATUS_STOP) {
				handler.postDelayed(scrollPoller, 0);
			}
		}
	}

	@Override
	public void delegates(View v, MotionEvent event) {
		scrollEvent(v, event);
	}

	public int getScrollStatus() {
		return scrollState;
	}

	/**
	 * Example: a last child ending at 2000 with no padding, in an 800-high view, counts as the
	 * bottom from scrollY 1200.
	 */
	public boolean isAtBottom() {
		return scrollView.getScrollY() >= lastChild.getBottom()
				+ scrollView.getPaddingBottom()
				- scrollView.getHeight();
	}

	public boolean isAtTop() {
		return scrollView.getScrollY() <= 0;
	}

	public boolean isChildVisibility(View child) {
		boolean flag = false;
		if (child != null) {
			Rect parentRect = new Rect();
			scrollView.getHitRect(parentRect);//获取滚动所在的View的Viewport区域
			flag = child.getLocalVisibleRect(parentRect);//滚动View的Viewport与它可视几何区域相交判断
		}
		return flag;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		scrollEvent(v, event);
		// Returning false lets the ScrollView still handle the touch itself.
		return false;
	}

}
