/*
 * Horizontal adapter view that lays out its children itself. Each onLayout turns the gap between
 * currentX and nextX into a pixel shift dx. It then removes children that the shift pushes off
 * screen, adds adapter views at either end, and places the children edge to edge starting from
 * displayOffset. Drags and flings only change nextX or the scroller and request a layout, so child
 * views change only inside onLayout. Removed children are queued and handed back to the adapter as
 * convertView. onChanged rebuilds at the current offset, while onInvalidated resets to the start.
 */
package com.renvarel.topvogue.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向列表：子项从左到右排列，可拖动和甩动，移出屏幕的子项回收复用。滚动时把当前横向偏移回调给OnScrollListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	public interface OnScrollListener {
		void onScroll(int scrollX);
	}

	private ListAdapter adapter;
	/**
	 * 屏幕上第一个子项的位置，和最后一个子项之后的位置
	 */
	private int leftViewIndex = -1;
	/**
	 * On-screen children cover positions leftViewIndex+1 through rightViewIndex-1. With no
	 * children, the values -1 and 0 make filling start at position 0.
	 */
	private int rightViewIndex = 0;
	/**
	 * 当前和目标横向偏移（像素），maxX在排到最后一项后才知道
	 */
	private int currentX;
	private int nextX;
	/**
	 * Integer.MAX_VALUE means the last item has not been laid out yet, so the upper clamp and the
	 * fling bound stay open until then.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * 第一个子项左边相对本View左边的偏移（<=0）
	 */
	private int displayOffset = 0;
	/**
	 * Set by the data observer and consumed in onLayout, under the view's monitor like the scroll
	 * fields.
	 */
	private boolean dataChanged = false;

	private final Scroller scroller;
	private final GestureDetector gestureDetector;
	/**
	 * Views removed from either edge wait here and are passed back to the adapter as convertView.
	 * Views of every type share this one queue.
	 */
	private final Queue<View> removedViewQueue = new LinkedList<View>();
	private OnScrollListener onScrollListener;

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			synchronized (HorizontalListView.this) {
				dataChanged = true;
			}
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			reset();
			invalidate();
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Stops a running fling so that touching the list halts it.
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				synchronized (HorizontalListView.this) {
					// distanceX is the previous x minus the current x, so dragging the finger left
					// gives a positive value and raises nextX.
					nextX += (int) distanceX;
				}
				requestLayout();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				synchronized (HorizontalListView.this) {
					// Velocity is negated because a leftward fling, with negative velocityX, must
					// raise the offset. The fling stays within 0..maxX.
					scroller.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
				}
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				Rect rect = new Rect();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					child.getHitRect(rect);
					if (rect.contains((int) e.getX(), (int) e.getY())) {
						// Child i on screen is adapter position leftViewIndex+1+i; for example,
						// with leftViewIndex 2 the first visible child is position 3.
						int position = leftViewIndex + 1 + i;
						performItemClick(child, position, adapter.getItemId(position));
						break;
					}
				}
				return true;
			}
		});
	}

	public void setOnScrollListener(OnScrollListener listener) {
		this.onScrollListener = listener;
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// reset clears the children and all offsets, so every new adapter starts at the left end.
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private synchronized void reset() {
		leftViewIndex = -1;
		rightViewIndex = 0;
		displayOffset = 0;
		currentX = 0;
		nextX = 0;
		maxX = Integer.MAX_VALUE;
		scroller.forceFinished(true);
		removeAllViewsInLayout();
		requestLayout();
	}

	private void addAndMeasureChild(View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		// Child height is capped at this view's height. A positive layout width is applied
		// exactly; otherwise the child may be up to this view's width.
		int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST);
		int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
		child.measure(widthSpec, heightSpec);
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			// 数据变化后保持当前位置，重新排列子项
			int oldCurrentX = currentX;
			dataChanged = false;
			leftViewIndex = -1;
			rightViewIndex = 0;
			displayOffset = 0;
			currentX = 0;
			maxX = Integer.MAX_VALUE;
			removeAllViewsInLayout();
			nextX = oldCurrentX;
		}
		if (scroller.computeScrollOffset()) {
			nextX = scroller.getCurrX();
		}
		// nextX is clamped to 0..maxX, and a fling that reaches either end is stopped.
		if (nextX <= 0) {
			nextX = 0;
			scroller.forceFinished(true);
		}
		if (nextX >= maxX) {
			nextX = maxX;
			scroller.forceFinished(true);
		}

		// dx is the shift applied to existing children. For example, currentX 100 and nextX 130
		// give dx -30, so the children move 30 px left.
		int dx = currentX - nextX;
		// Removal runs before filling so that fillList measures its edges from the children that
		// stay. All three steps add dx to the positions from the previous pass.
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);

		boolean moved = currentX != nextX;
		currentX = nextX;
		if (moved && onScrollListener != null) {
			onScrollListener.onScroll(currentX);
		}

		// While a fling is still running, another layout is posted so the scroller keeps advancing
		// frame by frame.
		if (!scroller.isFinished()) {
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	private void fillList(int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);

		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, int dx) {
		while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
			View child = adapter.getView(rightViewIndex, removedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (rightViewIndex == adapter.getCount() - 1) {
				// Set when the last item is added: its right edge in content terms (currentX +
				// rightEdge) minus the view width. For example, currentX 0, a right edge of 1500
				// and a width of 1080 give maxX 420. Content narrower than the view gives 0.
				maxX = Math.max(0, currentX + rightEdge - getWidth());
			}
			rightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, int dx) {
		// Adds earlier items while the first child's shifted left edge is still inside the view.
		// Each added width is subtracted from displayOffset so that positionItems starts at the
		// new first child.
		while (leftEdge + dx > 0 && leftViewIndex >= 0) {
			View child = adapter.getView(leftViewIndex, removedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			leftViewIndex--;
			displayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(int dx) {
		View child = getChildAt(0);
		// A child whose shifted right edge is at or left of 0 is fully off screen. Its width is
		// added back to displayOffset because the next child becomes the first.
		while (child != null && child.getRight() + dx <= 0) {
			displayOffset += child.getMeasuredWidth();
			removedViewQueue.offer(child);
			removeViewInLayout(child);
			leftViewIndex++;
			child = getChildAt(0);
		}

		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			removedViewQueue.offer(child);
			removeViewInLayout(child);
			rightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(int dx) {
		if (getChildCount() > 0) {
			// displayOffset takes in dx only here, after removal and filling have already adjusted
			// it for any change of first child.
			displayOffset += dx;
			int left = displayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The children get the event first. The gesture detector still sees every event, and its
		// result is OR-ed in so that drag tracking continues.
		handled |= gestureDetector.onTouchEvent(ev);
		return handled;
	}
}
