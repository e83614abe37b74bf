/*
 * Binds discount items into rows of a ListViewItemBuilderAdapter list, showing the discounted
 * price in bold, the struck-through original price with a currency sign, and the title. Tapping a
 * row logs an analytics event and opens DiscountDetailActivity with the salon id given at
 * construction and the item's id.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.renvarel.common.util.UmAnalystUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.activity.DiscountDetailActivity;
import com.renvarel.topvogue.model.DiscountItem;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class BarberWorkDetailDiscountAdapter extends ListViewItemBuilderAdapter{

	public BarberWorkDetailDiscountAdapter(String salonId) {
		this.salonId = salonId;
	}

	private Activity activity;
	private String salonId;
	private String rmbSign;

	/**
	 * The activity and currency string are fetched from the list on the first bind only and reused
	 * for every later row.
	 */
	@Override
	public void buildItem(IListView lv, View item, Object data, int position) {
		if (activity == null) {
			activity = lv.getActivity();
			rmbSign = lv.getRes().getString(R.string.rmb_sign);
		}
		ViewHolder holder = (ViewHolder) getViewHolder(item);

		final DiscountItem info = (DiscountItem) data;
		holder.discountPriceText.getPaint().setFakeBoldText(true);
		// Strike-through is OR-ed onto the current paint flags so the other paint flags remain
		// set.
		holder.origPriceText.getPaint().setFlags(
				holder.origPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.discountPriceText.setText(info.discountPrice + "");
		holder.origPriceText.setText(rmbSign + info.price);
		holder.titleText.setText(info.title);

		// Compares against the list count, so in a list of 4 only position 3 hides its divider.
		if (position + 1 == lv.getCount()) {
			// 如果是最后一项则不显示分割线
			holder.interval.setVisibility(View.GONE);
		} else {
			holder.interval.setVisibility(View.VISIBLE);
		}

		// A new listener is set on every bind, so a recycled row opens the item it currently
		// shows, captured through the final info.
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UmAnalystUtils.onEvent(activity,
						"work_detail_discount");
				Intent intent = new Intent(activity,
						DiscountDetailActivity.class);
				intent.putExtra("key_salon_id", salonId);
				intent.putExtra("key_discount_id", info.ids);
				activity.startActivity(intent);
			}

		});
	}

	@Override
	public ListViewItemHolder buildViewHolder(View item) {
		ViewHolder holder = new ViewHolder();
		holder.discountPriceText = (TextView) item.findViewById(R.id.discount_price);
		holder.origPriceText = (TextView) item.findViewById(R.id.origin_price);
		holder.titleText = (TextView) item.findViewById(R.id.discount_title);
		holder.interval = item.findViewById(R.id.line);
		return holder;
	}

	private class ViewHolder extends ListViewItemHolder {

		public TextView discountPriceText;
		public TextView origPriceText;
		public TextView titleText;
		public View interval;
	}
}
