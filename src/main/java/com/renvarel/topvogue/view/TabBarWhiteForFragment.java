/*
 * Pairs a tab row with a ViewPager backed by a list of fragments. The constructor sets up an
 * internal FragmentPagerAdapter and a page listener, but only when both the pager and the
 * FragmentManager are non-null, and addFragment and delFragment depend on that adapter. Tab taps
 * report isForce true and page swipes report false. This class never moves the pager itself, so
 * any page change on a tap is left to the callback. Each fragment gets an id from a counter, which
 * keeps pages distinct after removals.
 */
package com.renvarel.topvogue.view;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvarel.topvogue.R;

import java.util.ArrayList;
import java.util.List;

public class TabBarWhiteForFragment {

	public interface CallBack {
		public void onClick(int position, boolean isForce);
	}

	private CallBack cb;

	/**
	 * 内容显示的地方
	 */
	private ViewGroup parent;
	private LayoutInflater inflater;
	private View selected;
	/**
	 * fragments and ids are parallel lists: ids.get(i) is the item id of fragments.get(i).
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private List<Long> ids = new ArrayList<Long>();
	/**
	 * Only grows, so the id of a removed fragment is never handed out again.
	 */
	private long nextId;

	private FragmentManager fm;

	private MyFragmentPageAdapter mFragmentAdapter;

	private ViewPager mViewPager;

	public TabBarWhiteForFragment(Activity ctx, ViewGroup parent, FragmentManager fm, ViewPager mViewPager,
			CallBack callBack) {
		this.inflater = LayoutInflater.from(ctx);
		this.parent = parent;
		this.cb = callBack;
		this.fm = fm;
		this.mViewPager = mViewPager;

		setListener();
	}

	/**
	 * 添加需要显示的Fragment
	 * 
	 * @param fragment
	 */
	public void addFragment(Fragment fragment) {
		// Duplicates are ignored; adding a new fragment gives it the next id and refreshes the
		// pager.
		if (!fragments.contains(fragment)) {
			fragments.add(fragment);
			ids.add(nextId++);
			mFragmentAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 移除Fragment
	 * 
	 * @param fragment
	 */
	public void delFragment(Fragment fragment) {
		if (fragments.contains(fragment)) {
			// ids.remove(int) drops by position, and it runs before the fragment is removed so the
			// index still lines up with both lists.
			ids.remove(fragments.indexOf(fragment));
			fragments.remove(fragment);
			mFragmentAdapter.notifyDataSetChanged();
		}
	}

	public void drawTabBar(String[] strings) {
		drawTabBar(strings, new int[strings.length]);
	}

	/**
	 * 绘制Tab
	 * 
	 * @param strings
	 */
	public void drawTabBar(String[] strings, int[] count) {
		// Clears the old tabs so a redraw replaces them.
		parent.removeAllViews();
		int leng = strings.length;

		for (int i = 0; i < leng; i++) {
			View item = inflater.inflate(R.layout.tab_b_ffffff_d_999999_s_ec6196_item, parent, false);
			parent.addView(item);
			ViewHolder holder = new ViewHolder();
			holder.title = (TextView) item.findViewById(R.id.title);

			holder.line = item.findViewById(R.id.middle_line);

			holder.idx = i;
			holder.count = leng;

			item.setTag(holder);

			// The first tab hides its divider, so dividers appear only between tabs.
			if (0 == i) {
				holder.line.setVisibility(View.GONE);
			}

			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Taps report isForce true so the callback can tell them from swipes.
					selectedItem(v, true);
				}
			});

			holder.title.setText(strings[i] + "");
		}
	}

	public int getPageCount() {
		return fragments.size();
	}

	public void selectedItem(int idx, boolean isForce) {
		// An out-of-range index gives null and is ignored.
		View view = parent.getChildAt(idx);
		if (null != view) {
			selectedItem(view, isForce);
		}
	}

	/**
	 * Only the tab highlight changes here; pages are shown through the ViewPager, not by toggling
	 * views.
	 */
	private void selectedItem(View target, boolean isForce) {
		if (null != selected) {
			selected.setSelected(false);
			selected.setEnabled(true);
		}

		selected = target;
		selected.setSelected(true);
		// Disabling the chosen tab stops repeat taps from running the callback again.
		selected.setEnabled(false);

		ViewHolder holder = (ViewHolder) selected.getTag();

		cb.onClick(holder.idx, isForce);
	}

	private void setListener() {
		if (mViewPager != null && fm != null) {
			mFragmentAdapter = new MyFragmentPageAdapter(fm);
			mViewPager.setAdapter(mFragmentAdapter);

			// ViewPager raises any limit below 1 to 1 and logs a warning, so one page on each side
			// is still kept.
			mViewPager.setOffscreenPageLimit(0);
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					// A swipe selects the matching tab with isForce false; this relies on tabs and
					// pages sharing the same order.
					selectedItem(position, false);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}
	}

	private class ViewHolder {
		TextView title;
		View line;
		int idx;
		int count;
	}

	private class MyFragmentPageAdapter extends FragmentPagerAdapter {

		public MyFragmentPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public long getItemId(int position) {
			// FragmentPagerAdapter builds each fragment's tag from this id, so a fragment keeps
			// its tag when earlier ones are removed.
			return ids.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			int idx = fragments.indexOf(object);
			// POSITION_NONE makes the pager drop removed fragments on notifyDataSetChanged, while
			// kept ones move to their new index.
			return idx >= 0 ? idx : POSITION_NONE;
		}

		// 不销毁仍在列表中的页面
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The super call is skipped, so fragments still in the list stay added and only those
			// dropped by delFragment are removed from the FragmentManager.
			if (!fragments.contains(object)) {
				// commitAllowingStateLoss lets the removal run even after state has been saved,
				// though it is not kept if that saved state is restored.
				fm.beginTransaction().remove((Fragment) object).commitAllowingStateLoss();
			}
		}
	}
}
