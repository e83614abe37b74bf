/*
 * Builds list rows straight into a plain ViewGroup, without an adapter, from a private copy of the
 * row data. notifyDataSetChanged reuses or inflates one child per row and passes it to the
 * ListViewItemBuilder. Each child's final_index_key tag holds its position, and insert and remove
 * shift the tags so they keep matching child order. idx counts rows already built, so a later
 * notify resumes near the end instead of rebuilding everything.
 */
package com.renvarel.topvogue.view.list;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvarel.topvogue.R;

import java.util.ArrayList;
import java.util.List;

public class ListViewBuilder implements IListView {

	private Activity activity;
	/**
	 * Guards tag shifting and removals by index; the tag-matching removers nest inside it through
	 * removeItemByIndex.
	 */
	private Object locked = new Object();
	private Resources res;
	private LayoutInflater inflater;
	/**
	 * Number of rows built so far; notifyDataSetChanged restarts one below it, and removals and
	 * clearAll adjust it.
	 */
	private int idx;
	private ViewGroup container;
	private ListViewItemBuilder builder;
	private List<Object> list;
	private int layout;

	public ListViewBuilder(Activity activity, ViewGroup container,
			List<? extends Object> list, int layout,
			ListViewItemBuilder builder) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		res = activity.getResources();
		this.container = container;
		this.layout = layout;
		this.builder = builder;
		this.list = new ArrayList<Object>();
		// Copies the given rows into the new list; no views exist until notifyDataSetChanged runs.
		appendDataList(list, false);
	}

	/**
	 * Reuses the existing child at this position when there is one, otherwise inflates and appends
	 * a new one; the tag is set before buildItem so the builder can read the position.
	 */
	private void createItem(int idx, View view) {
		if (null == view) {
			view = inflater.inflate(layout, container, false);
			container.addView(view);
		}
		view.setTag(R.id.final_index_key, idx);
		builder.buildItem(this, view, list.get(idx), idx);
	}

	/**
	 * Shifts the position tag of every child from index to the end by one, for example after
	 * inserting at 2 among four children, the old children now at 3 and 4 go from tags 2 and 3 to
	 * 3 and 4.
	 */
	private void updateItemIndex(int index, boolean increase) {
		synchronized (locked) {
			View _view;
			for (int i = index; i < container.getChildCount(); i++) {
				_view = container.getChildAt(i);
				if (increase) {
					_view.setTag(
							R.id.final_index_key,
							((Integer) _view.getTag(R.id.final_index_key)) + 1);
				} else {
					_view.setTag(
							R.id.final_index_key,
							((Integer) _view.getTag(R.id.final_index_key)) - 1);
				}
			}
		}
	}

	/**
	 * clearAll also drops every child and resets idx, so the next notify rebuilds from position 0.
	 */
	public void appendDataList(List<? extends Object> list, boolean clearAll) {
		if (clearAll) {
			idx = 0;
			this.list.clear();
			container.removeAllViews();
		}
		if (null != list)
			this.list.addAll(list);
	}

	/**
	 * Changes data only; the row appears after the next notifyDataSetChanged.
	 */
	public void appendDataRow(Object row) {
		list.add(row);
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public int getCount() {
		return (null == list ? 0 : list.size());
	}

	@Override
	public LayoutInflater getInflater() {
		return inflater;
	}

	@Override
	public Object getItemData(int index) {
		return list.get(index);
	}

	@Override
	public List<Object> getListData() {
		return list;
	}

	@Override
	public Resources getRes() {
		return res;
	}

	@Override
	public ViewGroup getRoot() {
		return container;
	}

	/**
	 * Throws IndexOutOfBoundsException when index exceeds the row count; the view is built before
	 * it is added at the same position, then later tags are shifted up.
	 */
	public void insertDataRow(Object row, int index) {
		list.add(index, row);
		View view = inflater.inflate(layout, container, false);
		view.setTag(R.id.final_index_key, index);
		builder.buildItem(this, view, list.get(index), index);
		container.addView(view, index);
		updateItemIndex(index + 1, true);
	}

	/**
	 * With 5 rows built and 3 appended, idx goes from 5 to 4, child 4 is rebuilt in place, and
	 * children 5 to 7 are inflated.
	 */
	public void notifyDataSetChanged(boolean forceAll) {
		if (idx > 0)
			idx--;
		if (forceAll) {
			container.removeAllViews();
			idx = 0;
		}
		for (; idx < list.size(); idx++) {
			createItem(idx, container.getChildAt(idx));
		}
	}

	/**
	 * View, data and later tags all move by one at the same position, keeping child i paired with
	 * list item i.
	 */
	public void removeItemByIndex(int index) {
		synchronized (locked) {
			container.removeViewAt(index);
			list.remove(index);
			updateItemIndex(index, false);
			if (idx > 0)
				idx--;
		}
	}

	/**
	 * Matches on an arbitrary tag key and removes only the first child whose tag equals value,
	 * using its stored position.
	 */
	public synchronized void removeItemByTag(int key, String value) {
		for (int i = 0; i < container.getChildCount(); i++) {
			View _view = container.getChildAt(i);
			if (value.equals(_view.getTag(key))) {
				removeItemByIndex(Integer.valueOf(_view
						.getTag(R.id.final_index_key).toString()));
				break;
			}
		}
	}

	public void removeItemByTag(String tag) {
		synchronized (locked) {
			for (int i = 0; i < container.getChildCount(); i++) {
				View _view = container.getChildAt(i);
				if (tag.equals(_view.getTag())) {
					removeItemByIndex(Integer.valueOf(_view
							.getTag(R.id.final_index_key).toString()));
					break;
				}
			}
		}
	}

	public synchronized void removeItemByView(View view) {
		if (view != null) {
			removeItemByIndex(Integer.valueOf(view.getTag(R.id.final_index_key).toString()));
		}
	}

	public void updateItemByIdx(int idx) {
		View v = container.getChildAt(idx);
		builder.buildItem(this, v, list.get(idx), idx);
	}

	/**
	 * Pairs child i with list item i, so it relies on children and data staying in the same order.
	 */
	public void updateItemChild(int id, ItemChildUpdater updater) {
		View child;
		for (int i = 0; i < container.getChildCount(); i++) {
			child = container.getChildAt(i).findViewById(id);
			if (child != null) {
				updater.upadte(child, list.get(i));
			}
		}
	}

	public void updateItemChildVisibility(int viewId, final int visibility) {
		updateItemChild(viewId, new ItemChildUpdater() {

			@Override
			public void upadte(View view, Object row) {
				view.setVisibility(visibility);
			}
		});
	}

	/**
	 * 列表项回调更新，用于修改列表项的状态。
	 * */
	public interface ItemChildUpdater {

		/**
		 * @param view
		 *            不是列表项View，而是列表项中通过传入的id用findViewById(id)找到的View
		 * @param row
		 *            原始数据
		 * */
		public void upadte(View view, Object row);

	}

}
