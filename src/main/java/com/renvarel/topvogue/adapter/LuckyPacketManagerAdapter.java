/*
 * Holds an in-memory list of SalonCoupon objects and renders each one as a row showing the price,
 * title, date range and a share-type icon. Callers fill or trim the list through the add, clear
 * and remove methods. None of these calls notifyDataSetChanged, so the owner must call it after
 * changing the list.
 */
package com.renvarel.topvogue.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.SalonCoupon;

import java.util.ArrayList;
import java.util.List;

public class LuckyPacketManagerAdapter extends BaseAdapter {
	private Context ctx;
	private List<SalonCoupon> luckyPacketList;

	public LuckyPacketManagerAdapter(Context context) {
		this.ctx = context;
		luckyPacketList = new ArrayList<SalonCoupon>();
	}

	public void addItem(SalonCoupon item) {
		luckyPacketList.add(item);
	}

	public void addSalonCouponItems(List<SalonCoupon> items) {
		luckyPacketList.addAll(items);
	}

	public void clearAllItems() {
		luckyPacketList.clear();
	}

	@Override
	public int getCount() {
		return luckyPacketList.size();
	}

	@Override
	public SalonCoupon getItem(int position) {
		return luckyPacketList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is no view to recycle. The ViewHolder constructor
		// stores itself as the view's tag, and the tag is read back below for both new and
		// recycled views.
		if (convertView == null) {
			convertView = View.inflate(ctx, R.layout.lucky_packet_manager_item_layout, null);
			holder = new ViewHolder(convertView);
		}
		SalonCoupon coupon = luckyPacketList.get(position);
		holder = (ViewHolder) convertView.getTag();

		// The int cast truncates, so an amount of 9.9 would show as 9.
		holder.priceTextView.setText((int) coupon.amount + "");
		holder.nameTextView.setText(coupon.coupon_title);

		holder.expireTextView.setText(coupon.start_date + " - " + coupon.expire_date);

		// Share type 0 shows the salon icon and type 1 the weixin icon. Any other value leaves
		// whatever image the recycled view already had.
		if (coupon.coupon_share_type == 0) {
			holder.arrowImageView.setImageResource(R.drawable.salon_lucky_packet);
		} else if (coupon.coupon_share_type == 1) {
			holder.arrowImageView.setImageResource(R.drawable.weixin_lucky_packet);
		}

		return convertView;
	}

	/**
	 * Removes the first element equal to item and ignores null.
	 */
	public void removeItem(SalonCoupon item) {
		if (item != null) {
			luckyPacketList.remove(item);
		}
	}

	/**
	 * A position outside the list is ignored instead of throwing.
	 */
	public void removeItem(int position) {
		if (position >= 0 && position < luckyPacketList.size()) {
			luckyPacketList.remove(position);
		}
	}

	class ViewHolder {
		ImageView arrowImageView;
		TextView priceTextView, nameTextView, expireTextView;

		public ViewHolder(View view) {
			arrowImageView = (ImageView) view.findViewById(R.id.arrow_imageview);
			priceTextView = (TextView) view.findViewById(R.id.price_textview);
			nameTextView = (TextView) view.findViewById(R.id.name_textview);
			expireTextView = (TextView) view
					.findViewById(R.id.expire_time_textview);

			view.setTag(this);
		}
	}

}
