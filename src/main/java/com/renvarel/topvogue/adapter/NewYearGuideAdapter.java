/*
 * Pager adapter that inflates one page per drawable id in images and sets that drawable as the
 * page background. Tapping the last page finishes the hosting activity. Each page view is added to
 * the container when instantiated, removed when destroyed, and also serves as its own key object.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvarel.topvogue.R;

/**
 * 引导页：每页一张全屏图片（作为new_year_guide_item的背景），点最后一页关闭引导。
 */
public class NewYearGuideAdapter extends PagerAdapter {

	private Context context;
	private int[] images;

	public NewYearGuideAdapter(Context context, int[] images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.new_year_guide_item, container, false);
		view.setBackgroundResource(images[position]);
		// The finish listener is attached only when the context is an Activity; with any other
		// context the last page does nothing when tapped.
		if (position == images.length - 1 && context instanceof Activity) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((Activity) context).finish();
				}
			});
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
