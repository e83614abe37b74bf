/*
 * Segmented tab bar with rounded ends. drawTabBar inflates one item per title, gives it a left,
 * center or right background by position and shows an optional count badge. Selecting a tab
 * restores the old tab's pink text and outline shape, gives the new tab white text on pink fill
 * and hides its badge, then calls the callback and swaps delegated content views. Both colors are
 * cached in static fields shared by every instance.
 */
package com.renvarel.topvogue.view;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvarel.topvogue.R;

public class TabBarWhiteAndPink {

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

	/**
	 * The value 0 marks both cached colors as not yet loaded.
	 */
	private static int colorWhite = 0;
	private static int colorPink;

	public TabBarWhiteAndPink(Activity ctx, ViewGroup parent, CallBack callBack) {
		this.inflater = LayoutInflater.from(ctx);
		this.parent = parent;
		this.cb = callBack;

		// Resolves both colors on the first construction only; later instances reuse them.
		if (0 == colorWhite) {
			Resources res = ctx.getResources();
			colorWhite = res.getColor(R.color.c_ffffff);
			colorPink = res.getColor(R.color.c_ec6196);
		}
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
		parent.removeAllViews();
		int leng = strings.length;

		for (int i = 0; i < leng; i++) {
			View item = inflater.inflate(R.layout.tab_round_fff_ec6196_item, parent, false);
			parent.addView(item);
			ViewHolder holder = new ViewHolder();
			holder.title = (TextView) item.findViewById(R.id.title);
			holder.tag = (TextView) item.findViewById(R.id.tag);

			holder.line = item.findViewById(R.id.line);

			holder.idx = i;
			holder.count = leng;
			item.setTag(holder);

			if (0 == i) {
				item.setBackgroundResource(R.drawable.shape_rect_left_round_ffffff_ec6196);
			} else if (i + 1 == leng) {
				item.setBackgroundResource(R.drawable.shape_rect_right_round_ffffff_ec6196);
				// The last tab drops its trailing divider.
				holder.line.setVisibility(View.GONE);
			} else {
				item.setBackgroundResource(R.drawable.shape_rect_cneter_ffffff_ec6196);
			}

			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedItem(v);
				}
			});

			holder.title.setText(strings[i] + "");
			// count needs at least as many entries as strings; a zero leaves the badge untouched.
			if (0 != count[i]) {
				holder.tag.setText(count[i] + "");
				holder.tag.setVisibility(View.VISIBLE);
			}
		}
	}

	public void selectedItem(int idx) {
		View view = parent.getChildAt(idx);
		if (null != view) {
			selectedItem(view);
		}
	}

	private void selectedItem(View target) {
		if (null != selected) {
			ViewHolder holder = (ViewHolder) selected.getTag();

			holder.title.setTextColor(colorPink);

			// Uses the same left, right or center choice as drawTabBar, so the tab gets its idle
			// shape back.
			if (holder.idx == 0) {
				selected.setBackgroundResource(R.drawable.shape_rect_left_round_ffffff_ec6196);
			} else if (holder.idx + 1 == holder.count) {
				selected.setBackgroundResource(R.drawable.shape_rect_right_round_ffffff_ec6196);
			} else {
				selected.setBackgroundResource(R.drawable.shape_rect_cneter_ffffff_ec6196);
			}

			if (views != null) {
				views[holder.idx].setVisibility(View.GONE);
			}
		}

		selected = target;

		ViewHolder holder = (ViewHolder) selected.getTag();

		holder.title.setTextColor(colorWhite);
		// The badge stays hidden after the tab is deselected; only a redraw can show it again.
		holder.tag.setVisibility(View.GONE);

		if (holder.idx == 0) {
			selected.setBackgroundResource(R.drawable.shape_rect_left_round_ec6196_ec6196);
		} else if (holder.idx + 1 == holder.count) {
			selected.setBackgroundResource(R.drawable.shape_rect_right_round_ec6196_ec6196);
		} else {
			// Center tabs get a flat pink color instead of a shape; deselection puts the outline
			// shape back.
			selected.setBackgroundColor(colorPink);
		}

		// The tab is not disabled here, unlike in TabBarWhite, so tapping the current tab runs the
		// callback again.
		cb.onClick(holder.idx);

		if (views != null) {
			views[holder.idx].setVisibility(View.VISIBLE);
		}
	}

	private class ViewHolder {
		TextView title;
		TextView tag;
		View line;
		int idx;
		int count;
	}
}
