/*
 * Adapter that shows each BarberInfo's nickname in a drop_down_select_item_layout row, one row per
 * list entry. The position doubles as the item id, and each row gets a white background.
 */
package com.renvarel.topvogue.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.BarberInfo;

import java.util.List;

public class PopupAdatper extends BaseAdapter {

	private List<BarberInfo> barberList = null;
	private LayoutInflater layoutInflater;
	private Context context;

	public PopupAdatper(Context context, List<BarberInfo> barberList) {
		this.context = context;
		this.barberList = barberList;
	}

	@Override
	public int getCount() {
		return barberList.size();
	}

	@Override
	public BarberInfo getItem(int position) {
		return barberList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BarberInfo barberInfo = barberList.get(position);
		// A row is inflated only when no recycled view is supplied; the inflater is obtained at
		// that point.
		if (convertView == null) {
			layoutInflater = LayoutInflater.from(context);
			convertView = layoutInflater.inflate(R.layout.drop_down_select_item_layout, null);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.textview);
		textView.setText(barberInfo.nickname);
		// The colour is set on every bind, so a reused row is always white.
		convertView.setBackgroundColor(context.getResources().getColor(R.color.c_ffffff));
		return convertView;
	}

}
