package com.renvarel.topvogue.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.widget.Scroller;

import com.renvarel.common.util.Log4Trace;

import java.lang.reflect.Field;

/**
 * Scroller that applies one fixed duration, 5000 ms unless changed, to every scroll it starts.
 * initViewPagerScroll puts it into a ViewPager's private mScroller field by reflection and logs
 * any failure instead of throwing.
 */
public class FixedSpeedScroller extends Scroller {

	private int mDuration = 5000;

	public FixedSpeedScroller(Context context) {
		super(context);
	}

	public void initViewPagerScroll(ViewPager viewPager) {
		try {
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			mScroller.set(viewPager, this);
		} catch (Exception e) {
			Log4Trace.e(e);
		}
	}

	public void setScrollDuration(int duration) {
		mDuration = duration;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The requested duration is ignored, so the ViewPager's own page animations also run for
		// mDuration.
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
