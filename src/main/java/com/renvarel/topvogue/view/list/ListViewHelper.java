/*
 * Drives a custom ListView through an inner BaseAdapter that supports several row layouts. The
 * constructor registers the default layout and builder as view type 0, and addDiversityItemBuilder
 * adds more types keyed by a row's class name. The first notifyDataSetChanged turns those
 * registrations into a name-to-type map, then creates and attaches the adapter. Later calls just
 * refresh it. Methods that read or refresh through the adapter need that first call to have
 * happened.
 */
package com.renvarel.topvogue.view.list;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvarel.topvogue.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListViewHelper implements IListView {

	private ListView listView;
	private MyAdapter adapter;
	private LayoutInflater inflater;
	private Activity activity;
	private Resources res;
	private List<Object> listData;
	/**
	 * The three lists run in parallel: entry i of each describes view type i, in registration
	 * order.
	 */
	private List<String> _itemClassName = new ArrayList<String>(3);
	private Map<String, Integer> itemClassName;
	private List<Integer> itemLayout = new ArrayList<Integer>(3);
	private List<ListViewItemBuilder> itemBuilder = new ArrayList<ListViewItemBuilder>(
			3);

	public ListViewHelper(Activity activity, ListView listView, int layout,
			ListViewItemBuilder builder) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		res = activity.getResources();
		this.listView = listView;
		listData = new ArrayList<Object>();
		_itemClassName.add("default");
		itemLayout.add(layout);
		itemBuilder.add(builder);
	}

	/**
	 * index counts from 1: with 3 rows, index 5 appends, index 2 inserts at position 1, and index
	 * 0 or 1 inserts at position 0; the adapter is refreshed right away.
	 */
	public void addDiversityDataRow(int index, Object row) {
		if (listData.size() < index) {
			listData.add(row);
		} else {
			index = index - 1;
			listData.add(index <= 0 ? 0 : index, row);
		}
		adapter.reload();
	}

	/**
	 * Must run before the first notifyDataSetChanged, which nulls _itemClassName; className must
	 * equal the row's getClass().getName() for the type to be picked.
	 */
	public void addDiversityItemBuilder(String className, int layout,
			ListViewItemBuilder builder) {
		_itemClassName.add(className);
		itemLayout.add(layout);
		itemBuilder.add(builder);
	}

	public View addFooterView(int layoutId) {
		return listView.addFooterView(layoutId);
	}

	public void addFooterView(View viewObj) {
		listView.addFooterView(viewObj);
	}

	public View addHeaderView(int layoutId) {
		return listView.addHeaderView(layoutId);
	}

	public void addHeaderView(View viewObj) {
		listView.addHeaderView(viewObj);
	}

	public void appendDataList(List<? extends Object> list) {
		appendDataList(list, false);
	}

	public void appendDataList(List<? extends Object> list, boolean clearAll) {
		if (clearAll) {
			listData.clear();
		}
		// Changes data only; call notifyDataSetChanged to show it.
		if (null != list)
			listData.addAll(list);
	}

	public void appendDataRow(Object obj) {
		if (null != obj)
			listData.add(obj);
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	@Override
	public int getCount() {
		// Reads through the adapter, so it needs a prior notifyDataSetChanged.
		return adapter.getCount();
	}

	public int getFooter() {
		return listView.getFooter();
	}

	public int getHeader() {
		return listView.getHeader();
	}

	@Override
	public LayoutInflater getInflater() {
		return inflater;
	}

	@Override
	public Object getItemData(int index) {
		return adapter.getItem(index);
	}

	@Override
	public List<Object> getListData() {
		return listData;
	}

	@Override
	public Resources getRes() {
		return res;
	}

	@Override
	public ViewGroup getRoot() {
		return listView;
	}

	public void notifyDataSetChanged() {
		if (null == adapter) {
			// Turns the registration list into a class-name-to-type map; a duplicate name keeps
			// the later type.
			itemClassName = new HashMap<String, Integer>(
					_itemClassName.size());
			for (int i = 0; i < _itemClassName.size(); i++) {
				itemClassName.put(_itemClassName.get(i), i);
			}
			_itemClassName.clear();
			_itemClassName = null;
			adapter = new MyAdapter();
			listView.setAdapter(adapter);
		}
		adapter.reload();
	}

	public void openRefreshAndLoadMore(ListView.CallBack callBack) {
		openRefreshAndLoadMore(callBack, 1);
	}

	public void openRefreshAndLoadMore(ListView.CallBack callBack, int pageIdx) {
		listView.openRefreshAndLoadMore(callBack, pageIdx);
	}

	public void pullReset(boolean success) {
		listView.pullReset(success);
	}

	public void removeItem(int index) {
		// Out-of-range positions are ignored, and the view refreshes only if the removed row was
		// non-null.
		if (index >= 0 && index < adapter.getCount()) {
			Object obj = listData.remove(index);
			if (obj != null)
				adapter.reload();
		}
	}

	public void removeItem(Object obj) {
		// Removes the first row equal to obj and refreshes only when something was removed.
		if (listData.remove(obj))
			adapter.reload();
	}

	public void scrollToTop() {
		listView.setSelection(0);
	}

	private class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			Object data = listData.get(position);
			// Rows whose class has no registered builder fall back to the default type 0.
			Integer viewType = itemClassName.get(data.getClass().getName());
			if (null == viewType) {
				return 0;
			} else {
				return viewType;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final int viewType = getItemViewType(position);
			// ListView passes back recycled views of the same type only, so a reused view already
			// has the right layout.
			if (null == convertView) {
				convertView = inflater.inflate(itemLayout.get(viewType),
						listView, false);
			}
			convertView.setTag(R.id.final_index_key, position);
			itemBuilder.get(viewType).buildItem(ListViewHelper.this,
					convertView, listData.get(position), position);
			return convertView;
		}

		@Override
		public int getViewTypeCount() {
			// One view type per registered builder, fixed once the adapter is set.
			return itemBuilder.size();
		}

		public void reload() {
			notifyDataSetChanged();
		}
	}

}
