/*
 * Builds a row of tabs inside parent and keeps at most one selected. drawTabBar inflates one item
 * per title and tags it with its index. A tap or selectedItem(int) leads to the private
 * selectedItem(View), which unmarks the old tab, marks the new one, reports its index and, if
 * delegation supplied content views, swaps which of them is visible.
 */
package com.renvarel.topvogue.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvarel.topvogue.R;

public class TabBarWhite {

	public interface CallBack {
		public void onClick(int position);
	}

	private CallBack cb;

	/**
	 * 内容显示的地方
	 */
	private ViewGroup parent;
	private LayoutInflater inflater;
	private View selected;
	private View[] views;

	public TabBarWhite(Activity ctx, ViewGroup parent, CallBack callBack) {
		this.inflater = LayoutInflater.from(ctx);
		this.parent = parent;
		this.cb = callBack;
	}

	/**
	 * 绑定需要显示的视图
	 * 
	 * @param views
	 */
	public void delegation(View[] views) {
		this.views = views;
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
		// Clears the old tabs so a redraw replaces them instead of appending.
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
					selectedItem(v);
				}
			});
			holder.title.setText(strings[i] + "");

		}
	}

	/**
	 * An out-of-range index makes getChildAt return null, and that case is ignored.
	 */
	public void selectedItem(int idx) {
		View view = parent.getChildAt(idx);
		if (null != view) {
			selectedItem(view);
		}
	}

	private void selectedItem(View target) {
		if (null != selected) {
			selected.setSelected(false);
			selected.setEnabled(true);

			ViewHolder holder = (ViewHolder) selected.getTag();

			if (views != null) {
				// views must have at least as many entries as there are tabs, indexed in the same
				// order.
				views[holder.idx].setVisibility(View.GONE);
			}
		}

		selected = target;
		selected.setSelected(true);
		// Disabling the chosen tab stops further taps on it from running the callback again.
		selected.setEnabled(false);

		ViewHolder holder = (ViewHolder) selected.getTag();
		// The callback runs before the matching content view is shown.
		cb.onClick(holder.idx);

		if (views != null) {
			views[holder.idx].setVisibility(View.VISIBLE);
		}
	}

	private class ViewHolder {
		TextView title;
		View line;
		int idx;
		int count;
	}
}
