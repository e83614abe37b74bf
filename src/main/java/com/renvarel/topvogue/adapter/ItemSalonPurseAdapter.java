/*
 * Fills one row of a salon's income list from a SalonOrder: customer portrait and name, product,
 * optional stylist, order number, deal content, appointment date and a signed amount. On the first
 * buildItem it caches the activity and four resource strings. Two of these strings are used as
 * String.format patterns and two as sign labels, and every later row reuses them. buildViewHolder
 * finds the views once per layout.
 */
package com.renvarel.topvogue.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvarel.common.util.Constants;
import com.renvarel.common.util.ImageLoadUtil;
import com.renvarel.common.util.Utils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.model.SalonOrder;
import com.renvarel.topvogue.view.list.IListView;
import com.renvarel.topvogue.view.list.ListViewItemBuilderAdapter;
import com.renvarel.topvogue.view.list.ListViewItemHolder;

public class ItemSalonPurseAdapter extends ListViewItemBuilderAdapter {

	/**
	 * Null until the first bind; it also marks whether the strings below have been loaded, since
	 * they are set in the same step.
	 */
	private Activity activity;

	/**
	 * Format pattern for the appointment date, filled with the result of Utils.dateSplit.
	 */
	private String dateFormat;
	/**
	 * Format pattern for the order id, placed in whichever view the deal_content branch picks.
	 */
	private String orderFormat;
	private String rmbSignLess;
	private String rmbSignAdd;

	private class ViewHolder extends ListViewItemHolder {
		public ImageView head;
		public TextView tvClientName;
		public TextView tvProductName;
		public TextView tvBarberName;
		public TextView tvOrderNumber;
		public TextView tvSelectedStandard;
		public TextView tvPresideTime;

		public TextView orderPriceSign;
		public TextView orderPrice;
	}

	@Override
	public void buildItem(final IListView view, View layout, Object data,
			int position) {
		if (activity == null) {
			activity = view.getActivity();
			Resources res = view.getRes();
			dateFormat = res.getString(R.string.settle_time);
			orderFormat = res.getString(R.string.order_number);
			rmbSignLess = res.getString(R.string.rmb_sign_less);
			rmbSignAdd = res.getString(R.string.rmb_sign_add);
		}
		ViewHolder viewHolder = (ViewHolder) this.getViewHolder(layout);
		final SalonOrder salonOrder = (SalonOrder) data;
		ImageLoadUtil.setImage(viewHolder.head, salonOrder.account_photo, Constants.portrait,
				R.drawable.index_portrait);
		viewHolder.tvClientName.setText(salonOrder.account_name);
		viewHolder.tvProductName.setText(salonOrder.product_name);
		// The stylist name is shown only when it is non-empty; otherwise its view is removed from
		// the layout.
		if (!TextUtils.isEmpty(salonOrder.stylist_name)) {
			viewHolder.tvBarberName.setText(salonOrder.stylist_name);
			viewHolder.tvBarberName.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvBarberName.setVisibility(View.GONE);
		}
		// Without deal content, the order number moves into the select_standard view and the
		// order_number view is blanked; with deal content, each value goes into its own view.
		if (TextUtils.isEmpty(salonOrder.deal_content)) {
			viewHolder.tvOrderNumber.setText("");
			viewHolder.tvSelectedStandard.setText(String.format(orderFormat,
					salonOrder.order_id));
		} else {
			viewHolder.tvSelectedStandard.setText(salonOrder.deal_content);
			viewHolder.tvOrderNumber.setText(String.format(orderFormat,
					salonOrder.order_id));
		}
		// appoint_date is passed through Utils.dateSplit before it fills the settle_time pattern.
		viewHolder.tvPresideTime.setText(String.format(dateFormat,
				Utils.dateSplit(salonOrder.appoint_date)));
		// The amount is shown as a magnitude, with its direction given by a separate label: an
		// amount of -35 prints 35 beside rmbSignLess, while zero and positive amounts get
		// rmbSignAdd.
		viewHolder.orderPrice.setText(Math.abs(salonOrder.amount) + "");

		if (salonOrder.amount < 0) {
			viewHolder.orderPriceSign.setText(rmbSignLess);
		} else {
			viewHolder.orderPriceSign.setText(rmbSignAdd);
		}
	}

	@Override
	public ListViewItemHolder buildViewHolder(View layout) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.head = (ImageView) layout.findViewById(R.id.iv_head_icon);
		viewHolder.tvClientName = (TextView) layout
				.findViewById(R.id.customer_name);
		viewHolder.tvProductName = (TextView) layout
				.findViewById(R.id.product_name);
		viewHolder.tvBarberName = (TextView) layout
				.findViewById(R.id.barber_name);
		viewHolder.tvOrderNumber = (TextView) layout
				.findViewById(R.id.order_number);
		viewHolder.tvSelectedStandard = (TextView) layout
				.findViewById(R.id.select_standard);
		viewHolder.tvPresideTime = (TextView) layout
				.findViewById(R.id.preside_time);
		viewHolder.orderPriceSign = (TextView) layout
				.findViewById(R.id.order_price_sign);
		viewHolder.orderPrice = (TextView) layout.findViewById(R.id.order_price);
		return viewHolder;
	}

}
