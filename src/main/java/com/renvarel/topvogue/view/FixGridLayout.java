/*
 * Arranges children in left-to-right rows that wrap when the next child, with its margins and the
 * side padding, would exceed the available width. onMeasure measures every child, counts rows, and
 * reports each wrap to the ChangeLine listener. Once maxLine rows are full, it records in
 * showNumber the index of the first child that does not fit, and onLayout then places only the
 * children before that index. onMeasure must therefore run before onLayout for showNumber to be
 * current.
 */
package com.renvarel.topvogue.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FixGridLayout extends ViewGroup {

	public FixGridLayout(Context context) {
		super(context);
	}

	public FixGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public android.view.ViewGroup.LayoutParams generateLayoutParams(
			AttributeSet attrs) {
		// Margin params are needed because both passes cast each child's params to
		// MarginLayoutParams.
		return new MarginLayoutParams(getContext(), attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int right = getPaddingRight();

		int x = 0;
		int y = 0;
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			if (showNumber > 0 && showNumber <= i) {
				break;
			}
			View child = getChildAt(i);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int cl = child.getMeasuredWidth();
			int ct = child.getMeasuredHeight();
			int ctw = lp.leftMargin + cl + lp.rightMargin;
			int cth = lp.topMargin + ct + lp.bottomMargin;

			// Starts a new row and moves y down by the wrapping child's own height plus margins,
			// matching how onMeasure adds row heights.
			if (getPaddingLeft() + x + ctw + right > r - l) {
				x = 0;
				y += cth;
			}

			int ml = getPaddingLeft() + x + lp.leftMargin;
			int mt = getPaddingTop() + y + lp.topMargin;
			child.layout(ml, mt, ml + cl, mt + ct);
			x += ctw;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		showNumber = 0;
		int mHeight = 0;
		int lineWidth = 0;
		int size = MeasureSpec.getSize(widthMeasureSpec);
		int count = getChildCount();
		int pl = getPaddingLeft();
		int pr = getPaddingRight();
		int pt = getPaddingTop();
		int pb = getPaddingBottom();
		int lineCount = 1;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
			int lw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
					+ lineWidth;
			// The first row's height comes from the first child alone; each later row adds the
			// height of the child that starts it.
			if (mHeight == 0) {
				mHeight = child.getMeasuredHeight() + lp.topMargin
						+ lp.bottomMargin;
			}
			int viewWidth = pl + pr + lw;
			// Example: width 300, no padding or margins, children 120 wide: the third child gives
			// lw 360 > 300, so row 2 starts at index 2 and the listener receives width 300 - 240 =
			// 60.
			if (viewWidth > size) {
				if (maxLine <= 0 || lineCount < maxLine) {
					lineCount++;
					if (listener != null) {
						listener.onChangLine(lineCount, i, mHeight, size
								- lineWidth);
					}
					lineWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
					mHeight += child.getMeasuredHeight() + lp.topMargin
							+ lp.bottomMargin;
				} else {
					showNumber = i;
					break;
				}
			} else {
				lineWidth = lw;
			}
		}
		int guideHeight = mHeight + pt + pb;
		setMeasuredDimension(resolveSize(size, widthMeasureSpec),
				resolveSize(guideHeight, heightMeasureSpec));
	}

	public void setListener(ChangeLine listener) {
		this.listener = listener;
	}

	public void setMaxLine(int line) {
		maxLine = line;
	}

	private ChangeLine listener = null;
	// 最大显示的行数,0为无限行
	private int maxLine = 0;
	// 需要显示的子节点个数,0为无限个
	private int showNumber = 0;

	public interface ChangeLine {
		public void onChangLine(int lineNumber, int startIndex, int rHeight,
				int width);
	}
}
