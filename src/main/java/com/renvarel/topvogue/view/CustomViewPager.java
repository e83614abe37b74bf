/*
 * Gives the pager the height of the child at the selected index instead of its own measured
 * height. onMeasure measures that child with unbounded height, then measures the pager at exactly
 * that height. setSelectIndex changes the index and requests layout; if there is no child at that
 * index, the normal measure runs.
 */
package com.renvarel.topvogue.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.view.list.ListView;

public class CustomViewPager extends ViewPager {
	private int index = 0;

	public CustomViewPager(Context context) {
		super(context);

	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		View v = getChildAt(index);
		if (v == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			v.measure(widthMeasureSpec,
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// The child must be a ViewGroup. If its first child is a ListView, that ListView's
			// height is fixed before the measured height is read.
			if (((ViewGroup) v).getChildAt(0) instanceof ListView) {
				ListView lv = (ListView) ((ViewGroup) v).getChildAt(0);
				Utility.getInstance().fixListViewHeight(lv);
			}
			int h = v.getMeasuredHeight();

			super.onMeasure(
					widthMeasureSpec,
					MeasureSpec
							.makeMeasureSpec(h, MeasureSpec.EXACTLY));
		}

	}

	// 下标从０开始
	public void setSelectIndex(int position) {
		index = position;
		requestLayout();
	}

}
