/*
 * Lists Region names for either provinces or cities, and the type chosen at construction picks the
 * background drawables and colours. The selected row gets a solid colour, and its region id is
 * remembered in currentMid, read back from the view tag that getView sets. When rows are recycled,
 * getView first resets a reused view to the normal selector, then marks it selected again if its
 * region id matches. Callers mark a tapped row through setSelectedItem.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.Region;

import java.util.List;

public class ProvinceCityListAdapter extends BaseAdapter {

	private List<Region> list;
	private Activity activity;
	/**
	 * Last view that was marked selected, so that it can be cleared when another row is picked.
	 */
	private View currentItem;
	/**
	 * Region id of the selected row, or -1 when none is selected.
	 */
	private int currentMid = -1;
	private int type;
	public static final int TYPE_PROVINCE = 0;
	public static final int TYPE_CITY = 1;
	private int padding;
	/**
	 * Grey text colour used for city rows.
	 */
	private int gary;

	public ProvinceCityListAdapter(Activity activity, int type) {
		this.activity = activity;
		this.type = type;
		Resources res = activity.getResources();
		padding = (int) res.getDimension(R.dimen.d8);
		gary = res.getColor(R.color.c_999999);
	}

	private void clearItemSelected(View currentItem) {
		int rId = R.drawable.province_list_item_selector;
		if (type != TYPE_PROVINCE) {
			rId = R.drawable.city_list_item_selector;
		}
		currentItem.setBackgroundResource(rId);
	}

	/**
	 * The first call adopts the given list object itself, and later calls append to it, so that
	 * first list grows.
	 */
	public void addList(List<Region> list) {
		if (this.list == null) {
			this.list = list;
		} else {
			this.list.addAll(list);
		}
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		boolean newView = false;
		// A reused view might be the old selected row, so its background goes back to the selector
		// before it is bound.
		if (convertView == null) {
			convertView = View.inflate(activity,R.layout.province_city_list_item_layout, null);
			newView = true;
		} else {
			clearItemSelected(convertView);
		}
		Region r = list.get(position);
		// The region id is stored as the tag so setItemSelected can parse it back with toString
		// and Integer.valueOf.
		convertView.setTag(r.mId);
		TextView textView = (TextView) convertView.findViewById(R.id.province_city_name);
		textView.setText(r.mName);
		// City styling is applied only once, when a view is inflated. Reused views keep the
		// padding and colour, and clearItemSelected restores the city selector.
		if (newView && type == TYPE_CITY) {
			convertView.setBackgroundResource(R.drawable.city_list_item_selector);
			convertView.setPadding(padding, 0, 0, 0);
			textView.setTextColor(gary);
		}
		// Re-marks the selected region after scrolling. This also moves currentItem to this view.
		if (currentMid == r.mId) {
			setItemSelected(convertView);
		}
		return convertView;
	}

	/**
	 * The old list object is emptied before it is replaced, so any other holder of it sees it
	 * cleared.
	 */
	public void setList(List<Region> list) {
		if (this.list != null) {
			this.list.clear();
			this.list = null;
		}
		this.list = list;
	}

	/**
	 * The view passed in must carry the integer region tag set by getView, or the parse in
	 * setItemSelected fails.
	 */
	public void setSelectedItem(View itemView) {
		if (currentItem != null) {
			clearItemSelected(currentItem);
		}
		setItemSelected(itemView);
	}

	private void setItemSelected(View currentItem) {
		int rId = R.color.c_f1f1f1;
		if (type != TYPE_PROVINCE) {
			rId = R.color.c_dcdcdc;
		}
		currentItem.setBackgroundResource(rId);
		this.currentItem = currentItem;
		// Reads the id back from the view's tag. For example, a tag of 12 sets currentMid to 12.
		currentMid = Integer.valueOf(this.currentItem.getTag().toString());
	}

}
