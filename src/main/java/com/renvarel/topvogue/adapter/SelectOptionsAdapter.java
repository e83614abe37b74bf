/*
 * List adapter over GroupTag items that shows each item's name in a one-line text row. It reuses
 * the row view when one is passed in, and getItem returns the GroupTag itself.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.GroupTag;

import java.util.ArrayList;

/**
 * 下拉选项列表，每行显示一个GroupTag的名称；getItem返回该GroupTag。
 */
public class SelectOptionsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<GroupTag> list;

	public SelectOptionsAdapter(Context context, ArrayList<GroupTag> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public GroupTag getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the item id, so an id only stays tied to an item while the list
		// order does not change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent means the row root's XML layout parameters are not
			// applied by inflation. A recycled convertView only has its text replaced.
			convertView = LayoutInflater.from(context).inflate(R.layout.drop_down_select_item_layout, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.textview);
		textView.setText(list.get(position).name);
		return convertView;
	}
}
