/*
 * Full-screen pager over the image strings handed to startActivity, with a "current / total"
 * counter. startActivity stores the 0-based position as a 1-based CURRENT value in a bundle under
 * DATA. onCreate reads it back, initView turns it into page current - 1, and each page change
 * turns it back with position + 1. The adapter builds one ImageView per entry up front, loads each
 * image through Utility, and closes the screen when an image is tapped.
 */
package com.renvarel.topvogue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;

import java.util.ArrayList;

/**
 * 图片查看器
 * 
 */
public class PictureViewerActivity extends SuperActivity {

	/**
	 * Keys for the position and the list inside the bundle stored under DATA.
	 */
	private static final String CURRENT = "CURRENT";
	private static final String IMAGE_LIST = "IMAGE_LIST";
	private static final String DATA = "DATA";

	/**
	 * 1-based position shown in the counter; for example, page 0 shows "1 / n".
	 */
	private int current;
	private ArrayList<String> imageList;
	private TextView info;
	private ViewPager pager;

	private void initView() {
		pager = (ViewPager) findViewById(R.id.picture_viewer_pager);
		info = (TextView) findViewById(R.id.picture_viewer_info);

		// Needs imageList, which onCreate sets before calling initView.
		updateInfo();

		PictureViewerAdapter pva = new PictureViewerAdapter();
		// Views are built before the adapter is attached, so getCount and the views list agree
		// from the first layout.
		pva.initList();
		pager.setAdapter(pva);
		pva.notifyDataSetChanged();
		pager.setCurrentItem(current - 1);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				current = position + 1;
				updateInfo();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * 启动图片查看器
	 * 
	 * @param current 当前查看的位置
	 * @param imageList 所有图片列表
	 */
	public static void startActivity(Activity activity, int current,
			ArrayList<String> imageList) {
		Intent intent = new Intent(activity, PictureViewerActivity.class);
		Bundle bundle = new Bundle();
		// Stored 1-based: passing current 2 stores 3, and initView opens page 2.
		bundle.putInt(CURRENT, current + 1);
		bundle.putStringArrayList(IMAGE_LIST, imageList);
		intent.putExtra(DATA, bundle);
		BaseActivity.startActivityWithAnim(activity, intent);
	}

	private void updateInfo() {
		info.setText(current + " / " + imageList.size());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getBundleExtra(DATA);
		// Without the DATA bundle there is no list to show, so the screen closes at once.
		if (bundle == null) {
			finish();
			return;
		}
		current = bundle.getInt(CURRENT);
		imageList = bundle.getStringArrayList(IMAGE_LIST);
		setContentView(R.layout.activity_picture_viewer);

		initView();
	}

	/**
	 * 图片查看器适配器
	 * 
	 */
	private class PictureViewerAdapter extends PagerAdapter {

		/**
		 * The view at each index belongs to the page at the same position. destroyItem only
		 * detaches it, so the same view is added again when the user pages back.
		 */
		private ArrayList<View> views = new ArrayList<View>();

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public int getCount() {
			return imageList.size();
		}

		public void initList() {
			views.clear();
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			for (int i = 0; i < imageList.size(); i++) {
				ImageView iv = new ImageView(PictureViewerActivity.this);
				iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
				iv.setLayoutParams(params);
				// A tap on any image closes the viewer.
				iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
				Utility.getInstance().setImage(PictureViewerActivity.this, iv,
						imageList.get(i), false);
				views.add(iv);
			}
		}

		/**
		 * Adds the prebuilt view and returns that same view as the page key, which
		 * isViewFromObject compares with equals.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}
	}
}
