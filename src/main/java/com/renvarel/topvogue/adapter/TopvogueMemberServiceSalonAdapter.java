/*
 * Shows salons with image, name, area plus address, rating and distance, and tags each row with
 * its SearchSalon. setSalonList replaces the list reference, and appendSalonList adds to whichever
 * list is currently held, for example one page at a time. Neither method calls
 * notifyDataSetChanged, so rows refresh only when that is called.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.Utility;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.SearchSalon;
import com.renvarel.topvogue.view.RatingBarView;

import java.util.ArrayList;
import java.util.List;

public class TopvogueMemberServiceSalonAdapter extends BaseAdapter {

	private Context ctx;
	private List<SearchSalon> salonList = new ArrayList<SearchSalon>();

	public TopvogueMemberServiceSalonAdapter(Context ctx) {
		this.salonList = salonList;
		this.ctx = ctx;
	}
	
	/**
	 * This adds to the list currently held, so after setSalonList the new items go into the
	 * caller's own list object.
	 */
	public void appendSalonList(List<SearchSalon> list) {
		salonList.addAll(list);
	}

	public int getCount() {
		return salonList.size();
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_salon_topvogue_member_service, null);
		}

		SearchSalon salon = salonList.get(position);

		// Loading runs whenever photo is non-null, even when it is an empty string.
		if (!TextUtils.isEmpty(salon.photo) || salon.photo != null) {
			Utility.getInstance().setImage(ctx, (ImageView) convertView.findViewById(R.id.salon_image), salon.photo, false);
		}
		((TextView) convertView.findViewById(R.id.salon_name)).setText(salon.name);

		// Area and address are joined by one space, so area "A" and address "B" give "A B".
		String addr = salon.area + " " + salon.address;
		((TextView) convertView.findViewById(R.id.salon_addr)).setText(addr);

		((RatingBarView) convertView.findViewById(R.id.rating_bar)).setRating(salon.rank_score);
		// The distance is hidden when either coordinate is an empty string; otherwise
		// getDisplayDistance formats the distance value for display.
		if (salon.latitude.equals("") || salon.longitude.equals("")) {
			((TextView) convertView.findViewById(R.id.distance)).setVisibility(View.GONE);
		} else {
			((TextView) convertView.findViewById(R.id.distance)).setText(Utility.getDisplayDistance(salon.distance));
			convertView.findViewById(R.id.distance).setVisibility(View.VISIBLE);
		}
		// 判断是否最后一个salon
		if (position + 1 == salonList.size()) {
			// With five salons, only position 4 satisfies position + 1 == 5 and hides its divider.
			convertView.findViewById(R.id.interval).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.interval).setVisibility(View.VISIBLE);
		}

		// The tag lets click handlers get the salon, since getItem returns null.
		convertView.setTag(salon);
		return convertView;
	}

	/**
	 * The passed list is held by reference and not copied, so later appendSalonList calls change
	 * it.
	 */
	public void setSalonList(List<SearchSalon> salonList) {
		this.salonList = salonList;
	}

}
