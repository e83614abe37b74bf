/*
 * Lists Region names as single-line choices and tags each row with its Region, so click handlers
 * can read the choice from the view. contentList starts null, so setContentList must run before
 * the list calls getCount.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.Region;

import java.util.List;

public class SingleSelectorAdapter extends BaseAdapter {
	protected List<Region> contentList = null;

	protected Context ctx = null;

	public SingleSelectorAdapter(Context ctx) {
		this.ctx = ctx;
	}

	public int getCount() {
		return contentList.size();
	}

	/**
	 * This returns null, so callers take the Region from the row tag set in getView.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.layout_single_object_selector, null);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.display_text);
		View interval = convertView.findViewById(R.id.interval);
		Region ri = contentList.get(position);

		tv.setText(ri.mName);

		// The tag carries the Region because getItem gives no item.
		convertView.setTag(ri);

		// The last row hides its divider: with three regions, position 2 hides it and positions 0
		// and 1 show it.
		if (position == this.getCount() - 1)
			interval.setVisibility(View.GONE);
		else
			interval.setVisibility(View.VISIBLE);

		return convertView;
	}

	public void setContentList(List<Region> contentList) {
		this.contentList = contentList;
	}
}
